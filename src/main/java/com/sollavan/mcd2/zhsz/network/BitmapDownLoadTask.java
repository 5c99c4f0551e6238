package com.sollavan.mcd2.zhsz.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.InputStream;
import java.net.URL;

public abstract class BitmapDownLoadTask extends
	AsyncTask<String, Void, Bitmap> implements ResultProvider<Bitmap>{

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (result != null) {
			doStuffWithResult(result);
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = null;
		try {
			if(HQCHApplication.getInstance().getImageCache().isCached(params[0])){
				bmp = HQCHApplication.getInstance().getImageCache().get(params[0]);
			}else {
				URL url = new URL(params[0]);
				InputStream in = url.openStream();
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				HQCHApplication.getInstance().getImageCache()
						.put(params[0], bmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

}
