/*
 * Filterable list adapter for bus lines. addAll and clear change the source list mOriginalValues
 * under mLock, while rows are drawn from mObjects, which only a filter pass replaces. New data
 * therefore appears only after the filter runs. performFiltering copies the source under the lock
 * on the filter's worker thread, and publishResults swaps the shown list on the UI thread.
 */
package com.quavivio.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter ListAdapter 过滤 listview 数据
 */
public class BusLineFilterListAdapter extends BaseAdapter implements Filterable {
	private Filter mFilter;
	private Context context;

	/**
	 * Guards mOriginalValues only; mObjects is replaced wholesale in publishResults.
	 */
	private final Object mLock = new Object();
	private ArrayList<BusLine> mOriginalValues;
	private List<BusLine> mObjects;

	public BusLineFilterListAdapter(Context context) {
		this.context = context;
		mOriginalValues = new ArrayList<BusLine>();
		mObjects = new ArrayList<BusLine>();
	}

	/**
	 * A null list is ignored, and duplicates are appended as they come.
	 */
	public void addAll(ArrayList<BusLine> busLines){
		if(busLines !=null){
			synchronized (mLock) {
				if(mOriginalValues!=null){
					mOriginalValues.addAll(busLines);
				}
			}
		}
	}

	/**
	 * Empties only the source list, under mLock. The shown items stay until the next
	 * filter result.
	 */
	public void clear(){
		synchronized (mLock) {
			if(mOriginalValues !=null){
				mOriginalValues.clear();
			}
		}
	}
	
	@Override
	public int getCount() {
		// Counts the filtered list, so it is 0 until the first filter result arrives.
		return mObjects.size();
	}

	@Override
	public BusLine getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change whenever the filter changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates without a parent, and holder caching means each recycled row skips the
			// findViewById call.
			convertView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_line_history_item"),null);
			holder.busLineNameTv = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_busLineNameTv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusLine busline = mObjects.get(position);
		holder.busLineNameTv.setText(busline.line_name);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			// Created lazily once, and every later call reuses the same filter.
			mFilter = new LineFilter();
		}
		return mFilter;
	}

	static class ViewHolder {
		TextView busLineNameTv;
	}
	
	/** 数据过滤 */
	@SuppressWarnings("unchecked")
	private class LineFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null or empty constraint shows a copy of every line.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<BusLine> list;
				synchronized (mLock) {
					list = new ArrayList<BusLine>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				// Matching is case-insensitive and can occur anywhere in the name; for example
				// "m2" matches both "M2 Express" and "Line M20".
				String prefixString = prefix.toString().toLowerCase();

				ArrayList<BusLine> values;
				synchronized (mLock) {
					values = new ArrayList<BusLine>(mOriginalValues);
				}

				final int count = values.size();
				final ArrayList<BusLine> newValues = new ArrayList<BusLine>();

				for (int i = 0; i < count; i++) {
					final BusLine value = values.get(i);
					final String valueText = value.line_name.toLowerCase();

					if (valueText.contains(prefixString)) {
						newValues.add(value);
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Results are always a fresh list, so later changes to the source do not alter the
			// rows shown.
			mObjects = (List<BusLine>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// With zero matches, the view is told its data is invalid rather than just
				// changed.
				notifyDataSetInvalidated();
			}
		}

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			BusLine busline = (BusLine)resultValue;
			return busline.line_name;
		}
	}

}
