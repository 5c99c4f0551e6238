/*
 * Shows the page's items in a ListView and opens the tapped item's target page. getParsedVoClass
 * declares the container and item VO classes, and onTempVoCreate casts the parsed result to them.
 * It then applies the list background chosen by the page VO and attaches SimplePageListAdapter
 * over the item list. Before navigating, a tap invalidates the adapter's data set.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageListAdapter;

import java.util.ArrayList;

/**
 * 界面名称: 列表
 */
public class SimplePageList extends BasePageActivity {
	
	private SimplePageListVo						pageItem;			// 组件VO
	private ArrayList<SimplePageListItemVo>			itemList;			// 列表资源VO
	private SimplePageListAdapter 					adapter;			// ListView的适配器

	/**
	 * The returned VO classes must agree with the casts to SimplePageListVo and
	 * SimplePageListItemVo below.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageListItemVo.class;
			}
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageListVo.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_list);
		ListView mList = (ListView) findViewById(R.id.simplePageList_ListView);
		
		// 从VoResult中获取资源VO
		pageItem = (SimplePageListVo) result.getPageVo();
		itemList = (ArrayList<SimplePageListItemVo>) result.getPageItemVoList();
		
		// Type 0 gives a transparent list, 1 an opaque color, 2 a cached picture, and anything
		// else leaves the layout's own background.
		switch (pageItem.getListBKType()) {
		case 0:
			mList.setBackgroundColor(0);
			mList.getBackground().setAlpha(0);
			break;
		case 1:
			// Drops two leading characters and forces alpha FF, so "0xFF0000" parses as
			// 0xFFFF0000, opaque red. A long is needed because that value is above
			// Integer.MAX_VALUE.
			int color = (int) Long.parseLong("FF" + pageItem.getListBKColor().substring(2), 16);
			mList.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getListBKPic());
			mList.setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}
		adapter = new SimplePageListAdapter(this, pageItem, itemList);
		// A zero cache color hint stops the scrolling list from painting a solid color over the
		// custom background.
		mList.setCacheColorHint(0);
		mList.setAdapter(adapter);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 
					int arg2, long arg3) {
				// Tells the list its current data is no longer valid before the next page is
				// opened.
				adapter.notifyDataSetInvalidated();

				// 移动到下一个界面模板
				SimplePageListItemVo item = itemList.get(arg2);
				// Looks up the item by adapter position, assuming rows map one-to-one onto
				// itemList.
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
			}	
		});	
	} 
}
