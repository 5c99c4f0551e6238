/*
 * Lets the user pick the alighting station for the current bus line, working on static state in
 * BusOnlineApp. onCreate finds the positions of the reference (waiting) station and the current
 * alarm station in sCurrentBusLine.station and fills the list. After 500 ms it scrolls so that the
 * alarm station, or else the reference station, sits near the middle of the screen. Tapping a
 * station after the reference stores it in sAlarmStation, returns RESULT_OK and finishes; a tap on
 * the reference or an earlier station only shows a toast. The inner adapter greys earlier
 * stations, highlights the reference and shows a clock icon on the alarm station.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class IntelligentBusStationListActivity extends ExActivity implements AdapterView.OnItemClickListener{

	private Button leftBtn;
	private TextView titleTv;
	private ListView listView;
	private BusStationListAdapter mAdapter;
	/**
	 * Positions of the reference and alarm stations in the station list; each stays 0 when its
	 * station is null or not found.
	 */
	private int indexRefStation, indexAlarmStation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(ResUtil.getInstance(this).layout(
				"cx_activity_station_list"));
		
		mAdapter = new BusStationListAdapter(this);

		leftBtn = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftBtn.setVisibility(View.VISIBLE);

		titleTv = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_titleTv"));
		titleTv.setText("选择下车站点");
		
		listView = (ListView) findViewById(ResUtil.getInstance(this).id(
				"cx_list"));
		listView.setAdapter(mAdapter);
		boolean bGetIndexRef = false, bGetIndexAlarm = false;
		// sCurrentBusLine must be set. The first match wins for each station, and the loop stops
		// once both are found.
		int count = BusOnlineApp.sCurrentBusLine.station.size();
		for (int i = 0; i < count; i++) {
			if(BusOnlineApp.sCurrentStationRef != null
					&& !bGetIndexRef && BusOnlineApp.sCurrentBusLine.station.get(i).id.equals(BusOnlineApp.sCurrentStationRef.id) ){
				bGetIndexRef = true;
				indexRefStation = i;
			}
			if(BusOnlineApp.sAlarmStation != null
					&& !bGetIndexAlarm && BusOnlineApp.sCurrentBusLine.station.get(i).id.equals(BusOnlineApp.sAlarmStation.id) ){
				bGetIndexAlarm = true;
				indexAlarmStation = i;
			}
			if(bGetIndexRef && bGetIndexAlarm){
				break;
			}
		}
		mAdapter.setDataSet(BusOnlineApp.sCurrentBusLine.station);
		listView.setOnItemClickListener(this);
		
		// The delay lets the list lay out so that the first and last visible positions are known.
		// Example: alarm index 20 with positions 0–9 visible gives (9-0)/2 = 4, so position 16 is
		// selected.
		new Handler().postDelayed(new Runnable(){  
		    public void run() {  
		        //当前界面滑动到指定的位置  
		    	try{
			    	// An alarm index of 0 is treated like no alarm, and the list centres on the
			    	// reference station.
			    	if(indexAlarmStation > 0){
			    		listView.setSelection(indexAlarmStation - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition())/2);
			    	}else{
			    		listView.setSelection(indexRefStation - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition())/2);
			    	}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }  
		}, 500);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The comparison uses <=, so the reference station itself is also refused.
		if(position <= indexRefStation){
			Toast.makeText(this, "不能选择候车站点之前的站点", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, new StringBuilder().append("已设置\"").append(mAdapter.getItem(position).name).append("\"为下车站点").toString(), Toast.LENGTH_LONG).show();
			// getView reads the same static field when it draws the clock icon.
			BusOnlineApp.sAlarmStation = mAdapter.getItem(position);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	public class BusStationListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<BusStation> lines;

		public BusStationListAdapter(Context context) {
			this.context = context;
			lines = new ArrayList<BusStation>();
		}

		/**
		 * The stations are copied into the adapter's own list, so later changes to the caller's
		 * list show only after another call.
		 */
		public void setDataSet(ArrayList<BusStation> lines) {
			this.lines.clear();
			this.lines.addAll(lines);
			this.notifyDataSetChanged();
		}

		public void clear() {
			this.lines.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lines.size();
		}

		@Override
		public BusStation getItem(int position) {
			return lines.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						ResUtil.getInstance(IntelligentBusStationListActivity.this)
								.layout("cx_station_item"), null);
				viewHolder.text1 = (TextView) convertView
						.findViewById(ResUtil.getInstance(
								IntelligentBusStationListActivity.this).id("cx_text1"));
				viewHolder.text2 = (TextView) convertView
						.findViewById(ResUtil.getInstance(
								IntelligentBusStationListActivity.this).id("cx_text2"));
				viewHolder.image1 = (ImageView) convertView
						.findViewById(ResUtil.getInstance(
								IntelligentBusStationListActivity.this).id("cx_alarmClock"));
				viewHolder.image2 = (ImageView) convertView
						.findViewById(ResUtil.getInstance(
								IntelligentBusStationListActivity.this).id("cx_arrow"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows before the reference are grey, the reference is red with text2 shown, and later
			// rows are black with the arrow shown.
			if(position < indexRefStation){
				viewHolder.text1.setTextColor(0xFF888888);
				viewHolder.text2.setVisibility(View.GONE);
				viewHolder.image2.setVisibility(View.GONE);
			}else if(position == indexRefStation){
				viewHolder.text1.setTextColor(0xFFFF0000);
				viewHolder.text2.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.GONE);
			}else{
				viewHolder.text1.setTextColor(0xFF000000);
				viewHolder.text2.setVisibility(View.GONE);
				viewHolder.image2.setVisibility(View.VISIBLE);
			}
			// image1 visibility is set only when an alarm station exists.
			if(BusOnlineApp.sAlarmStation != null){
				if(lines.get(position).id.equals(BusOnlineApp.sAlarmStation.id)){
					viewHolder.image1.setVisibility(View.VISIBLE);
				}else{
					viewHolder.image1.setVisibility(View.GONE);
				}
			}
			// Rows are numbered from 1, for example "1.name" at position 0.
			viewHolder.text1.setText(new StringBuilder().append(position + 1).append(".").append(lines.get(position).name).toString());
			return convertView;
		}

		private class ViewHolder {
			public TextView text1, text2;
			public ImageView image1, image2;
		}
	}
}
