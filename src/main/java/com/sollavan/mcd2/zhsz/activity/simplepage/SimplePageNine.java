/*
 * Shows the page's items as a grid with a configurable column count and opens the tapped item's
 * target page. getParsedVoClass names the VO classes that onTempVoCreate casts the parsed result
 * to. The grid then gets a background from the page VO, SimplePageNineAdapter over the item list,
 * a column count from the page VO and a click handler. adapter and pageItem are package-private
 * fields, unlike the private fields in the list pages.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageNineAdapter;

import java.util.ArrayList;

/**
 * 界面名称:九宫格
 */
public class SimplePageNine extends BasePageActivity  {
	
	private ArrayList<SimplePageNineItemVo>		itemList;				//列表资源VO
	SimplePageNineAdapter adapter;										//GridView的适配器
	SimplePageNineVo pageItem;											//界面信息
	
	/**
	 * The container and item classes here must match the SimplePageNineVo and SimplePageNineItemVo
	 * casts below.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageNineItemVo.class;
			}
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageNineVo.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		// The layout is set before findViewById so the GridView lookup succeeds.
		setContentView(R.layout.simplepage_nine);
		GridView gridView = (GridView) findViewById(R.id.simplePageNine_GridView);
		
		pageItem = (SimplePageNineVo) result.getPageVo();
		itemList = (ArrayList<SimplePageNineItemVo>) result.getPageItemVoList();
		
		// 设置背景
		switch (pageItem.getBgType()) {
		// Type 0 clears the grid background to fully transparent, 1 uses an opaque color, 2 a
		// cached picture, and other values keep the layout default.
		case 0:
			gridView.setBackgroundColor(0);
			gridView.getBackground().setAlpha(0);
			break;
		case 1:
			// Skips the first two characters and prefixes FF, so "0x0000FF" becomes 0xFF0000FF,
			// opaque blue. It is parsed as a long because that exceeds int range.
			int color = (int) Long.parseLong("FF" + pageItem.getBgColor().substring(2), 16);
			gridView.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getBgPic());
			gridView.setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}
		
		adapter = new SimplePageNineAdapter(this,pageItem,itemList);
		// A transparent cache color hint keeps the background from being covered by a solid color
		// while the grid scrolls.
		gridView.setCacheColorHint(0);
        gridView.setAdapter(adapter);
        // 设置列数
        gridView.setNumColumns(pageItem.getColumnNum());
        // 点击跳转到下一页面
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 
					int arg2, long arg3) {
				
				// The grid position indexes itemList, so cells must appear in itemList order.
				SimplePageNineItemVo item = itemList.get(arg2);
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
			}	
		});		 
	}
}
