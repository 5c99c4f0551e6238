package com.sollavan.mcd2.zhsz;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Android hands a started activity a copy of its intent, parceled when startActivity is called;
 * Robolectric keeps the caller's extras themselves. The intent is parceled here as Android does,
 * so a list the caller clears after starting the activity still reaches it.
 */
@Implements(Instrumentation.class)
public class ShadowParcelingInstrumentation extends ShadowInstrumentation {
	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			Activity target, Intent intent, int requestCode, Bundle options) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return super.execStartActivity(who, contextThread, token, target, copy, requestCode, options);
	}
}
