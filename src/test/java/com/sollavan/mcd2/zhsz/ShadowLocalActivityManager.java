package com.sollavan.mcd2.zhsz;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric plays Android here: an activity that LocalActivityManager embeds (Main's bars,
 * PageGroup's pages) gets its host as its parent, as Android gives it, so that getParent() and
 * finishing through the host work.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Window window = reflector(ManagerReflector.class, realManager).startActivity(id, intent);
		Activity child = realManager.getActivity(id);
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		if (child != null && parent != null) {
			shadowOf(child).setParent(parent);
		}
		return window;
	}

	@ForType(LocalActivityManager.class)
	interface ManagerReflector {
		@Direct
		Window startActivity(String id, Intent intent);
	}
}
