package com.sollavan.mcd2.zhsz;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric plays Android here, and its host has no SDK sandbox: when LocalActivityManager
 * (Main's bars, PageGroup's pages) starts an embedded activity, ActivityThread asks whether the
 * intent is a sandbox activity, which Robolectric's package manager can't answer. None is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
