/*
 * Shows one picture page in one of two modes, chosen by the page's template and page ids. When
 * both ids are positive, the cached picture becomes the background and a worker thread waits 1.5
 * seconds, then posts GUI_STOP_NOTIFIER so mProgressHandler calls goNextPage with those ids.
 * Otherwise the bitmap is resized to the main activity's screen size and shown in the touchable
 * view. There, rootListener passes one-finger events to a GestureDetector for panning and
 * tap-to-go-back, and handles two-finger events itself as pinch zoom. keyDown is shared by the
 * touch listener and the gesture listener.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicVo;
import com.sollavan.mcd.widget.RotateBitmap;
import com.sollavan.mcd.widget.TouchableImageView;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePagePic extends BasePageActivity {
	private static final String TAG = "SimplePagePic";
	
	/**
	 * Message.what tag sent by the delay thread and matched in mProgressHandler.
	 */
	private static final int GUI_STOP_NOTIFIER = 0x108; 
	
	/** 显示图片布局 */
	TouchableImageView picLayout;
	
	/**
     * 手势探测器
     */
    private GestureDetector mGestureDetector;
	
	/** 静态图片 */
	private SimplePagePicVo pageItem;
	
	// 线程开始定义
	Handler mProgressHandler = new Handler() {
		// This Handler is built with the activity, so goNextPage runs on that thread rather than
		// on the sleeping worker thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == GUI_STOP_NOTIFIER) {
				goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
			}
		}
	};
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_pic);
	
		picLayout = (TouchableImageView) findViewById(R.id.simplePagePic_Pic);
		
		pageItem = (SimplePagePicVo) result.getPageVo();

		// Both ids must be positive for auto-advance; zero or a negative value in either one gives
		// the zoomable view, which never advances.
		if (pageItem.getnTemplateid() > 0 && pageItem.getnPageid() > 0) {
			Drawable drawable = getCachedDrawable(pageItem.getPic());
			picLayout.setBackgroundDrawable(drawable);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If the sleep is interrupted, the stack trace is printed and the message
						// is still sent, so the page advances early rather than not at all.
						Thread.sleep(1500); // 线程暂停1.5秒，单位毫秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message m = new Message();
					m.what = GUI_STOP_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
			}).start();
		} else {
			Bitmap bitmap = HQCHApplication.getInstance().findBitmap(pageItem.getPic());
			// The picture is stretched to the main activity's screen width and height before it is
			// wrapped in RotateBitmap for the touchable view.
			bitmap = BitmapUitl.resize(bitmap, HQCHApplication.getInstance().getMainActivity().getScreenWidth(), HQCHApplication.getInstance().getMainActivity().getScreenHeight());
			RotateBitmap rBitmap = new RotateBitmap(bitmap);
			picLayout.setImageRotateBitmapResetBase(rBitmap, true);
			// 手势监听
			mGestureDetector = new GestureDetector(this, new MyGestureListener());
			// 图片指定了放大缩小组件
			picLayout.setOnTouchListener(rootListener);
		}
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicVo.class;
			}
		};
	}

	/**
	 * Set only by a one-finger ACTION_DOWN and cleared as soon as a second finger is seen, so a
	 * tap that ends a pinch does not count as a back tap.
	 */
	private boolean keyDown = false;

	/**
	 * 页面处理相应监听器<br>
	 * 主要图片的平移、缩放支持<br>
	 */
	View.OnTouchListener rootListener = new View.OnTouchListener() {

		// Finger distance at the last pointer-down or move event; each move compares against it
		// and then replaces it, so zoom is applied in small steps.
		private float mGap;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getPointerCount() == 1) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyDown = true;
				} 
				// Reached only in the zoomable mode, where mGestureDetector is created before this
				// listener is attached.
				mGestureDetector.onTouchEvent(event);
			} else {
				keyDown = false;
				
				float x0 = event.getX(0);
				float y0 = event.getY(0);
				float x1 = event.getX(1);
				float y1 = event.getY(1);
				float gap = getGap(x0, x1, y0, y1);
	
				switch (event.getAction()) {
					case MotionEvent.ACTION_POINTER_DOWN:
					case 261:
						mGap = gap;
						break;
	
					case MotionEvent.ACTION_MOVE:
						// Ratio of the new gap to the previous one. A gap of 120 against 100 gives
						// 1.2 and zoomIn(1.2); 90 against 100 gives 0.9 and zoomOut(1.1).
						float dgap = gap / mGap;
	
						if (dgap > 1) {
							picLayout.zoomIn(dgap);
						} else {
							picLayout.zoomOut(2 - dgap);
						}
						mGap = gap;
						break;
	
				}
			}
			// Every event is consumed, so the view keeps receiving the rest of each gesture.
			return true;
		}

		private float getGap(float x0, float x1, float y0, float y1) {
			// Euclidean distance between the two pointers; for example, (0,0) and (30,40) give 50.
			return (float) Math.pow(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2), 0.5D);
		}
	};

	/**
     * 手势监听
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(TAG, "onscroll e1:" + e1.getX() + "," + e1.getY() + " ; e2:" + e2.getX() + "," + e2.getY() + " ; distanceX:"
                    + distanceX + ",distanceY:" + distanceY);
            if (mPaused) {
                return false;
            }
            final TouchableImageView imageView = picLayout;
            // Panning applies only when zoomed past 1. The distances are negated because
            // GestureDetector reports the previous position minus the current one.
            if (imageView.getScale() > 1f) {
                imageView.postTranslateCenter(-distanceX, -distanceY);
            }
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	Log.i(TAG, "single tap");
			return super.onSingleTapUp(e);
		}
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	// Going back needs a return flag of 1, the picture at exactly scale 1, and a
        	// one-finger press since the last multi-touch.
        	if (pageItem.getReturnFlag() == 1 && picLayout.getScale() == 1f && keyDown) {
        		pageBack();
	        }
			return super.onSingleTapConfirmed(e);
        }
    }
    
    private boolean mPaused = false;
    
}
