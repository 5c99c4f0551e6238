/*
 * Shows the bus lines that serve one station, refreshes them on a countdown and opens a detail
 * screen for a tapped line. onCreate reads the station name and any starting list from the Intent
 * and binds to the service adapter. serviceReady starts a countdown driven by mHandler that shows
 * 9 to 0, one step per second. At zero it calls doBusFindBusLines, whose result returns through
 * callback and onRefreshFinished, which restarts the countdown. Tapping a line sends one of two
 * requests, depending on its isibus flag, under a progress dialog. The matching callback branch
 * fills in clicked and starts the next activity.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.RotateImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class BusStationQueryActivity extends Activity implements
		View.OnClickListener, ServiceAdapter.ServiceAdapterCallback {
	/**
	 * Holds the delayed task from onRefreshFinished; it is cancelled and replaced on each short
	 * refresh and cancelled in onDestroy.
	 */
	private Timer mTimer;
	private String mapType = "BAIDU_MAP";
	private boolean mHasFocus;
	private TextView mTextViewTitle;
	private TextView mTextViewLineNum;
	private TextView mTextViewCount;
	private Button mButtonBack;
	private RotateImageView mRotateImageViewRefresh;
	private ListView mListViewBusLines;
	private Button mButtonStart;
	private Button mButtonEnd;

	/**
	 * The text "0" means no sub-line id; callback only opens the common-line detail when neither
	 * id is "0".
	 */
	private String leftID = "0";
	private String rightID = "0";
	/**
	 * Each request id is set from the ServiceAdapter call that sends it; callback acts on a result
	 * only when its messageId equals the stored id, so writing -1 here makes a late result be
	 * ignored.
	 */
	private int getCommonBusLineTaskID;
	private int busLineChangeLeftTaskID;

	private ServiceAdapter mServiceAdapter;
	private String mBusStation;
	private ArrayList<BusLine> mArrayListBusLines;
	private Handler mHandler;
	private int getBusLinesByBusStationTaskID;

	private long startTime;
	private BusStationLineAdapter mAdapterBusStationLine;
	private ProgressDialogEx dialog;
	/**
	 * The line tapped most recently; the 1021 and 1007 branches of callback copy path, station and
	 * line_id2 into this object.
	 */
	private BusLine clicked;

	@Override
	public void serviceReady() {
		// The countdown starts only once the service is bound, so the first automatic fetch has a
		// connected adapter.
		waitToRefresh();
	}

	@Override
	public void callback(int messageId, Result result) {
		try {
			// On a failed request the list refresh still goes through onRefreshFinished so the
			// countdown restarts, while any other request only closes its progress dialog.
			if (result.arg2 == -1) {
				if (result.requestType == 1018) {
					onRefreshFinished();
				} else if ((dialog != null) && (dialog.isShowing())) {
					dialog.dismiss();
				}
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
			} else if (result.requestType == 1018) {
				// Results for a list fetch that has been superseded by a newer doBusFindBusLines
				// call carry an older id and are dropped here.
				if (getBusLinesByBusStationTaskID == messageId) {
					Response resp = (Response) result.obj;
					if (resp != null && resp.success) {
						ArrayList<BusLine> busLines = (ArrayList<BusLine>) resp.data;
						if (busLines != null) {
							mArrayListBusLines = busLines;

							// The new list is grouped and ordered before the adapter sees it;
							// onRefreshFinished sorts and sets it again after its delay.
							sortBusLines();

							mAdapterBusStationLine
									.setDateSet(mArrayListBusLines);
						}
					}
					// Runs even when the response failed or had no data, so the refresh cycle
					// never stops.
					onRefreshFinished();
				}
			} else if (result.requestType == 1021) {
				if (getCommonBusLineTaskID == messageId) {
					Response resp = (Response) result.obj;
					if (resp != null) {
						if (resp.success) {
							BusLine line = (BusLine) resp.data;
							if (line == null) {
								Toast.makeText(this, "查询失败:" + resp.msg,
										Toast.LENGTH_SHORT).show();
							} else {
								clicked.path = line.path;
								clicked.station = line.station;
								clicked.line_id2 = line.line_id2;
								// Both sub-line ids from the tapped line must be set; a line with
								// only one id gets the single-line failure toast.
								if (!leftID.equals("0") && !rightID.equals("0")) {
									Intent intent = new Intent(this,
											CommonLineDetailActivity.class);
									intent.putExtra("LEFT_ID", leftID);
									intent.putExtra("RIGHT_ID", rightID);
									intent.putExtra("DATA", clicked);
									startActivity(intent);
								} else {
									Toast.makeText(this,
											"只有一条线路，查询失败." + resp.msg,
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(this, "查询失败:" + resp.msg,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT)
								.show();
					}
					// The dialog is closed on every outcome of this branch, so it never stays open
					// after a matched result.
					if ((dialog != null) && (dialog.isShowing())) {
						dialog.dismiss();
					}
				}
			} else if (result.requestType == 1007) {
				if (busLineChangeLeftTaskID == messageId) {
					BusLineJSONResponse busLineJSONResponse = (BusLineJSONResponse) result.obj;
					if (busLineJSONResponse.success) {
						BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busStationRef;
						// When the response gives no station reference, the first station of the
						// returned line is used instead, but only if that station list is not
						// empty.
						if (BusOnlineApp.sCurrentStationRef == null
								&& busLineJSONResponse.busLine != null
								&& busLineJSONResponse.busLine.station != null
								&& busLineJSONResponse.busLine.station.size() > 0) {
							BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busLine.station
									.get(0);
						}

						if (busLineJSONResponse.busLine != null) {
							// The returned line is marked with isibus 1 before its path and
							// stations are copied into clicked.
							busLineJSONResponse.busLine.isibus = 1;
						}
						BusLine line = busLineJSONResponse.busLine;
						if (line == null) {
							Toast.makeText(this,
									"查询失败:" + busLineJSONResponse.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							clicked.path = line.path;
							clicked.station = line.station;
							clicked.line_id2 = line.line_id2;
							// The tapped line, now holding the fetched path and stations, is
							// handed to ElectronBoardActivity through this static field rather
							// than the Intent.
							BusOnlineApp.sCurrentBusLine = clicked;
							Intent intent = new Intent(this,
									ElectronBoardActivity.class);
							intent.putExtra("FROM", "busStationQuery");
							startActivity(intent);
						}
					} else {
						Toast.makeText(this,
								"查询失败:" + busLineJSONResponse.msg,
								Toast.LENGTH_SHORT).show();
					}
					if ((dialog != null) && (dialog.isShowing())) {
						dialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A list-refresh failure shows no toast here, because that request has no dialog to
			// close.
			if (result != null && result.requestType != 1018
					&& (dialog != null) && (dialog.isShowing())) {
				dialog.dismiss();
				Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getInstance(this).layout(
				"cx_activity_query_bus_station"));
		findViewById();
		initView();
		setListener();

		// callback and serviceReady arrive through this adapter; doUnbindService in onDestroy is
		// its counterpart.
		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();

		// Message 1 carries the remaining seconds in arg1; waitToRefresh sends it with 9, so the
		// fetch starts about nine seconds later, after 9, 8 ... 1 each wait 1000 ms and 0 is
		// reached.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					int count = msg.arg1;
					mTextViewCount.setText(String.valueOf(msg.arg1));
					final int nextCount = count - 1;
					// With count 3 the view shows 3 and message 2 is queued; the fetch branch runs
					// only once a message with 0 arrives.
					if (count > 0) {
						Message message = obtainMessage(1);
						message.arg1 = nextCount;
						sendMessageDelayed(message, 1000);
					} else {
						// The counter text is reset to 9 and hidden while the refresh icon spins
						// during the fetch.
						int mRefreshNum = 9;
						mTextViewCount.setText(new StringBuilder(String
								.valueOf(mRefreshNum)).toString());
						mTextViewCount.setVisibility(View.INVISIBLE);
						mRotateImageViewRefresh.setVisibility(View.VISIBLE);
						mRotateImageViewRefresh.startAnimation();
						// Without window focus no request is sent and the countdown simply starts
						// over, so a hidden screen does not poll.
						if (mHasFocus) {
							doBusFindBusLines();
						} else {
							waitToRefresh();
						}
					}
					break;
				}
			};
		};
	}

	private void findViewById() {
		mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_titleTv"));
		mTextViewLineNum = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_tv_busline_num"));
		mTextViewCount = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_tv_count"));
		mButtonBack = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_left_button"));
		mButtonStart = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_btn_start_from"));
		mButtonEnd = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_btn_to_end"));
		mRotateImageViewRefresh = (RotateImageView) findViewById(ResUtil
				.getInstance(this).id("cx_rlv_refresh"));
		mListViewBusLines = (ListView) findViewById(ResUtil.getInstance(this)
				.id("cx_lv_buslines"));
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				ResUtil.getInstance(this).layout("cx_item_footer_divider"),
				null, false);
		mListViewBusLines.addFooterView(view);
		mListViewBusLines.setFooterDividersEnabled(true);
		// The station name is needed for every list request and for both direction buttons; the
		// Intent list is only the initial content.
		mBusStation = getIntent().getStringExtra("busStation");
		mArrayListBusLines = (ArrayList<BusLine>) getIntent()
				.getSerializableExtra("buslines");

		mTextViewTitle.setText(mBusStation);
		mButtonBack.setVisibility(View.VISIBLE);

		// An empty list keeps sorting, the adapter and the line count working when the Intent has
		// no list.
		if (mArrayListBusLines == null)
			mArrayListBusLines = new ArrayList<BusLine>();

		sortBusLines();

		mAdapterBusStationLine = new BusStationLineAdapter(this,
				mArrayListBusLines);
		mListViewBusLines.setAdapter(mAdapterBusStationLine);
		mTextViewLineNum.setText(String.format("共%1$s条线路",
				mArrayListBusLines.size()));
	}

	private void setListener() {
		mButtonBack.setOnClickListener(this);
		mButtonStart.setOnClickListener(this);
		mButtonEnd.setOnClickListener(this);
		mListViewBusLines.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				clicked = (BusLine) mAdapterBusStationLine.getItem(pos);
				// line_id is overwritten with subline_id before either request, since
				// busLineChange is sent with line_id.
				clicked.line_id = clicked.subline_id;
				// Lines with isibus 0 ask for the common line with leftID; other lines need a
				// selected station, whose fields are first copied into the app-wide selected
				// location.
				if (clicked.isibus == 0) {
					leftID = clicked.subline_id;
					rightID = clicked.subline_id2;
					getCommonBusLineTaskID = mServiceAdapter
							.getCommonBusLine(leftID, mapType);
				} else {
					if (clicked.selectedBusStation != null) {
						BusStation clickedStation = clicked.selectedBusStation;
						BusOnlineApp.getSelectedStationLocation().id = clickedStation.id;
						BusOnlineApp.getSelectedStationLocation().code = clickedStation.code;
						BusOnlineApp.getSelectedStationLocation().lat = clickedStation.lat;
						BusOnlineApp.getSelectedStationLocation().lng = clickedStation.lng;
						BusOnlineApp.getSelectedStationLocation().name = clickedStation.name;
						busLineChangeLeftTaskID = mServiceAdapter
								.busLineChange(clicked.line_id, "",
										clickedStation.lng, clickedStation.lat,
										mapType, true);
					} else {
						Toast.makeText(BusStationQueryActivity.this,
								"获取站点位置失败", Toast.LENGTH_SHORT).show();
						// Returning here skips the progress dialog, since no request was sent.
						return;
					}
				}

				// The dialog closes itself after 50000 ms; both cancel paths clear the pending
				// request id, so a result arriving later no longer matches in callback.
				dialog = ProgressDialogEx.show(BusStationQueryActivity.this,
						"", "正在查询...", true, 50000,
						new ProgressDialogEx.OnCancelListener2() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (clicked.isibus == 0) {
									getCommonBusLineTaskID = -1;
								} else {
									busLineChangeLeftTaskID = -1;
								}
							}

							@Override
							public void onAutoCancel(DialogInterface dialog) {
								if (clicked.isibus == 0) {
									getCommonBusLineTaskID = -1;
								} else {
									busLineChangeLeftTaskID = -1;
								}
								Toast.makeText(
										BusStationQueryActivity.this,
										"查询失败:连接超时",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
	}

	/**
	 * Lines with isibus other than 0 come first and those with 0 follow, each group ordered by
	 * orderByAlphabetical; the list object itself is refilled, so the adapter's reference stays
	 * valid.
	 */
	private void sortBusLines() {
		ArrayList<BusLine> arrayListIBus = new ArrayList<BusLine>();
		ArrayList<BusLine> arrayListNoneIBus = new ArrayList<BusLine>();
		for (BusLine busLine : mArrayListBusLines) {
			if (busLine.isibus == 0) {
				arrayListNoneIBus.add(busLine);
			} else {
				arrayListIBus.add(busLine);
			}
		}
		mArrayListBusLines.clear();
		orderByAlphabetical(arrayListIBus);
		orderByAlphabetical(arrayListNoneIBus);
		mArrayListBusLines.addAll(arrayListIBus);
		mArrayListBusLines.addAll(arrayListNoneIBus);
	}

	private void updateAdapter() {
		mAdapterBusStationLine.setDateSet(mArrayListBusLines);
	}

	private void updateLineCounts() {
		mTextViewLineNum.setText(String.format("共%1$s条线路",
				mArrayListBusLines.size()));
	}

	private void onRefreshFinished() {
		long endTime = System.currentTimeMillis();
		long diff = endTime - startTime;
		// Keeps the refresh icon spinning for at least 1200 ms from startTime: a reply after 300
		// ms waits 900 ms more, while a reply after 2000 ms is applied at once.
		if (diff < 1200) {
			if (mTimer != null)
				mTimer.cancel();
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so the view updates are posted
					// back to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sortBusLines();
							updateAdapter();
							updateLineCounts();
							waitToRefresh();
						}
					});
				}
			}, 1200 - diff);
		} else {
			sortBusLines();
			updateLineCounts();
			updateAdapter();
			waitToRefresh();
		}
	}

	/**
	 * Swaps the spinning icon back for the counter and sends message 1 with 9 at once, so the
	 * first number shows without delay.
	 */
	private void waitToRefresh() {
		mTextViewCount.setVisibility(View.VISIBLE);
		mRotateImageViewRefresh.stopAnimation();
		mRotateImageViewRefresh.setEnabled(true);
		mRotateImageViewRefresh.setVisibility(View.INVISIBLE);
		Message message = mHandler.obtainMessage(1);
		message.arg1 = 9;
		mHandler.sendMessage(message);
	}

	/** 字母排序:按线路名字排序 */
	private void orderByAlphabetical(ArrayList<BusLine> arrayList) {
		Collections.sort(arrayList, new Comparator<BusLine>() {
			@Override
			public int compare(BusLine s1, BusLine s2) {
				// Two numeric names compare as integers, so "2" sorts before "10"; otherwise they
				// compare as text ignoring case, so "10" sorts before "K1".
				if (CommonUtil.isInteger(s1.line_name) && CommonUtil.isInteger(s2.line_name)) {
					return Integer.valueOf(s1.line_name).compareTo(
							Integer.valueOf(s2.line_name));
				}
				return s1.line_name.compareToIgnoreCase(s2.line_name);
			}

		});
	};

	private ArrayList<BusLine> orderByTime(ArrayList<BusLine> arrayList) {
		Collections.sort(arrayList, new Comparator<BusLine>() {

			@Override
			public int compare(BusLine arg0, BusLine arg1) {
				return Integer.valueOf(arg0.waitTime).compareTo(
						Integer.valueOf(arg1.waitTime));
			}

		});
		return arrayList;
	}

	private ArrayList<BusLine> orderBySameLineName(
			ArrayList<BusLine> arrayList) {
		ArrayList<BusLine> arrayListOrderBySameName = new ArrayList<BusLine>();

		BusLine busLinecComparator;
		while (arrayList.size() > 0) {
			busLinecComparator = arrayList.get(0);
			arrayList.remove(0);
			arrayListOrderBySameName.add(busLinecComparator);

			for (int i = 0; i < arrayList.size(); i++) {
				BusLine busLineComparator1 = arrayList.get(i);
				if (busLinecComparator.line_name.trim().equals(
						busLineComparator1.line_name)) {
					arrayList.remove(busLineComparator1);
					arrayListOrderBySameName.add(busLineComparator1);
					break;
				}
			}

		}
		return arrayListOrderBySameName;
	}

	private void doBusFindBusLines() {
		// startTime is what onRefreshFinished measures the minimum spin time from.
		startTime = System.currentTimeMillis();
		getBusLinesByBusStationTaskID = mServiceAdapter
				.getBusLinesByBusStation(mBusStation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getInstance(this).id("cx_left_button")) {
			finish();
		} else if (id == ResUtil.getInstance(this).id("cx_rlv_refresh")) {
			mRotateImageViewRefresh.setEnabled(false);
			mRotateImageViewRefresh.startAnimation();
			doBusFindBusLines();
		} else if (id == ResUtil.getInstance(this).id("cx_btn_start_from")) {
			Intent intent = new Intent(this,
					BusStationsBetweenQueryActivity.class);
			intent.putExtra("busStation", mBusStation);
			// Both buttons open the same activity for this station and differ only in the
			// direction extra, 0 here and 1 below.
			intent.putExtra("direction", 0);
			startActivity(intent);
		} else if (id == ResUtil.getInstance(this).id("cx_btn_to_end")) {
			Intent intent = new Intent(this,
					BusStationsBetweenQueryActivity.class);
			intent.putExtra("busStation", mBusStation);
			intent.putExtra("direction", 1);
			startActivity(intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// mHasFocus decides, when the countdown reaches zero, whether a fetch is sent.
		if (hasFocus) {
			mHasFocus = true;
		} else {
			mHasFocus = false;
		}
	}

	@Override
	public void onDestroy() {
		if (mArrayListBusLines != null) {
			mArrayListBusLines.clear();
			mArrayListBusLines = null;
		}
		mServiceAdapter.doUnbindService();
		// Pending countdown messages are removed before the handler is dropped, so no tick runs
		// after destruction.
		mHandler.removeMessages(1);
		mHandler = null;
		// Cancelling the timer stops a delayed onRefreshFinished task from running after the list
		// has been cleared and set to null above.
		if (mTimer != null)
			mTimer.cancel();
		super.onDestroy();
	}
}
