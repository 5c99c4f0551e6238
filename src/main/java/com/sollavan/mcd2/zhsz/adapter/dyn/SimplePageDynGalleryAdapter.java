/*
 * Supplies Gallery pages that each show one image downloaded from a URL in the given array.
 * getView looks the URL up in the shared soft-reference cache. On a miss it returns a placeholder
 * page and starts a LoadImageTask, which downloads and decodes the image on a worker thread,
 * stores it in the cache and posts message 0 to mHandler. The handler then calls
 * notifyDataSetChanged on the adapter's thread, so the Gallery asks for its views again and picks
 * up the cached bitmap.
 */
package com.sollavan.mcd2.zhsz.adapter.dyn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sollavan.mcd.widget.TouchBaseImageView;
import com.sollavan.mcd2.zhsz.R;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.compress.utils.IOUtils;

public class SimplePageDynGalleryAdapter extends BaseAdapter {

	private Context context;

	private String[] imageUrls;

	private SimplePageDynGalleryAdapter self = this;

	/**
	 * Counts download attempts per position, indexed like imageUrls.
	 */
	private int[] loadImageTiems;

	// 图片缓存
	public static Map<String, SoftReference<Bitmap>> imageCache;

	/**
	 * Set on the first cache miss so that only that miss posts an extra refresh; nothing resets it
	 * afterwards.
	 */
	private boolean flag = false;

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the adapter; worker
	 * tasks post here because notifyDataSetChanged belongs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					self.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}

		}
	};

	public SimplePageDynGalleryAdapter(Context c, String[] imageUrls) {
		context = c;
		this.imageUrls = imageUrls;
		loadImageTiems = new int[imageUrls.length];
		// The map is static, so all adapters share it, and each new adapter replaces it with an
		// empty map; it is synchronized because tasks write it from worker threads.
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	}

	public int getCount() {
		return imageUrls.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Bitmap bmp = null;
		if (imageCache.containsKey(imageUrls[position])) {
			SoftReference<Bitmap> softReference = imageCache
					.get(imageUrls[position]);
			// The reference may have been cleared by the garbage collector, or may hold null after
			// a failed decode; either way bmp stays null and the page counts as not loaded.
			if (softReference.get() != null) {
				bmp = softReference.get();
			}
		}
		
		if (null==bmp) {
			if (!flag) {
				flag = true;
				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
			}
			// 需要从网络加载
			if (loadImageTiems[position] <= 2) {
				// Counts 0, 1 and 2 pass the check, so each position is fetched at most three
				// times.
				LoadImageTask task = new LoadImageTask();
				task.execute(imageUrls[position]);
				loadImageTiems[position]++;
			}
			
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.imgback_564_320);

			TouchBaseImageView imageView = new TouchBaseImageView(context, bmp
					.getWidth(), bmp.getHeight());
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.layoutToCenter();
			imageView.setImageBitmap(bmp);

			return imageView;
		} else {
			TouchBaseImageView imageView = new TouchBaseImageView(context, bmp
					.getWidth(), bmp.getHeight());
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.layoutToCenter();
			imageView.setImageBitmap(bmp);
			return imageView;
		}
	}

	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream is = null;
			URLConnection conn = null;
			URL url = null;
			Bitmap image = null;
			try {
				url = new URL(params[0]);
				conn = url.openConnection();
				conn.connect();
				is = conn.getInputStream();
				// decodeStream gives null for data it cannot decode; that null is still cached and
				// the refresh still posted, so the next getView may try again.
				image = BitmapFactory.decodeStream(is);

				imageCache.put(params[0], new SoftReference<Bitmap>(image));

				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
			} catch (Exception e) {
				// A network or URL error skips both the cache write and the refresh.
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(is);
			}
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap image) {

		}
	}
}
