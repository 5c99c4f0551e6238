package com.sollavan.mcd2.zhsz.adapter;

import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the adapters over a list of items; subclasses build the rows.
 */
public abstract class ListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList;

	public ListAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public T getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
