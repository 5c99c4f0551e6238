package com.quavivio.app.bus.util;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

public class BitmapUtils {
	/** The drawable resource as a bitmap at its own size. */
	public static Bitmap decodeResource(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * Saves a picture of the activity's screen and shares it with the text through the chooser;
	 * without a picture, the text alone.
	 */
	public static void takeScreenShot(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			File file = new File(activity.getExternalCacheDir(), "screenshot.png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
