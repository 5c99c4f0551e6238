/*
 * Shows one picture full screen on a BallSurfaceView720, built from the bitmap that
 * HQCHApplication.findBitmap returns for the page VO's pic. The title and fullscreen window
 * settings are applied before setContentView. onResume and onPause forward to the view's own
 * onResume and onPause.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView720Vo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePageView720 extends BasePageActivity {

	private SimplePageView720Vo pageVo;
	Bitmap bitmap;
	
	BallSurfaceView720 mGLSurfaceView;

	@Override 
	protected void onResume() { 
		super.onResume(); 
		mGLSurfaceView.onResume(); 
	} 

	@Override 
	protected void onPause() 
	{ 
		super.onPause(); 
		mGLSurfaceView.onPause();
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pageVo = (SimplePageView720Vo) result.getPageVo();
		//设置全屏显示
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bitmap = HQCHApplication.getInstance().findBitmap(pageVo.getPic());
		mGLSurfaceView = new BallSurfaceView720(this , bitmap);  
		mGLSurfaceView.requestFocus();  
		mGLSurfaceView.setFocusableInTouchMode(true);  
		setContentView(mGLSurfaceView);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Only the container VO is parsed; the page has no items.
		return new NoItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageView720Vo.class;
			}
		};
	}
}
