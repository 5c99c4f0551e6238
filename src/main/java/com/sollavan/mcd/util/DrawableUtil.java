/*
 * Builds a StateListDrawable from three drawables, reading View's state-set constants by
 * reflection to decide when each one shows. If any lookup fails, the normal drawable is returned
 * instead.
 */
package com.sollavan.mcd.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.lang.reflect.Field;

public class DrawableUtil {
	public static final Drawable generateDrawableBG(Drawable normal,
			Drawable press, Drawable selected) {
		// StateListDrawable uses the first state set that matches, so order matters. Pressed wins
		// over focused, an enabled view that is not focused matches ENABLED_STATE_SET and shows
		// normal, and the final empty set catches every remaining state.
		StateListDrawable drawable = new StateListDrawable();
		try {

			Field f = View.class
					.getDeclaredField("PRESSED_ENABLED_STATE_SET");
			f.setAccessible(true);
			drawable.addState((int[]) f.get(null), press);
			f = View.class.getDeclaredField("ENABLED_FOCUSED_STATE_SET");
			f.setAccessible(true);
			drawable.addState((int[]) f.get(null), selected);
			f = View.class.getDeclaredField("ENABLED_STATE_SET");
			f.setAccessible(true);
			drawable.addState((int[]) f.get(null), normal);
			f = View.class.getDeclaredField("FOCUSED_STATE_SET");
			f.setAccessible(true);
			drawable.addState((int[]) f.get(null), selected);
			f = View.class.getDeclaredField("EMPTY_STATE_SET");
			f.setAccessible(true);
			drawable.addState((int[]) f.get(null), normal);

		} catch (Exception e) {
			e.printStackTrace();
			return normal;
		}
		return drawable;
	}
}
