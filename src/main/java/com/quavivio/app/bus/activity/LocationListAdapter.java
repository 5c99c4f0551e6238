/*
 * Backs a list of places: each row, inflated from cx_bus_route_location_item, shows one
 * LocationInfo's name and address. The adapter keeps the caller's list itself, not a copy. addMore
 * therefore appends into that same list and then tells the view to redraw.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivio.app.bus.bean.LocationInfo;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

class LocationListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LocationInfo> listItem;

	public LocationListAdapter(Context con, ArrayList<LocationInfo> list) {
		this.context = con;
		this.listItem = list;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The new items go after the existing ones, so rows already shown keep their positions.
	 */
	public void addMore(ArrayList<LocationInfo> moreList) {
		listItem.addAll(moreList);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View statusView;
		// A recycled row is reused as is, and a new one is inflated only when none is given. Both
		// text views are looked up again on every call.
		if (null != convertView) {
			statusView = convertView;
		} else
			statusView = LayoutInflater.from(context).inflate(
					ResUtil.getInstance(context).layout("cx_bus_route_location_item"), null);
		ViewHolder holder = new ViewHolder();
		holder.tvItemName = (TextView) statusView.findViewById(ResUtil.getInstance(context).id("cx_tv_location_name"));
		holder.tvItemAddress = (TextView) statusView.findViewById(ResUtil.getInstance(context).id("cx_tv_location_add"));
		holder.tvItemName.setText(listItem.get(position).getName());
		holder.tvItemAddress.setText(listItem.get(position).getAddress());
		return statusView;
	}

	public static class ViewHolder {
		TextView tvItemName;
		TextView tvItemAddress;
	}

}
