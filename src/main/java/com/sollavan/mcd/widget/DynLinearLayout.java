/*
 * A LinearLayout whose background comes from a page background description: type 0 makes it
 * transparent, type 1 parses a color string, and type 2 loads an image file from the application's
 * resource directory. Touch interception only logs the action and then defers to the standard
 * behavior.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.File;

public class DynLinearLayout extends LinearLayout
{
	private static final String TAG = "DynLinearLayout";

	public DynLinearLayout(Context context)
	{
		this(context, null);
	}

	public DynLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Modify background color
	 */
	public void setBackGroudColorByPage(BasePageVo.Background bg)
	{
		// Any type other than 0, 1 or 2 leaves the current background as it is.
		switch (bg.getPageBGType())
		{
		// transparent
		case 0:
			this.setBackgroundColor(Color.TRANSPARENT);
			// setBackgroundColor has just installed a color drawable, so getBackground is not null
			// here.
			this.getBackground().setAlpha(0);
			break;
		// pure color
		case 1:
			try
			{
				// If the color string cannot be converted, the exception is printed and the
				// previous background stays.
				int colorLong = ColorConvertor.convertColor(bg
						.getPageBGColor());
				this.setBackgroundColor(colorLong);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		// image
		case 2:
			// createFromPath returns null when the file is missing or cannot be decoded, and
			// passing null removes the background.
			Drawable d = Drawable.createFromPath(HQCHApplication.getInstance()
					.getResourceDir()
					+ File.separator
					+ bg.getPageBGPic());
			this.setBackgroundDrawable(d);
			break;
		default:
			break;
		}
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "action up");
			break;
		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "action down");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "action move");
			break;
		default:
			break;
		}
		// The result always comes from the superclass, so the logging never changes which touches
		// are intercepted.
		return super.onInterceptTouchEvent(ev);
	};
}
