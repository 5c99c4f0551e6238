package com.sollavan.mcd.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens side by side, one shown at a time; a fling or a drag past half a screen moves to the
 * next or previous one, and reaching the last screen tells the edge listener.
 */
public class ScrollLayout extends ViewGroup {
	public interface ScrollToEdgeListener {
		void onScrolledToEdge();
	}

	private static final int SNAP_VELOCITY = 600;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private ScrollToEdgeListener edgeListener;
	private int curScreen;
	private float lastX;

	public ScrollLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setOnScrollToEdgeListener(ScrollToEdgeListener listener) {
		edgeListener = listener;
	}

	public int getCurScreen() {
		return curScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(curScreen * width, 0);
	}

	/** Shows the screen at once. */
	public void setToScreen(int screen) {
		curScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(curScreen * getWidth(), 0);
	}

	/** Scrolls to the screen; the last screen tells the edge listener. */
	public void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int delta = screen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		curScreen = screen;
		invalidate();
		if (screen == getChildCount() - 1 && edgeListener != null) {
			edgeListener.onScrolledToEdge();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float v = velocityTracker.getXVelocity();
			if (v > SNAP_VELOCITY && curScreen > 0) {
				snapToScreen(curScreen - 1);
			} else if (v < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
				snapToScreen(curScreen + 1);
			} else {
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
