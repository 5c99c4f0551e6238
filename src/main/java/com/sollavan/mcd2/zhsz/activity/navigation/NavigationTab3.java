/*
 * Shows a two-button previous/next navigation bar. onTempVoCreate finds the index of the item
 * whose ids match the launch fTemplateid/fPageid, styles the root background and both buttons from
 * the container vo, and attaches the shared listeners. The left button opens the item before
 * selectItem and the right button the one after it, through goNextPage. While a button is pressed,
 * the touch listener brightens its background.
 */
package com.sollavan.mcd2.zhsz.activity.navigation;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab3ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab3Vo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.util.List;

public class NavigationTab3 extends BaseNavigationActivity {
	private RelativeLayout mRootLayout;
	private List<NavigationTab3ItemVo> mNavItems;
	private NavigationTab3Vo mNavTabVo;
	private Button mLeftBtn;
	private Button mRightBtn;
	/**
	 * 4x5 color matrix that adds 50 to red, green and blue, leaving alpha; applied while a button
	 * is pressed.
	 */
	private final float[] BT_SELECTED = new float[] { 
		1, 0, 0, 0, 50, 
		0, 1, 0, 0, 50,
		0, 0, 1, 0, 50, 
		0, 0, 0, 1, 0 };
	/**
	 * Identity matrix that restores a button's original colors.
	 */
	private final float[] BT_NOT_SELECTED = new float[] { 
			1, 0, 0, 0, 0, 
			0, 1, 0, 0, 0,
			0, 0, 1, 0, 0, 
			0, 0, 0, 1, 0 };
	private int fPageid;
	private int fTemplateid;
	/**
	 * Stays 0 when no item matches the launch ids: left then does nothing and right opens item 1.
	 */
	private int selectItem = 0;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.navigation_tab3);
		mRootLayout = (RelativeLayout) findViewById(R.id.navtab3_root);
		mLeftBtn = (Button)findViewById(R.id.left_button);
		mRightBtn = (Button)findViewById(R.id.right_button);
		mNavTabVo = (NavigationTab3Vo) result.getNavigationVo();
		mNavItems = (List<NavigationTab3ItemVo>) result.getNavigationItemVoList();
		fTemplateid=getIntent().getIntExtra("fTemplateid", 0);
		fPageid=getIntent().getIntExtra("fPageid", 0);
		for(int i=0;i<mNavItems.size();i++){
			NavigationTab3ItemVo item =mNavItems.get(i);
			if(item.getnTemplateid()==fTemplateid&&item.getnPageid()==fPageid){
				selectItem=i;
				break;
			}
		}
		//设置页面高度
		if(mNavTabVo.getPageHeight()>0){
			mRootLayout.getLayoutParams().height = mNavTabVo.getPageHeight();
		}
		
		//设置背景图像和颜色
		switch(mNavTabVo.getTabBGType()){
			case 1: 
				// The first two characters are replaced with FF for an opaque color, e.g.
				// "0x3366CC" -> "FF3366CC". parseLong handles values above int range before the
				// cast.
				String color = "FF" + mNavTabVo.getTabBGColor().substring(2);
				int c = (int) Long.parseLong(color, 16);
				mRootLayout.setBackgroundColor(c);
				break;
			case 2: 
				Drawable d = getCachedDrawable(mNavTabVo.getTabBGPic());
				mRootLayout.setBackgroundDrawable(d);
				if(mNavTabVo.getPageHeight()<=0){
					mRootLayout.getLayoutParams().height = d.getIntrinsicHeight();
				}
				break;
		}
		int alpha =mNavTabVo.getTabBGAlpha();
		// Percentage to 0-255 with integer division, e.g. 40 -> 102.
		alpha = alpha*255/100;
		if(mRootLayout.getBackground() != null)
			mRootLayout.getBackground().setAlpha(alpha);//设置导航栏背景透明度
		
		if(mNavTabVo.getLeftText()!=null){
			// Text size is applied only when positive, leaving the layout's size otherwise.
			if(mNavTabVo.getItemTextSize()>0){
				mLeftBtn.setTextSize(mNavTabVo.getItemTextSize());
			}
			mLeftBtn.setTextColor(ColorConvertor.convertColor(mNavTabVo.getItemTextColor()));
			mLeftBtn.setText(mNavTabVo.getLeftText());
		}
		
		if(mNavTabVo.getRightText()!=null){
			if(mNavTabVo.getItemTextSize()>0){
				mRightBtn.setTextSize(mNavTabVo.getItemTextSize());
			}
			mRightBtn.setTextColor(ColorConvertor.convertColor(mNavTabVo.getItemTextColor()));
			mRightBtn.setText(mNavTabVo.getRightText());
		}
		
		if(mNavTabVo.getLeftPic()!=null){
			mLeftBtn.setBackgroundDrawable(getCachedDrawable(mNavTabVo.getLeftPic()));
		}
		if(mNavTabVo.getRightPic()!=null){
			mRightBtn.setBackgroundDrawable(getCachedDrawable(mNavTabVo.getRightPic()));
		}
		
		mLeftBtn.setOnTouchListener(touchListener);
		mRightBtn.setOnTouchListener(touchListener);
		mLeftBtn.setOnClickListener(clickListener);
		mRightBtn.setOnClickListener(clickListener);
	}
	
	// 左右按钮分别跳转到上一页和下一页
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.left_button){
				// Bounds checks make left a no-op on the first item and right a no-op on the last.
				if(selectItem > 0){
					NavigationTab3ItemVo item =mNavItems.get(selectItem - 1);
					goNextPage(item.getnTemplateid(),item.getnPageid(), false);
				}
			}else if( v.getId() == R.id.right_button ){
				if(selectItem < mNavItems.size()-1){
					NavigationTab3ItemVo item =mNavItems.get(selectItem + 1);
					goNextPage(item.getnTemplateid(),item.getnPageid(), false);
				}
			}
		}
	};
	
	// 按下时提亮按钮背景，其他动作时恢复原色
	View.OnTouchListener touchListener = new View.OnTouchListener() {		
		public boolean onTouch(View v, MotionEvent ev) {
			// Press applies the brightening matrix; every other action, including move, up and
			// cancel, restores the identity. Returning false lets the click listener still receive
			// the click.
			if(ev.getAction() == MotionEvent.ACTION_DOWN ){
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(
						BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			} else {
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(
						BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			} 
			return false;
		}
	};

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Maps parsing to the tab-3 container and item classes that onTempVoCreate casts to.
		return new OneItemClassParsedProvider() {
			
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return NavigationTab3ItemVo.class;
			}
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return NavigationTab3Vo.class;
			}
		};
	}

}
