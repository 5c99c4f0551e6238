/*
 * Shows a business hall page with a name, phone and address label and an image, styled from parsed
 * page data. getParsedVoClass declares the container class and two item classes. onTempVoCreate
 * receives the parsed result, stores the page and both lists, then builds the layout. Tapping the
 * address opens another page and tapping the phone opens a function, each using targets from the
 * matching row item.
 */
package com.sollavan.mcd2.zhsz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.BasePageActivity;

import java.util.ArrayList;

public class BusinessHallActivity extends BasePageActivity implements View.OnClickListener {

	SimplePageCustomListVo pageItem;
	private ArrayList<SimplePageCustomListRowVo> rowList;
	private ArrayList<SimplePageCustomListRowItemVo> rowItemList;
	private TextView nameTV, addressTV, phoneTV;
	private ImageView iv;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.business_hall);
		pageItem = (SimplePageCustomListVo) result.getPageVo();
		// Slots 0 and 1 are cast to the first and second classes returned by
		// getMuleParsedItemVoClass, so reordering that array means swapping these casts.
		rowList = (ArrayList<SimplePageCustomListRowVo>) result.getMultiPageItemVoList()[0];
		rowItemList = (ArrayList<SimplePageCustomListRowItemVo>) result.getMultiPageItemVoList()[1];

		// Runs after setContentView so the findViewById lookups can find the views.
		initLayout();
	}

	private void initLayout() {
		nameTV = (TextView) findViewById(R.id.tv_name);
		addressTV = (TextView) findViewById(R.id.tv_address);
		phoneTV = (TextView) findViewById(R.id.tv_phone);
		iv = (ImageView) findViewById(R.id.iv);
		int color;
		String realColor;
		// Item position decides the target view: 0 is name, 1 is phone, 2 is address, and onClick
		// reads the same positions.
		for (int i = 0; i < rowItemList.size(); i++) {
			TextView tv = null;
			switch (i) {
			case 0:
				tv = nameTV;
				break;
			case 1:
				tv = phoneTV;
				break;
			case 2:
				tv = addressTV;
				break;
			default:
				break;
			}
			SimplePageCustomListRowItemVo rowItem = rowItemList.get(i);
			// The first two characters of the colour string are replaced with FF, forcing full
			// opacity; for example 80336699 becomes FF336699.
			realColor = "FF" + rowItem.getTextColor().substring(2);
			// Parsed as a long because FF followed by six digits exceeds int range; the cast keeps
			// the low 32 bits, so FF336699 gives a negative int that setTextColor reads as opaque
			// ARGB.
			color = (int) Long.parseLong(realColor,16);
			tv.setTextColor(color);
			// Only a value of 1 turns on fake bold; any other value leaves the paint unchanged.
			if(rowItem.getTextBold() == 1) {
				tv.getPaint().setFakeBoldText(true);
			}
		}
		nameTV.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(
				"sampleuser_1330331654859171037.76009753346.jpg"));
		addressTV.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(
				"sampleuser_1330331654859738782.1171432734.jpg"));
		phoneTV.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(
				"sampleuser_133033165485918832.293339073658.jpg"));
		iv.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(
				"sampleuser_1330331654859262945.88716700673.jpg"));

		// Only address and phone get listeners, so the name label and image do not respond to
		// taps.
		addressTV.setOnClickListener(this);
		phoneTV.setOnClickListener(this);
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageCustomListVo.class;
			}
			
			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				return new Class[] {SimplePageCustomListRowVo.class, SimplePageCustomListRowItemVo.class};
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address:
			// An address tap opens the page named by the third row item's template and page ids.
			goNextPage(rowItemList.get(2).getnTemplateid(), rowItemList.get(2).getnPageid(), true);
			break;
		case R.id.tv_phone:
			// A phone tap opens the function named by the second row item's function ids.
			goNextFunction(rowItemList.get(1).getFuncTemplateid(), rowItemList.get(1).getFuncPageid());
			break;
		default:
			break;
		}

	}

}
