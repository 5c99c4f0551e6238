package com.quavivio.app.bus.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

/**
 * The station names that contain what is typed (case-insensitive), for the station search field.
 * Like BusLineFilterListAdapter for lines: addAll and clear change the source list, the shown
 * names change when the filter runs.
 */
public class BusStationFilterListAdapter2 extends BaseAdapter implements Filterable {
	private final Context context;
	private final ResUtil resUtil;
	private final Object mLock = new Object();
	private final ArrayList<String> mOriginalValues = new ArrayList<String>();
	private List<String> mObjects = new ArrayList<String>();
	private Filter mFilter;

	public BusStationFilterListAdapter2(Context context, ResUtil resUtil) {
		this.context = context;
		this.resUtil = resUtil;
	}

	public void addAll(List<String> names) {
		if (names != null) {
			synchronized (mLock) {
				mOriginalValues.addAll(names);
			}
		}
	}

	public void clear() {
		synchronized (mLock) {
			mOriginalValues.clear();
		}
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public String getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resUtil.layout("cx_station_item"), null);
		}
		((TextView) convertView.findViewById(resUtil.id("cx_stationName"))).setText(mObjects.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					ArrayList<String> values;
					synchronized (mLock) {
						values = new ArrayList<String>(mOriginalValues);
					}
					ArrayList<String> matched = new ArrayList<String>();
					String typed = constraint == null ? "" : constraint.toString().toLowerCase();
					for (String name : values) {
						if (name.toLowerCase().contains(typed)) {
							matched.add(name);
						}
					}
					FilterResults results = new FilterResults();
					results.values = matched;
					results.count = matched.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mObjects = (List<String>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
