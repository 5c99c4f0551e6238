/*
 * Shows the bus lines that run directly between two stations. The list starts from the one passed
 * in the Intent and is re-queried through a bound ServiceAdapter on a repeating countdown. Binding
 * calls serviceReady, which starts the handler countdown; when it reaches zero the direct-line
 * query is sent, and its reply in callback either replaces and re-sorts the list or just restarts
 * the countdown. Tapping a row sends a detail request chosen by the row's isibus flag and shows a
 * progress dialog. Each reply is matched against the stored task id, copies route data into the
 * tapped line and opens a detail or board screen.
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
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.RotateImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 公交站查询结果展示界面
 */
public class BusStationBQueryResultActivity extends Activity implements View.OnClickListener,
		ServiceAdapter.ServiceAdapterCallback {

	private Button mButtonBack;
	private RotateImageView mRotateImageViewRefresh;
	private TextView mTextViewTitle, mTextViewCount, mTextViewBegin, mTextViewEnd;
	private ListView mListViewQueryResult;

	private BQueryResultAdapter mAdapterQueryResult;
	private ArrayList<BusLine> mArrayListBusLines;

	/**
	 * Ids returned by the ServiceAdapter request calls; callback acts on a reply only when its
	 * messageId equals the matching stored id, and cancelling the progress dialog sets the id to
	 * -1 so a later reply no longer matches.
	 */
	private int getBusLinesBetweenStationsTaskID, getCommonBusLineTaskID, busLineChangeLeftTaskID, getBusLinesByIDTaskID;
	private String mBusStationStart, mBusStationDest;
	private String mBeginStation, mEndStation;

	private Handler mHandler;
	private ServiceAdapter mServiceAdapter;

	/**
	 * Row last tapped; callback writes path, station and line_id2 from the detail reply into this
	 * object before passing it on, so it must still be the tapped row when the reply arrives.
	 */
	private BusLine clicked;
	/**
	 * leftID and rightID start as "0" and are set from a tapped isibus 0 row; callback opens the
	 * common-line screen only when both differ from "0". mapType is sent with every detail
	 * request.
	 */
	private String leftID = "0", rightID = "0", mapType = "BAIDU_MAP";
	/**
	 * Delays the end of a fast refresh; it is cancelled and recreated on each early reply and
	 * cancelled in onDestroy.
	 */
	private Timer mTimer;
	private ProgressDialogEx dialog;

	/**
	 * Time the latest direct-line query was sent, read by onRefreshFinished to keep the spinner up
	 * for at least 1200 ms.
	 */
	private long startTime;

	@Override
	public void serviceReady() {

		// The first automatic query waits for the service to be bound; until then only the list
		// from the Intent is shown.
		waitToRefresh();

	}

	@Override
	public void callback(int messageId, Result result) {

		try {
			// arg2 of -1 marks a failed request: the direct-line query just restarts the
			// countdown, while the detail queries close their dialog so the user can tap again.
			if (result.arg2 == -1) {
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
				if (getBusLinesBetweenStationsTaskID == messageId) {
					waitToRefresh();
				} else if ((getCommonBusLineTaskID == messageId || busLineChangeLeftTaskID == messageId)
						&& dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else if (result.requestType == 1020
					&& getBusLinesBetweenStationsTaskID == messageId) {
				// 公交站之间直达线路查询结果
				Response resp = (Response) result.obj;
				// A reply that fails or holds no lines keeps the current list and restarts the
				// countdown, so polling continues.
				if (resp != null && resp.success) {
					@SuppressWarnings("unchecked")
					ArrayList<BusLine> busLines = (ArrayList<BusLine>) resp.data;
					if (busLines != null && busLines.size() > 0) {
						mArrayListBusLines = busLines;
						onRefreshFinished();
					} else {
						Toast.makeText(this, "没有直达站点，请使用换乘查询", Toast.LENGTH_SHORT).show();
						waitToRefresh();
					}
				} else {
					waitToRefresh();
				}
			} else if (result.requestType == 1021 && getCommonBusLineTaskID == messageId) {
				// 常规线路详情查询结果
				Response resp = (Response) result.obj;
				if (resp != null) {
					if (resp.success) {
						BusLine line = (BusLine) resp.data;
						if (line == null) {
							Toast.makeText(this, "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
						} else {

							// Only route fields are copied, so the tapped row keeps its own name
							// and wait time when it is passed on as DATA.
							clicked.path = line.path;
							clicked.station = line.station;
							clicked.line_id2 = line.line_id2;
							// 打开常规线路详情界面
							if (!leftID.equals("0") && !rightID.equals("0")) {
								// Reached only when both ids taken from the tapped row differ from
								// "0"; the ids and the updated row go to CommonLineDetailActivity
								// as LEFT_ID, RIGHT_ID and DATA.
								Intent intent = new Intent(BusStationBQueryResultActivity.this, CommonLineDetailActivity.class);
								intent.putExtra("LEFT_ID", leftID);
								intent.putExtra("RIGHT_ID", rightID);
								intent.putExtra("DATA", clicked);
								startActivity(intent);
							} else {
								Toast.makeText(this, "只有一条线路，查询失败." + resp.msg, Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(this, "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
				}
				// The dialog is closed after every outcome of this reply, success or failure.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else if (result.requestType == 1007 && busLineChangeLeftTaskID == messageId) {
				BusLineJSONResponse busLineJSONResponse = (BusLineJSONResponse) result.obj;
				if (busLineJSONResponse.success) {
					// The reply's station reference becomes the app-wide current station; when it
					// is null the line's first station is used instead, e.g. a line with stations
					// [S1, S2] sets S1.
					BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busStationRef;
					if (BusOnlineApp.sCurrentStationRef == null && busLineJSONResponse.busLine != null
							&& busLineJSONResponse.busLine.station != null && busLineJSONResponse.busLine.station.size() > 0) {

						BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busLine.station.get(0);
					}
					if (busLineJSONResponse.busLine != null) {
						busLineJSONResponse.busLine.isibus = 1;
					}
					BusLine line = busLineJSONResponse.busLine;
					if (line == null) {
						Toast.makeText(this, "查询失败:" + busLineJSONResponse.msg, Toast.LENGTH_SHORT).show();
					} else {

						clicked.path = line.path;
						clicked.station = line.station;
						clicked.line_id2 = line.line_id2;
						// ElectronBoardActivity gets the line through the static sCurrentBusLine;
						// only FROM is put in the Intent.
						BusOnlineApp.sCurrentBusLine = clicked;
						Intent intent = new Intent(BusStationBQueryResultActivity.this, ElectronBoardActivity.class);
						intent.putExtra("FROM", "busStationQuery");
						startActivity(intent);
					}
				} else {
					Toast.makeText(this, "查询失败:" + busLineJSONResponse.msg, Toast.LENGTH_SHORT).show();
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while handling a reply lands here; for the detail requests an open
			// dialog is closed with a failure toast, while a failed direct-line reply (type 1020)
			// only prints the trace.
			if (result != null && result.requestType != 1020
					&& dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_bus_station_bquery_result"));

		findViewById();
		initView();
		setListener();

		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();

		// Countdown driven by message 1, whose arg1 is the number shown. Starting from 9, each
		// message shows its value and reposts value-1 after 1000 ms; the message carrying 0 resets
		// the label to 9, swaps it for the spinning icon and sends the query, so about nine
		// seconds pass between showing 9 and querying.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					int count = msg.arg1;
					mTextViewCount.setText(String.valueOf(msg.arg1));

					// count-- tests the old value and then decrements, so showing 3 posts 2, and
					// showing 0 fails the test.
					if (count-- > 0) {
						Message message = obtainMessage(1);
						message.arg1 = count;
						sendMessageDelayed(message, 1000);
					} else {
						count = 9;
						mTextViewCount.setText(count + "");
						mTextViewCount.setVisibility(View.INVISIBLE);
						mRotateImageViewRefresh.setVisibility(View.VISIBLE);
						mRotateImageViewRefresh.startAnimation();
						doBusFindBusLines();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void findViewById() {

		mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		mTextViewCount = (TextView) findViewById(ResUtil.getInstance(this).id("cx_tv_count"));
		mTextViewBegin = (TextView) findViewById(ResUtil.getInstance(this).id("cx_tv_bus_begin"));
		mTextViewEnd = (TextView) findViewById(ResUtil.getInstance(this).id("cx_tv_bus_end"));

		mButtonBack = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		mRotateImageViewRefresh = (RotateImageView) findViewById(ResUtil.getInstance(this).id("cx_rlv_refresh"));

		mListViewQueryResult = (ListView) findViewById(ResUtil.getInstance(this).id("cx_lv_buslines"));
	}

	private void initView() {
		// The inflated footer adds a divider after the last row; it is disabled before being
		// added.
		View footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				ResUtil.getInstance(this).layout("cx_item_footer_divider"), null, false);
		footerView.setEnabled(false);
		mListViewQueryResult.addFooterView(footerView);
		mListViewQueryResult.setFooterDividersEnabled(true);
		mBeginStation = getIntent().getStringExtra("begin");
		mEndStation = getIntent().getStringExtra("end");
		// A missing extra leaves the list null, replaced below by an empty list so sorting and the
		// adapter work on zero rows.
		mArrayListBusLines = (ArrayList<BusLine>) getIntent().getSerializableExtra("buslines");

		mTextViewTitle.setText("线路列表");
		mTextViewBegin.setText(mBeginStation);
		mTextViewEnd.setText(mEndStation);
		mButtonBack.setVisibility(View.VISIBLE);

		if (mArrayListBusLines == null) {
			mArrayListBusLines = new ArrayList<BusLine>();
		}

		sortBusLines();

		// The adapter is built only after sortBusLines, because sorting replaces
		// mArrayListBusLines with a new list object.
		mAdapterQueryResult = new BQueryResultAdapter(this, mArrayListBusLines);
		mListViewQueryResult.setAdapter(mAdapterQueryResult);
	}

	private void setListener() {

		mButtonBack.setOnClickListener(this);

		mListViewQueryResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				clicked = (BusLine) mAdapterQueryResult.getItem(pos);
				// isibus 0 rows ask for common line details (reply type 1021); other rows need a
				// selected station, whose location is copied into the app-wide selected station
				// before the line-change request (reply type 1007).
				if (clicked.isibus == 0) {
					leftID = clicked.line_id;
					rightID = clicked.subline_id2;
					getCommonBusLineTaskID = mServiceAdapter.getCommonBusLine(clicked.line_id, mapType);

				} else
				{
					if (clicked.selectedBusStation != null) {
						BusStation busStation = clicked.selectedBusStation;
						BusOnlineApp.getSelectedStationLocation().id = busStation.id;
						BusOnlineApp.getSelectedStationLocation().code = busStation.code;
						BusOnlineApp.getSelectedStationLocation().lat = busStation.lat;
						BusOnlineApp.getSelectedStationLocation().lng = busStation.lng;
						BusOnlineApp.getSelectedStationLocation().name = busStation.name;
						busLineChangeLeftTaskID = mServiceAdapter.busLineChange(clicked.line_id, "", busStation.lng, busStation.lat,
								mapType, true);
					} else {
						Toast.makeText(BusStationBQueryResultActivity.this, "获取站点位置失败", Toast.LENGTH_SHORT).show();
						// Returning here skips the progress dialog, since no request was sent.
						return;
					}
				}

				// Opened after the request is sent; both cancel paths clear the task id of the
				// branch chosen by clicked.isibus, so callback skips the reply.
				dialog = ProgressDialogEx.show(BusStationBQueryResultActivity.this, "", "正在查询...", true, 50000,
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
								Toast.makeText(BusStationBQueryResultActivity.this, "查询失败:连接超时", Toast.LENGTH_SHORT).show();
							}
						});
			}
		});

	}

	/**
	 * 查询公交线路
	 */
	private void doBusFindBusLines() {

		startTime = System.currentTimeMillis();
		getBusLinesBetweenStationsTaskID = mServiceAdapter.getBusLinesBetweenStations(mBeginStation, mEndStation);
	}

	private void sortBusLines() {
		// Orders the list in three steps: lines with isibus not 0 by waitTime ascending, then
		// isibus 0 lines in their original order, then same-name pairing. Example: [A 60, B 120, A
		// 300], all with isibus 1, stays the same after the time sort and becomes [A 60, A 300, B
		// 120] after pairing.
		ArrayList<BusLine> arrayListIBus = new ArrayList<BusLine>();
		ArrayList<BusLine> arrayListNoneIBus = new ArrayList<BusLine>();
		for (BusLine busLine : mArrayListBusLines) {
			// 未开通的整理到一个集合,其余的整理到另一个集合里面做时间排序
			if (busLine.isibus == 0) {
				arrayListNoneIBus.add(busLine);
				continue;
			} else {
				arrayListIBus.add(busLine);
			}
		}
		mArrayListBusLines.clear();
		// 已开通的按时间做排序，并添加到全局集合
		mArrayListBusLines.addAll(orderByTime(arrayListIBus));
		// 未开通的添加到全局集合里面
		mArrayListBusLines.addAll(arrayListNoneIBus);
		// 按名称是否相同排序一下
		mArrayListBusLines = orderBySameLineName(mArrayListBusLines);

	}

	/**
	 * 公交站之间查询刷新数据完成
	 */
	private void onRefreshFinished() {
		long endTime = System.currentTimeMillis();
		long diff = endTime - startTime;

		// Example: a reply 400 ms after the query is applied by the timer 800 ms later; a reply
		// after 1500 ms is applied at once.
		if (diff < 1200) { // 加载不足1200毫秒时,延迟到1200毫秒再换图标表示刷新结束
			// A pending delayed update is cancelled so only the newest reply is applied.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {

					// TimerTask runs on the Timer's own thread, so the list and view updates are
					// posted to the UI thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							sortBusLines();
							mAdapterQueryResult.setDateSet(mArrayListBusLines);
							waitToRefresh();
						}
					});
				}
			}, (1200 - diff));
		} else {
			sortBusLines();
			mAdapterQueryResult.setDateSet(mArrayListBusLines);
			waitToRefresh();
		}

	}

	/**
	 * 等待下一次刷新
	 */
	private void waitToRefresh() {
		// Hides the spinner, shows the counter and posts message 1 with 9, restarting the
		// countdown after a finished or failed direct-line query.
		mTextViewCount.setVisibility(View.VISIBLE);
		mRotateImageViewRefresh.stopAnimation();
		mRotateImageViewRefresh.setVisibility(View.INVISIBLE);
		Message message = mHandler.obtainMessage(1);
		message.arg1 = 9;
		mHandler.sendMessage(message);
	}

	/**
	 * 按时间排序
	 */
	private ArrayList<BusLine> orderByTime(ArrayList<BusLine> arrayList) {
		Collections.sort(arrayList, new Comparator<BusLine>() {

			@Override
			public int compare(BusLine lhs, BusLine rhs) {

				// Ascending waitTime puts the soonest arrival first; Collections.sort is stable
				// and sorts in place, so equal times keep their order and the same list is
				// returned.
				return ((Integer) lhs.waitTime).compareTo((Integer) rhs.waitTime);
			}
		});
		return arrayList;
	}

	/**
	 * 相同线路名称排序
	 */
	private ArrayList<BusLine> orderBySameLineName(ArrayList<BusLine> arrayList) {
		// Repeatedly moves the head to the output, then pulls the first later line with the same
		// name right after it. The search stops at the first match, so [A1, A2, A3] gives A1, A2,
		// then A3 as its own head. Head names are trimmed but candidates are not, so a head "12 "
		// matches a later "12" but a head "12" does not match a later "12 ".
		BusLine busLinecComparator, busLineComparator1;

		ArrayList<BusLine> arrayListOrderBySameName = new ArrayList<BusLine>();

		while (arrayList.size() > 0) {
			busLinecComparator = arrayList.get(0);
			arrayList.remove(0);
			arrayListOrderBySameName.add(busLinecComparator);
			for (int i = 0; i < arrayList.size(); i++) {
				busLineComparator1 = arrayList.get(i);
				if (busLinecComparator.line_name.trim().equals(busLineComparator1.line_name)) {
					arrayList.remove(busLineComparator1);
					arrayListOrderBySameName.add(busLineComparator1);
					break;
				}
			}
		}

		return arrayListOrderBySameName;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The ids come from ResUtil at runtime and are not constants, so a switch cannot be used.
		if (id == ResUtil.getInstance(this).id("cx_left_button")) {
			finish();
		} else if (id == ResUtil.getInstance(this).id("cx_rlv_refresh")) {
			// Sends the query at once, skipping the countdown; the refresh icon is disabled while
			// it spins.
			mRotateImageViewRefresh.startAnimation();
			mRotateImageViewRefresh.setEnabled(false);
			doBusFindBusLines();
		}
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Removing pending countdown messages keeps a query from being sent after the activity is
		// gone; unbinding releases the service connection.
		mHandler.removeMessages(1);
		mServiceAdapter.doUnbindService();
		super.onDestroy();
	}

}
