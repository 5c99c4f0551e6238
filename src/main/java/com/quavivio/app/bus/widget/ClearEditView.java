package com.quavivio.app.bus.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.quavivio.app.bus.util.ActionTask;

/**
 * A text field with two actions on its drawables: a tap on the left one runs the left action
 * (the microphone), a tap on the right one clears the text.
 */
public class ClearEditView extends EditText {
	private ActionTask leftAction;

	public ClearEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftActionListener(ActionTask action) {
		leftAction = action;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable[] d = getCompoundDrawables();
			if (d[0] != null && event.getX() <= getPaddingLeft() + d[0].getBounds().width()) {
				if (leftAction != null) {
					leftAction.toDo();
				}
				return true;
			}
			if (d[2] != null && event.getX() >= getWidth() - getPaddingRight() - d[2].getBounds().width()) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
