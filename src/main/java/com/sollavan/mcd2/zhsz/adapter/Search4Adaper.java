package com.sollavan.mcd2.zhsz.adapter;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.R;

/**
 * The steps of a route on the map page, one "desc" text a row.
 */
public class Search4Adaper extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<Map<String, String>> data;

	public Search4Adaper(Context context, List<Map<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search4, null);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(data.get(position).get("desc"));
		return convertView;
	}
}
