/*
 * A two-tab header that reports clicks through OnTabChangeListener and has a cursor image that
 * slides under the chosen tab. A click does not change the selection by itself. The listener
 * learns which tab was clicked, and the caller then runs startLeft2RightAnim or
 * startRight2LeftAnim, which move the cursor and record checkedIndex. setOnlyOne turns the widget
 * into a single static header.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

public class Tab extends LinearLayout implements View.OnClickListener {

	private TextView mTab1;
	private TextView mTab2;

	private ImageView mTabCurosr1;
	private ImageView mTabCurosr2;

	private OnTabChangeListener mOnTabChangeListener;

	public enum Index {
		LEFT, RIGHT
	}

	/**
	 * Null until one of the animation methods runs, so the first click on either tab is reported.
	 */
	private Index checkedIndex;

	private ImageView divider1;
	private ImageView divider2;

	public Tab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Tab(Context context) {
		super(context);
		init(context);
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		mOnTabChangeListener = listener;
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_tab_layout"), this);
		mTab1 = (TextView) findViewById(ResUtil.getInstance(context).id("cx_tab1"));
		mTab1.setOnClickListener(this);
		mTab2 = (TextView) findViewById(ResUtil.getInstance(context).id("cx_tab2"));
		mTab2.setOnClickListener(this);
	
		divider1 = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_divider1"));
		divider2 = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_divider2"));
		mTabCurosr1 = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_tab_curosr1"));
		mTabCurosr2 = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_tab_curosr2"));
	}

	public void setTab1Text(String text) {
		mTab1.setText(text);
	}

	public void setTab2Text(String text) {
		mTab2.setText(text);
	}

	/**
	 * Hides both cursors and removes both click listeners, so no tab change is reported after
	 * this.
	 */
	public void setOnlyOne() {
		mTabCurosr1.setVisibility(View.GONE);
		mTabCurosr2.setVisibility(View.GONE);
		mTab1.setOnClickListener(null);
		divider1.setVisibility(View.VISIBLE);
		divider2.setVisibility(View.GONE);
		mTab2.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// A click on the tab already recorded as checked is ignored. Any other click is passed on
		// without updating checkedIndex.
		if (v == mTab1 && checkedIndex != Index.LEFT) {
			if (mOnTabChangeListener != null)
				mOnTabChangeListener.onTabClick(Index.LEFT);

		} else if (v == mTab2 && checkedIndex != Index.RIGHT) {
			if (mOnTabChangeListener != null)
				mOnTabChangeListener.onTabClick(Index.RIGHT);
		}
	}

	/**
	 * start the animation from the left item to the right item
	 */
	public void startLeft2RightAnim() {
		// Only the first cursor moves, by the gap between the two cursors' left edges: with lefts
		// of 0 and 200 it slides 200 px right. setFillAfter keeps it there. Before layout both
		// lefts are 0, so the cursor does not move.
		TranslateAnimation animation = new TranslateAnimation(0, mTabCurosr2.getLeft() - mTabCurosr1.getLeft(), 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(250);
		mTabCurosr1.startAnimation(animation);

		checkedIndex = Index.RIGHT;
	}

	/**
	 * start the animation from the right item to the left item
	 */
	public void startRight2LeftAnim() {
		// Plays the same offset in reverse, from the second cursor's position back to the first
		// cursor's own.
		TranslateAnimation animation = new TranslateAnimation(mTabCurosr2.getLeft() - mTabCurosr1.getLeft(), 0, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(250);
		mTabCurosr1.startAnimation(animation);

		checkedIndex = Index.LEFT;
	}

	/**
	 * a tab change event listener
	 */
	public interface OnTabChangeListener {
		/**
		 * @param index
		 *            the tab which is clicked
		 */
		public void onTabClick(Index index);
	}
}
