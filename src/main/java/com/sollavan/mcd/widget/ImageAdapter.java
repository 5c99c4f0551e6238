package com.sollavan.mcd.widget;

import java.util.List;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The pictures of a gallery, one image file path an item.
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> files;

	public ImageAdapter(Context context, List<String> files) {
		this.context = context;
		this.files = files;
	}

	public int getCount() {
		return files.size();
	}

	public Object getItem(int position) {
		return files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setImageBitmap(BitmapFactory.decodeFile(files.get(position)));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new Gallery.LayoutParams(240, 360));
		return view;
	}
}
