/*
 * Builds a popup holding a ListView from three XML files in the resource directory: page settings,
 * rows and row items. The page settings choose the list background, the divider and the divider
 * height. The rows and row items go to SimplePageCustomListAdapter. A tapped row navigates either
 * to a page or to a function, depending on its nextType. show() anchors the popup at the bottom
 * centre of the main layout.
 */
package com.sollavan.mcd2.zhsz.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListVo;
import com.sollavan.mcd.vo.simpleparser.PageItemVoListParser;
import com.sollavan.mcd.vo.simpleparser.PageVoParser;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.adapter.SimplePageCustomListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class PopupPageCustomList {
	private PopupWindow popupWindow;
	private Main mainActivity;
	
	private SimplePageCustomListVo pageItem;
	private ArrayList<SimplePageCustomListRowVo> rowList;
	private ArrayList<SimplePageCustomListRowItemVo> rowItemList;
	
	private SimplePageCustomListAdapter adapter;
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Fails with an exception if any file is missing or cannot be parsed; each stream is closed in
	 * its finally block, whatever the outcome.
	 */
	@SuppressWarnings("unchecked")
	public PopupPageCustomList(Context context, Main mainActivity, String pageXmlFileName, String rowXmlFileName, String rowItemXmlFileName) throws Exception{
		this.mainActivity = mainActivity;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.simplepage_customlist1, null);
		ListView mList = (ListView) view.findViewById(R.id.simplePageCustomList_ListView);
		
		FileInputStream fIn =  new FileInputStream(new File(HQCHApplication.getInstance().getResourceDir(), pageXmlFileName));
		PageItemVoListParser itemParser = HQCHApplication.getInstance().getParsersProvider().getItemVoListParser();
		PageVoParser pageParser = HQCHApplication.getInstance().getParsersProvider().getPageVoParser();

		try {
			pageItem = (SimplePageCustomListVo) pageParser.parseData(fIn, SimplePageCustomListVo.class);
		} finally {
			fIn.close();
		}

		FileInputStream fIn1 =  new FileInputStream(new File(HQCHApplication.getInstance().getResourceDir(), rowXmlFileName));
		try {
			rowList = (ArrayList<SimplePageCustomListRowVo>) itemParser.parseItemList(fIn1, SimplePageCustomListRowVo.class);
		} finally {
			fIn1.close();
		}

		FileInputStream fIn2 =  new FileInputStream(new File(HQCHApplication.getInstance().getResourceDir(), rowItemXmlFileName));
		try {
			rowItemList = (ArrayList<SimplePageCustomListRowItemVo>) itemParser.parseItemList(fIn2, SimplePageCustomListRowItemVo.class);
		} finally {
			fIn2.close();
		}

		
		// 0: no background, 1: color, 2: image
		switch(pageItem.getListBGType()){
		// A background type other than 0, 1 or 2 leaves the ListView's default background
		// unchanged.
		case 0:
			mList.setBackgroundColor(Color.TRANSPARENT);
			mList.getBackground().setAlpha(0);
			break;
		case 1:
			// Same conversion as for the divider below: the first two characters are dropped and
			// FF is prefixed, so "0x336699" yields the opaque colour 0xFF336699.
			long tempColor = Long.parseLong("FF"+pageItem.getListBGColor().substring(2), 16);
			int color = (int)tempColor;
			mList.setBackgroundColor(color);
			break;
			
		case 2:
			String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + pageItem.getListBGPic();
			Drawable drawable = Drawable.createFromPath(filePath); 
			mList.setBackgroundDrawable(drawable);
			break;
		}
		
		// 0: no divider, 1: color, 2: image
		switch(pageItem.getDividerType()){
		// A divider type outside 0–2 keeps the ListView's default divider.
		case 0:
			mList.setDivider(new ColorDrawable(Color.TRANSPARENT));
			break;
		case 1:
			long tempDividerColor = Long.parseLong("FF"+pageItem.getDividerColor().substring(2), 16);
			int dividercolor = (int)tempDividerColor;
			mList.setDivider(new ColorDrawable(dividercolor));
			break;
		case 2:
			String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + pageItem.getDividerPic();
			Drawable drawable = Drawable.createFromPath(filePath); 
			mList.setDivider(drawable);
			break;
		}
		// Applied for every divider type, so a transparent divider still leaves a gap of this
		// height between rows.
		mList.setDividerHeight(pageItem.getDividerHeight());
		adapter = new SimplePageCustomListAdapter(context, rowList, rowItemList);
		// A zero cache colour hint makes the scrolling cache transparent, so a custom or
		// transparent background is not covered by a solid colour while the list scrolls.
		mList.setCacheColorHint(0);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The click position indexes rowList directly, so the adapter must present rows in
				// the same order as rowList.
				SimplePageCustomListRowVo item = rowList.get(position);
				
				// A nextType of 0 opens a page by template and page id; any other value opens a
				// function by its own pair of ids.
				if(item.getNextType() == 0){
					PopupPageCustomList.this.mainActivity.pageGroup.goNextPage(item.getnTemplateid(), item.getnPageid(), true);
				}else{
					PopupPageCustomList.this.mainActivity.pageGroup.goNextFunction(item.getFuncTemplateid(), item.getFuncPageid());
				}
			}
			
		});
		
		// Focusable lets the popup receive key events while it is shown, such as Back.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.update();
	}
	
	/**
	 * 显示对话框
	 */
	public void show() {
		popupWindow.showAtLocation((View) mainActivity.findViewById(R.id.LinearLayoutMain),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
}
