/*
 * A LinearLayout that feeds touch events to a GestureDetector and turns horizontal flings into
 * previous or next callbacks on an OnFlingListener. onInterceptTouchEvent passes each event to the
 * detector and takes the stream from the children when the detector returns true, as the fling
 * handler does. onTouchEvent forwards the remaining events, skipping the down, and always claims
 * them.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**  
 * @Description: 可检测触摸事件的LinearLayout
 *
 */
public class TouchInterruptedLinearLayout
extends LinearLayout{
	
	private static final String TAG = "TouchInterruptedLinearLayout";
	
	private GestureDetector gestureDetector;
	
	/**  
	 * @Description: 滑动监听器
	 *
	 */
	public interface OnFlingListener {
		public void toPrevious();
		public void toNext();
	}
	
	private OnFlingListener mOnFlingListener;
	
	
	GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
		public boolean onSingleTapUp(MotionEvent e){
			Log.i(TAG,"onSingleTapUp");
			return false;
		}

		public void onShowPress(MotionEvent e){
			Log.i(TAG,"onShowPress");
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
			Log.i(TAG,"onScroll");
			return false;
		}

		public void onLongPress(MotionEvent e){
			Log.i(TAG,"onLongPress");
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			Log.i(TAG,"fling");
			// A rightward fling (start x less than end x) maps to previous and a leftward one to
			// next; equal x calls neither but still reports the fling as handled.
			if(e1.getX() < e2.getX()) {//滑到前一页
				if(mOnFlingListener != null){
					mOnFlingListener.toPrevious();
				}
			} else if(e1.getX() > e2.getX()) {//滑到后一页
				if(mOnFlingListener != null){
					mOnFlingListener.toNext();
				}
			}
			return true;
		}

		public boolean onDown(MotionEvent e){
			return false;
		}

	};

	public TouchInterruptedLinearLayout(Context context) {
		super(context);
		// The listener field is already set here, because field initialisers run before the
		// constructor body.
		gestureDetector = new GestureDetector(listener);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The down event has already reached the detector in onInterceptTouchEvent.
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			gestureDetector.onTouchEvent(ev);
		}
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}
	
	public void setOnFlingListener( OnFlingListener onFlingListener) {
		this.mOnFlingListener = onFlingListener;
	}

}
