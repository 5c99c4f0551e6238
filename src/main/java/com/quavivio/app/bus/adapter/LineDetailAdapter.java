/*
 * Shows the stations of one bus line as a numbered list. setDataSet copies the given stations into
 * the adapter's own list and clear empties it; both redraw the list. Each row shows its position
 * starting from 1, then the station name.
 */
package com.quavivio.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class LineDetailAdapter extends BaseAdapter {
	private ArrayList<BusStation> lines;
	private Context context;

	public LineDetailAdapter(Context context) {
		this.context = context;
		lines = new ArrayList<BusStation>();
	}

	/**
	 * Copies rather than keeps the given list, so later changes to the caller's list are not seen;
	 * a null list makes addAll throw.
	 */
	public void setDataSet(ArrayList<BusStation> line) {
		lines.clear();
		lines.addAll(line);
		notifyDataSetChanged();
	}
	public void clear(){
		lines.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getInstance(context).layout("cx_bus_line_item"), null);
		}

		TextView lineNameTv = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_text1"));
		// Compound drawables and their padding are reset on every call, so a recycled row never
		// shows an icon left from earlier use.
		lineNameTv.setCompoundDrawablePadding(0);
		lineNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Position 0 is shown as "1.", so numbering starts at one.
		lineNameTv.setText((position+1)+"."+lines.get(position).name);

		return convertView;
	}

}
