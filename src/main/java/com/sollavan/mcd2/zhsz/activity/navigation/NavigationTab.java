/*
 * Builds a one-row tab grid from the NavigationTabVo and its NavigationTab2ItemVo list in the
 * TempVo result. onTempVoCreate sets the height, then the background and alpha, then binds
 * NavigationTabAdapter with one column per item. A tap on a tab passes that item's template id and
 * page id to goNextPage. getParsedVoClass gives the parser both the container class and the item
 * class.
 */
package com.sollavan.mcd2.zhsz.activity.navigation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab2ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTabVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.NavigationTabAdapter;

import java.io.File;
import java.util.ArrayList;

//Tab导航模版处理
public class NavigationTab extends BaseNavigationActivity {
	private GridView gridView;
	NavigationTabAdapter adapter;
	private ArrayList<NavigationTab2ItemVo> itemList;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.navigation_tab);
		gridView = (GridView) findViewById(R.id.navTab_gridView);

		NavigationTabVo navItem = (NavigationTabVo) result.getNavigationVo();
		itemList = (ArrayList<NavigationTab2ItemVo>) result.getNavigationItemVoList();

		//对模版的宽高做处理，如果高 >0，采用处理后的
		//TAB模式如果配了背景图片，则高采用配置同背景图高
		if (navItem.getPageHeight() > 0) {
			// This sizes the root view. A positive configured height also stops the background
			// picture from resizing the grid below.
			findViewById(R.id.navTab_root).getLayoutParams().height = navItem.getPageHeight();
		}

		// 设置菜单背景
		int tabBGType = navItem.getTabBGType();
		switch (tabBGType) {
		case 0:
		{
			// The prefix "0x" style is replaced by "FF", for example "0x202020" becomes
			// "FF202020". This forces an opaque color, parsed as a long because it exceeds int
			// range.
			int tabBGColor = (int) Long.parseLong("FF" + navItem.getTabBGColor().substring(2), 16);
			gridView.setBackgroundColor(tabBGColor);
			break;
		}
		case 1:
		{
			// 背景设为图片以后，底部位置随图片高度而变化
			String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + navItem.getTabBGPic();
			Drawable drawable = Drawable.createFromPath(filePath);
			gridView.setBackgroundDrawable(drawable);

			//如果未设定模版高度，则采用图片高度
			if (navItem.getPageHeight() <= 0) {
				Bitmap bm = BitmapFactory.decodeFile(filePath);
				gridView.getLayoutParams().height = bm.getHeight();
			}
			break;
		}
		default:
			break;
		}
		int tabBGAlpha = navItem.getTabBGAlpha();
		// Percentage scaled to 0..255; 100 gives 255 and 50 gives 127.
		tabBGAlpha = tabBGAlpha * 255 / 100;
		gridView.getBackground().setAlpha(tabBGAlpha);

		adapter = new NavigationTabAdapter(this, navItem, itemList);
		// One column per item lays every tab side by side in a single row.
		gridView.setNumColumns(itemList.size());
		gridView.setAdapter(adapter);
		gridView.setSelector(R.drawable.tabitem_selector);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked position indexes itemList directly, so the adapter must show items
				// in list order.
				goNextPage(itemList.get(arg2).getnTemplateid(), itemList.get(arg2).getnPageid(), false);
			}
		});
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The parser is given the tab container class and the class for each tab item.
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return NavigationTab2ItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return NavigationTabVo.class;
			}
		};
	}
}
