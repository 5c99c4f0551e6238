/*
 * Feeds a list of strings to a ListView, one row per string, inflated from a single-text layout.
 * The holder for each row is stored in the row's tag when the row is first inflated, so recycled
 * rows skip the view lookup. setDateSet swaps the backing list and redraws.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

class BusStationHistoryAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	List<String> arrayListNames;
	Activity activity;

	BusStationHistoryAdapter(Activity act, ArrayList<String> arrayName) {
		this.activity = act;
		this.arrayListNames = arrayName;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
	 * show up on the next redraw.
	 */
	public void setDateSet(ArrayList<String> arraylist) {
		arrayListNames = null;
		arrayListNames = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayListNames.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder in its tag; only a fresh row is
		// inflated and has its TextView found.
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(ResUtil.getInstance(activity).layout("cx_bus_line_history_item"), null);
			holder.addr = (TextView) convertView.findViewById(ResUtil.getInstance(activity).id("cx_busLineNameTv")); // 站名
			convertView.setTag(holder);
		}

		holder.addr.setText(arrayListNames.get(position));

		return convertView;
	}

	static class ViewHolder {

		TextView addr;

	}

}
