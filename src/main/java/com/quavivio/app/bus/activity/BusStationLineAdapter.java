/*
 * Renders BusLine rows for a ListView, showing the line name, its destination and an arrival
 * status. Rows are recycled through a holder kept in each view's tag. The status depends on isibus
 * and waitTime: lines with isibus 0 show a fixed label in black with the clock icon hidden, and
 * the others show a blue arrival text with the clock visible. setDateSet swaps the backing list
 * and redraws.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

class BusStationLineAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	List<BusLine> arrayListLines;
	Context context;
	BusLine[] lineArray;

	BusStationLineAdapter(Context mContext, ArrayList<BusLine> arrayName) {
		context = mContext;
		arrayListLines = arrayName;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps a reference to the caller's list, not a copy.
	 */
	public void setDateSet(ArrayList<BusLine> arraylist) {
		arrayListLines = null;
		arrayListLines = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayListLines.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListLines.get(position);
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
		ViewHolder holder = new ViewHolder();

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Only a new row is inflated and has its four child views looked up; a recycled one
			// reuses them from its tag.
			convertView = inflater.inflate(ResUtil.getInstance(context).layout("cx_item_bus_station_lines"), null);
			holder.tvBusLine = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_tv_busline"));
			holder.tvDest = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_tv_dest"));
			holder.tvTime = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_tv_time"));
			holder.imgClock = (ImageView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_img_clock"));

			convertView.setTag(holder);
		}

		BusLine busLine = arrayListLines.get(position);

		holder.tvBusLine.setText(busLine.line_name);
		holder.tvDest.setText("开往 " + busLine.to);

		// 未开通的线路不显示到站时间
		if (busLine.isibus == 0) {
			// The color is set in both branches because a recycled row may carry the other
			// branch's color and icon visibility.
			holder.imgClock.setVisibility(View.GONE);
			holder.tvTime.setTextColor(context.getResources().getColor(ResUtil.getInstance(context).colors("cx_black")));
			holder.tvTime.setText("未开通");
		} else {
			holder.imgClock.setVisibility(View.VISIBLE);
			holder.tvTime.setTextColor(context.getResources().getColor(ResUtil.getInstance(context).colors("cx_bright_blue")));
			// waitTime is treated as seconds: under 60 shows an arriving label, exactly 99999
			// shows a waiting-for-departure label, and anything else shows whole minutes by
			// integer division, e.g. 185 gives "3分钟". The 99999 check comes after the under-60
			// check, and without it 99999 would show "1666分钟".
			if (busLine.waitTime < 60) {
				holder.tvTime.setText("即将进站");
			} else if (busLine.waitTime == 99999) {
				holder.tvTime.setText("等待发车");
			} else {
				holder.tvTime.setText((busLine.waitTime / 60) + "分钟");
			}
		}

		return convertView;
	}

	static class ViewHolder {

		TextView tvBusLine;
		TextView tvDest;
		TextView tvTime;
		ImageView imgClock;

	}

}
