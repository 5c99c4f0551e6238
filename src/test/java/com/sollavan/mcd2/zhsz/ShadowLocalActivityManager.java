package com.sollavan.mcd2.zhsz;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric plays Android here: an activity that LocalActivityManager embeds (Main's bars,
 * PageGroup's pages) gets its host as its parent from before its onCreate, as Android gives it,
 * so that getParent() works in all of its lifecycle.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private static Activity pendingParent;
	private static Application watched;

	@RealObject
	private LocalActivityManager realManager;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		watch(parent.getApplication());
		Activity outer = pendingParent;
		pendingParent = parent;
		try {
			return reflector(ManagerReflector.class, realManager).startActivity(id, intent);
		} finally {
			pendingParent = outer;
		}
	}

	private static void watch(Application app) {
		if (watched == app) {
			return;
		}
		watched = app;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				if (pendingParent != null && activity != pendingParent) {
					shadowOf(activity).setParent(pendingParent);
				}
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	@ForType(LocalActivityManager.class)
	interface ManagerReflector {
		@Direct
		Window startActivity(String id, Intent intent);
	}
}
