/*
 * Shows a single dynamic content page. On create, the page and its items are parsed as
 * SimplePageDynContentVo and SimplePageDynContentItem, and the background, text sizes and colours
 * are set from the page VO. When the items arrive, the first item fills two titles and a body.
 * Each text view is changed only if its text is non-empty, and a remote image is loaded only
 * together with the body, sized from the page's icon dimensions.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.simplepage.SimplePageDynContentItem;
import com.sollavan.mcd.vo.simplepage.SimplePageDynContentVo;
import com.sollavan.mcd.widget.DynLinearLayout;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.DynClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.network.DynItemsProvider;

/**
 * 第二个中间正文的单页,
 */
public class DynContentUI extends BaseDynActivity {
	private static final String TAG = "DynamicContentUI";

	private TextView mTitle1Tv;
	private TextView mTitle2Tv;
	private TextView mContentTv;
	private RemoteImageView mImageIv;

	private SimplePageDynContentItem mContentItem;
	private SimplePageDynContentVo mPageItem;
	private DynLinearLayout mLayout;

	@Override
	protected DynClassParsedProvider getDynParsedVoClass() {
		// Giving both classes lets the base class parse the page and each item into these types,
		// which the casts in this class depend on.
		return new DynClassParsedProvider() {
			@Override
			public Class<? extends BaseDynPageVo> getParsedDynPageVoClass() {
				return SimplePageDynContentVo.class;
			}
			
			@Override
			public Class<? extends BaseDynPageItemVo> getParsedDynPageItemVoClass() {
				return SimplePageDynContentItem.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage1_content_2);

		mTitle1Tv = (TextView) findViewById(R.id.title_tv_01);
		mTitle2Tv = (TextView) findViewById(R.id.title_tv_02);
		mContentTv = (TextView) findViewById(R.id.content_tv);
		mImageIv = (RemoteImageView) findViewById(R.id.image_iv);
		mLayout = (DynLinearLayout) findViewById(R.id.dynamic_layout);
		
		mPageItem = (SimplePageDynContentVo)result.getDynPageVo();
		// Styling is applied at create time, before the items load, so text arrives with its final
		// size and colour.
		mLayout.setBackGroudColorByPage(mPageItem.background);
		
		mTitle1Tv.setTextSize(mPageItem.getText1Size());
		mTitle1Tv.setTextColor(ColorConvertor.convertColor(mPageItem.getText1Color()));
		mTitle2Tv.setTextSize(mPageItem.getText2Size());
		mTitle2Tv.setTextColor(ColorConvertor.convertColor(mPageItem.getText2Color()));
		mContentTv.setTextSize(mPageItem.getText3Size());
		mContentTv.setTextColor(ColorConvertor.convertColor(mPageItem.getText3Color()));
	}

	@Override
	protected void onSuccessLoadDynItems(DynItemsProvider result) {
		// Only the first item is used; an empty item list makes get(0) throw
		// IndexOutOfBoundsException.
		mContentItem = (SimplePageDynContentItem) result.getDynItems().get(0);
		
		// A null or empty title leaves the view with whatever visibility and text it already had.
		if (mContentItem.getTitle1()!=null && !mContentItem.getTitle1().equals("")) {
			mTitle1Tv.setVisibility(View.VISIBLE);
			mTitle1Tv.setText(mContentItem.getTitle1());
		}
		if (mContentItem.getTitle2()!=null && !mContentItem.getTitle2().equals("")) {
			mTitle2Tv.setVisibility(View.VISIBLE);
			mTitle2Tv.setText(mContentItem.getTitle2());
		}
		if (mContentItem.getContent()!=null && !mContentItem.getContent().equals("")) {
			mContentTv.setVisibility(View.VISIBLE);
			mContentTv.setText(mContentItem.getContent());
			
			// The image is loaded only inside the body branch, so a page with an empty body shows
			// no image even when a picture URL is set.
			Log.i(TAG, "picUrl:"+mContentItem.getPicURL());
			mImageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImageIv.setImageUrl(mContentItem.getPicURL());
			Log.i(TAG, "icon height:"+mPageItem.getIconHeight());
			Log.i(TAG, "icon width:"+mPageItem.getIconWidth());
			// The layout params are changed in place, using the page VO's icon height and width
			// exactly as given.
			mImageIv.getLayoutParams().height = mPageItem.getIconHeight();
			mImageIv.getLayoutParams().width = mPageItem.getIconWidth();
		}
	}

}
