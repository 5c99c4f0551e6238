/*
 * A two-option switch. Tapping the left or right label records the selection, optionally recolors
 * both labels, slides a highlight image between the two positions, and runs the ActionTask set for
 * that side. initView inflates the layout by resource name and wires both labels to their
 * listeners; the setters supply label text and actions afterwards. Both listeners share
 * mCurrentSelected, which decides whether a slide is needed, and textHighlited, which
 * enableTextHighlight turns on.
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

import com.quavivio.app.bus.util.ActionTask;
import com.quavivio.app.bus.util.ResUtil;

public class BusStopScroller extends LinearLayout {

    private LayoutInflater mInflater;
    /**
     * Starts at 0 (left) in initView, so a first tap on the left label neither animates nor
     * changes state, though its action still runs.
     */
    private int mCurrentSelected;
    private Context mContext;
    private int mHighlightColor, mNormalColor;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    private ImageView mImageViewLeft;
    private ImageView mImageViewRight;
    private ActionTask mActionTaskLeft;
    private ActionTask mActionTaskRight;
    private boolean textHighlited;

    // 0 = left selected, 1 = right selected
    private OnClickListener leftClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (textHighlited) {
                mTextViewLeft.setTextColor(mHighlightColor);
                mTextViewRight.setTextColor(mNormalColor);
            }

            // Only the left highlight image is ever moved; here it slides back from the right
            // image's offset to its own. Example: right image left edge at 300 px and left image
            // at 20 px gives x = 280, animated from 280 to 0 over 180 ms.
            if (mCurrentSelected != 0) {
                int x = mImageViewRight.getLeft()
                        - mImageViewLeft.getLeft();
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        x, 0, 0, 0);
                translateAnimation.setDuration(180);
                translateAnimation.setFillEnabled(true);
                translateAnimation.setFillAfter(true);
                mImageViewLeft.startAnimation(translateAnimation);
            }

            // The side's action runs on every tap, even when that side was already selected.
            if (mActionTaskLeft != null) {
                mActionTaskLeft.toDo();
            }

            mCurrentSelected = 0;
        }
    };

    private OnClickListener rightClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (textHighlited) {
                mTextViewRight.setTextColor(mHighlightColor);
                mTextViewLeft.setTextColor(mNormalColor);
            }

            if (mCurrentSelected != 1) {
                int x = mImageViewRight.getLeft()
                        - mImageViewLeft.getLeft();
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        0, x, 0, 0);
                translateAnimation.setDuration(180);
                // Fill after keeps the left image drawn at offset x when the animation ends;
                // without it the highlight would jump back to the left side after 180 ms.
                translateAnimation.setFillEnabled(true);
                translateAnimation.setFillAfter(true);
                mImageViewLeft.startAnimation(translateAnimation);
            }

            if (mActionTaskRight != null) {
                mActionTaskRight.toDo();
            }
            mCurrentSelected = 1;
        }
    };


    public BusStopScroller(Context context) {
        super(context);
        initView(context);
    }

    public BusStopScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        // 加载布局
        mInflater.inflate(ResUtil.getInstance(context).layout("cx_bus_stop_scroller"), this);
        mContext = context;

        // 初始化控件
        mTextViewLeft = (TextView) findViewById(ResUtil.getInstance(context).id("cx_tv_left"));
        mTextViewRight = (TextView) findViewById(ResUtil.getInstance(context).id("cx_tv_right"));
        mImageViewLeft = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_hightlight_left"));
        mImageViewRight = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_hightlight_right"));

        mTextViewLeft.setOnClickListener(leftClick);
        mTextViewRight.setOnClickListener(rightClick);

        // Both colors are read once here, and the click listeners reuse them for every recolor.
        mHighlightColor = mContext.getResources().getColor(ResUtil.getInstance(context).colors("cx_bright_blue"));
        mNormalColor = mContext.getResources().getColor(ResUtil.getInstance(context).colors("cx_dark_gray"));

        mCurrentSelected = 0;
    }

    /**
     * Only the left label is recolored, which matches the initial left selection. The right label
     * keeps its layout color until the first tap recolors both.
     */
    public void enableTextHighlight() {
        textHighlited = true;
        mTextViewLeft.setTextColor(mHighlightColor);
    }

    public void setLeftText(String str) {
        mTextViewLeft.setText(str);
    }

    public void setRightText(String str) {
        mTextViewRight.setText(str);
    }

    public void setLeftAction(ActionTask act) {
        mActionTaskLeft = act;
    }

    public void setRightAction(ActionTask act) {
        mActionTaskRight = act;
    }


    public int getCurrentSelected() {
        return mCurrentSelected;
    }

}
