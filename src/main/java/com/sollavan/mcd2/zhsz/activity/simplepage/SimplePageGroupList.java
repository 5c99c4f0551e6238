/*
 * Shows the page's items as rows in a ListView and, when a row is tapped, opens that item's target
 * page. getParsedVoClass names the container and item VO classes for this page. onTempVoCreate
 * then casts the TempVoResult's page VO and item list to exactly those classes. Next it styles the
 * list background from the page VO, binds the adapter over the item list and wires the click
 * handler.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageGroupListItemAdapter;

import java.util.ArrayList;

/**
 * 界面名称: 分组列表
 */
public class SimplePageGroupList extends BasePageActivity{
	
	private SimplePageGroupListVo						pageItem;				// 组件VO
	private ArrayList<SimplePageGroupListItemVo>		itemList;				// 列表资源VO
	private SimplePageGroupListItemAdapter 						adapter;				// ListView的适配器
	
	/**
	 * The two classes returned here must match the casts in onTempVoCreate, or those casts throw
	 * ClassCastException.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageGroupListItemVo.class;
			}
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageGroupListVo.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		
		// The layout has to be set before findViewById, otherwise the ListView lookup returns
		// null.
		setContentView(R.layout.simplepage_grouplist);
		ListView mListView = (ListView) findViewById(R.id.simplePageGroupList_ListView);
		
		// 从VoResult中获取资源VO
		pageItem = (SimplePageGroupListVo) result.getPageVo();
		itemList = (ArrayList<SimplePageGroupListItemVo>) result.getPageItemVoList();
		// Background type 0 makes the list fully transparent. setBackgroundColor(0) installs a
		// color drawable, so getBackground() is non-null for the alpha call; type 1 is a solid
		// color, 2 is a cached picture, and any other value keeps the layout's background.
		switch (pageItem.getListBKType()) {
		case 0:
			mListView.setBackgroundColor(0);
			mListView.getBackground().setAlpha(0);
			break;
		case 1:
			// The first two characters of the stored color are dropped and FF is prefixed for full
			// opacity, so "0x336699" becomes "FF336699". That value exceeds int range, which is
			// why it is parsed as a long; the cast keeps the low 32 bits as ARGB 0xFF336699.
			int color = (int) Long.parseLong("FF" + pageItem.getListBKColor().substring(2), 16);
			mListView.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getListBKPic());
			mListView.setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}
		adapter = new SimplePageGroupListItemAdapter(this, pageItem, itemList);
		// A transparent cache color hint keeps the custom background visible while the list
		// scrolls.
		mListView.setCacheColorHint(0);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes itemList directly, which relies on the adapter showing
				// itemList in order, one row per item.
				SimplePageGroupListItemVo item = itemList.get(arg2);
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
				
			}	
		});
	}
}
