/*
 * List adapter for bus-line history that adds one extra footer row, a completion hint, after the
 * history rows. getCount reports the list size plus one, and getItemId gives -1 for the footer.
 * getView inflates the footer fresh each time, and reuses a recycled view for a history row only
 * when that view contains the line-name text view.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusLineHistory;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

class HistoryAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	List<BusLineHistory> arrayListNames;
	String[] fetFriendID;
	Activity activity;

	HistoryAdapter(Activity m_activity, ArrayList<BusLineHistory> arrayName) {
		this.activity = m_activity;
		this.arrayListNames = arrayName;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list reference directly and refreshes the list; a null list would make
	 * getCount throw.
	 */
	public void setDateSet(ArrayList<BusLineHistory> arrayName) {
		this.arrayListNames = null;
		this.arrayListNames = arrayName;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra one is the footer, so an empty history still yields one row.
		return arrayListNames.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Positions map straight to history entries; the footer position has no entry of its own.
		return arrayListNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// With 3 entries the count is 4: positions 0–2 return their own index and position 3, the
		// footer, returns -1.
		return position < getCount() - 1 ? position : -1;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	static class ViewHolder {

		TextView addr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// the last row is the completion hint footer
		if (position == getCount() - 1) {
			View footer = LayoutInflater.from(activity).inflate(
					ResUtil.getInstance(activity)
							.layout("cx_completion_hint_view"), null);
			return footer;
		} else {
			ViewHolder holder = new ViewHolder();

			// A recycled view may be a footer, which lacks cx_busLineNameTv; such views are
			// inflated again instead of being reused.
			if (convertView == null
					|| convertView.findViewById(ResUtil.getInstance(activity)
							.id("cx_busLineNameTv")) == null) {
				convertView = inflater.inflate(
						ResUtil.getInstance(activity).layout(
								"cx_bus_line_history_item"), null);
				holder.addr = (TextView) convertView.findViewById(ResUtil
						.getInstance(activity).id("cx_busLineNameTv"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.addr.setText(arrayListNames.get(position).lineName);
			return convertView;
		}
	}
}
