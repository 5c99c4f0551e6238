/*
 * Shows a page's items in an Android Gallery. onTempVoCreate casts the parsed result to the
 * gallery container and its item list, styles the gallery background by the container's background
 * type, and hands both to SimplePagePicGalleryAdapter, which supplies the gallery's views.
 * getParsedVoClass names the same two classes that those casts expect.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Gallery;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePagePicGalleryAdapter;

import java.util.ArrayList;

public class SimplePagePicGallery extends BasePageActivity {

	SimplePagePicGalleryVo pageItem;

	/** 画廊子数据对象 */
	private ArrayList<SimplePagePicGalleryItemVo> itemList;
	
	SimplePagePicGalleryAdapter adapter;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_picgallery);

		Gallery mGallery = (Gallery) findViewById(R.id.simplePagePicGallery_Gallery);

		pageItem = (SimplePagePicGalleryVo) result.getPageVo();
		
		itemList = (ArrayList<SimplePagePicGalleryItemVo>) result.getPageItemVoList();
		
		// Type 0 makes the background see-through, 1 uses the colour text from getGalleryBGColor,
		// and 2 uses a cached picture; any other value leaves the layout's own background.
		switch (pageItem.getGalleryBGType()) {
		case 0:
			mGallery.setBackgroundColor(0);
			mGallery.getBackground().setAlpha(0);
			break;
		case 1:
			// The first two characters are dropped and FF is put in front, so the colour is always
			// opaque: "0x336699" becomes "FF336699". The text is parsed as a long because
			// 0xFF336699 is above the int range, and the cast keeps the same ARGB bits.
			int color = (int) Long.parseLong("FF" + pageItem.getGalleryBGColor().substring(2), 16);
			mGallery.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getGalleryBGPic());
			mGallery.setBackgroundDrawable(drawable);
			break;
		}

		adapter = new SimplePagePicGalleryAdapter(this, pageItem, itemList);
		mGallery.setAdapter(adapter);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The item and container classes named here must match the casts of getPageItemVoList()
		// and getPageVo() above.
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePagePicGalleryItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicGalleryVo.class;
			}
		};
	}
}
