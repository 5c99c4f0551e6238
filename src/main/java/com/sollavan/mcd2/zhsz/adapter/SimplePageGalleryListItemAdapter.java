package com.sollavan.mcd2.zhsz.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItemVo;

/**
 * The pictures of the gallery above the list, each the size of the largest picture.
 */
@SuppressWarnings("deprecation")
public class SimplePageGalleryListItemAdapter extends TempBaseAdapter {
	private final Context context;
	private final ArrayList<SimplePageGalleryListItemVo> itemList;
	private final int width;
	private final int height;

	public SimplePageGalleryListItemAdapter(Context context, ArrayList<SimplePageGalleryListItemVo> itemList,
			int width, int height) {
		this.context = context;
		this.itemList = itemList;
		this.width = width;
		this.height = height;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(width, height));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageDrawable(getCachedDrawable(itemList.get(position).getPic()));
		return image;
	}
}
