/*
 * Lists the page's items and routes a tap either to another page or to a function, depending on
 * the item. getParsedVoClass fixes the VO classes that onTempVoCreate casts the parsed result to.
 * The list is then given its background, an adapter and a click handler. Each item carries two
 * target pairs: template and page ids for a page, and function template and page ids for a
 * function.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2Vo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageList2Adapter;

import java.util.ArrayList;

/**
 * 界面名称: 列表
 */
public class SimplePageList2 extends BasePageActivity {
	private SimplePageList2Vo				pageItem;			// 组件VO
	private ArrayList<SimplePageList2ItemVo>			itemList;			// 列表资源VO
	private SimplePageList2Adapter 					adapter;			// ListView的适配器

	/**
	 * These classes decide what the parsed result holds; the SimplePageList2Vo and
	 * SimplePageList2ItemVo casts below depend on them.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageList2ItemVo.class;
			}
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageList2Vo.class;
			}
		};
	}
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		// The content view must be set first so the ListView can be found by id.
		setContentView(R.layout.simplepage_list2);
		ListView mList = (ListView) findViewById(R.id.simplePageList2_ListView);
		
		// 从VoResult中获取资源VO
		pageItem = (SimplePageList2Vo) result.getPageVo();
		itemList = (ArrayList<SimplePageList2ItemVo>) result.getPageItemVoList();
		
		// Type 0 makes the list transparent by zeroing both the color and the drawable's alpha, 1
		// applies an opaque color, 2 a cached image, and other values change nothing.
		switch (pageItem.getListBKType()) {
		case 0:
			mList.setBackgroundColor(0);
			mList.getBackground().setAlpha(0);
			break;
		case 1:
			// For example "0x00AA00" loses its first two characters and gains FF, giving
			// 0xFF00AA00, a fully opaque green.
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
		adapter = new SimplePageList2Adapter(this, pageItem, itemList);
		mList.setCacheColorHint(0);
		mList.setAdapter(adapter);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 
					int arg2, long arg3) {
				// Notifies the adapter so rows are redrawn before leaving the page.
				adapter.notifyDataSetChanged();

				// 移动到下一个界面模板
				SimplePageList2ItemVo item = itemList.get(arg2);
				// Only a next type of exactly 0 opens a page; every other value calls the function
				// target instead.
				if (item.getNextType() == 0) {
					goNextPage(item.getnTemplateid(), item.getnPageid(), true);
				} else {
					goNextFunction(item.getFuncTemplateid(), item.getFuncPageid());  
				}
			}	
		});	
	}
}
