/*
 * An image view preset with a refresh icon that spins about its centre on demand: startAnimation
 * runs one prebuilt rotation, and stopAnimation clears it.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quavivio.app.bus.util.ResUtil;

public class RotateImageView extends ImageView {

	static final int ROTATION_ANIMATION_DURATION = 1200;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private final Animation mRotateAnimation;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The pivot sits at half the view's own width and height, so the icon turns about its
		// centre. One turn takes 1200 ms at constant speed and repeats until cleared.
		mRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);

		setImageResource(ResUtil.getInstance(context).drawable("cx_icons_refresh"));
	}

	public void startAnimation() {
		startAnimation(mRotateAnimation);
	}

	public void stopAnimation() {
		clearAnimation();
	}
}
