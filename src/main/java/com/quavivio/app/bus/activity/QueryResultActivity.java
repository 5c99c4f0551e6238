/*
 * Lists bus lines and opens a detail screen for the line the user taps. With queryType 1011 the
 * list comes from the intent's "DATA" extra. With 1009 a search box filters the static busLines by
 * name, case-insensitively. Any other type shows busLines exactly as the caller left it. A tap
 * pairs the line with a neighbouring row of the same name, shows a progress dialog with a timeout
 * and asks ServiceAdapter for the line's details. callback accepts only the reply whose message id
 * matches the stored task id. Cancelling or timing out resets that id to -1, so a late reply is
 * ignored.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ClearEditView;
import com.quavivio.app.bus.widget.ProgressDialogEx;

import java.util.ArrayList;

public class QueryResultActivity extends ExActivity implements AdapterView.OnItemClickListener,
		ServiceAdapter.ServiceAdapterCallback {

	/**
	 * Static, so the list outlives this activity. onDestroy clears it and sets it to null when
	 * the activity finishes (not when it is recreated, for instance on rotation).
	 */
	public static ArrayList<BusLine> busLines;

	private TextView titleTv, mTextViewWarning, mTextViewNotice;
	private Button leftBtn;
	private ListView listView;
	private LineAdapter mAdapter;
	private int queryType;
	private ServiceAdapter mServiceAdapter;
	private ClearEditView mClearEditViewSearch;

	/**
	 * Id returned by the last getBusLinesByID call; -1 after a cancel or timeout, so no reply can
	 * match it.
	 */
	private int getBusLinesByIDTaskID;
	private ProgressDialogEx dialog;

	/**
	 * Row being opened. callback writes the fetched path, stations and line_id2 into this object
	 * before passing it on.
	 */
	private BusLine clicked;
	/**
	 * Ids of the two directions of one line, passed on to CommonLineDetailActivity. Both are "0"
	 * when a click finds no same-named neighbour.
	 */
	private String leftID = "0";
	private String rightID = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(ResUtil.getInstance(this).layout("cx_activity_query_result"));

			mAdapter = new LineAdapter(this);

			mServiceAdapter = new ServiceAdapter(this, this);
			mServiceAdapter.doBindService();

			mTextViewNotice = (TextView) findViewById(ResUtil.getInstance(this).id("cx_tv_notice"));
			leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
			leftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			leftBtn.setVisibility(View.VISIBLE);

			mTextViewWarning = (TextView) findViewById(ResUtil.getInstance(this).id("cx_warning"));
			mClearEditViewSearch = (ClearEditView) findViewById(ResUtil.getInstance(this).id("cx_cte_search"));

			titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
			titleTv.setText("线路");
			listView = (ListView) findViewById(ResUtil.getInstance(this).id("cx_list"));

			String title = getIntent().getStringExtra("TITLE");
			queryType = getIntent().getIntExtra("queryType", 0);

			if (!TextUtils.isEmpty(title)) {
				titleTv.setText(title);
			}
			listView.setOnItemClickListener(this);

			if (queryType == 1011) {
				busLines = (ArrayList<BusLine>) getIntent().getSerializableExtra("DATA");
				// The warning appears only for a list of at most two lines in which some line has
				// isibus other than 1.
				if (busLines != null && busLines.size() <= 2) {
					boolean isIBus = false;
					for (BusLine busLine : busLines)
						if (busLine.isibus != 1) {
							isIBus = true;
							break;
						}
					if (isIBus)
						mTextViewWarning.setVisibility(View.VISIBLE);
				}
			} else if (queryType == 1009) {
				((FrameLayout) mClearEditViewSearch.getParent()).setVisibility(View.VISIBLE);
				mClearEditViewSearch.setVisibility(View.VISIBLE);
				mClearEditViewSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Filtering copies matches into a new list, so busLines itself stays whole
						// and clearing the box restores it. If nothing matches, the notice
						// replaces the list.
						if (s.length() > 0 && busLines.size() > 0) {
							ArrayList<BusLine> finded = new ArrayList<BusLine>();
							for (BusLine b : busLines)
								if (b.line_name.toLowerCase().contains(s.toString().toLowerCase()))
									finded.add(b);
							mAdapter.setDataSet(finded);
							if (finded.size() < 1) {
								mTextViewNotice.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								mTextViewNotice.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
						} else {
							mTextViewNotice.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							mAdapter.setDataSet(busLines);
						}
					}
				});
			}
			// If busLines is null here, the adapter's addAll throws and the catch below finishes
			// the activity.
			mAdapter.setDataSet(busLines);
			listView.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clicked = mAdapter.getItem(position);
		BusLine left = null;
		BusLine right = null;
		// Reset on every tap so ids from an earlier tap never carry over.
		leftID = rightID = "0";
		if (position - 1 >= 0)
			left = mAdapter.getItem(position - 1);
		if (position + 1 < mAdapter.getCount())
			right = mAdapter.getItem(position + 1);
		// Example: rows [101 to A, 101 to B, 102]. Tapping row 1 matches row 0, giving leftID =
		// row 1's id and rightID = row 0's id. When both neighbours match, the right one is
		// checked last and wins.
		if (left != null && left.line_name.equals(clicked.line_name)) {
			leftID = clicked.line_id;
			rightID = left.line_id;
		}
		if (right != null && right.line_name.equals(clicked.line_name)) {
			leftID = clicked.line_id;
			rightID = right.line_id;
		}

		BusOnlineEnv.onEvent(this, "ev_search_line");
		// The dialog cancels itself after 50000 ms. Both cancel paths drop the task id so a late
		// reply is discarded.
		dialog = ProgressDialogEx.show(this, "", "正在查询...", true, 50000, new ProgressDialogEx.OnCancelListener2() {
			@Override
			public void onCancel(DialogInterface dialog) {
				getBusLinesByIDTaskID = -1;
			}

			@Override
			public void onAutoCancel(DialogInterface dialog) {
				getBusLinesByIDTaskID = -1;
				Toast.makeText(QueryResultActivity.this, "查询失败:连接超时", Toast.LENGTH_SHORT).show();
			}
		});
		getBusLinesByIDTaskID = mServiceAdapter.getBusLinesByID(clicked.line_id,
				clicked.isibus == 1 ? true : false);
	}

	public class LineAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<BusLine> lines;

		public LineAdapter(Context context) {
			this.context = context;
			lines = new ArrayList<BusLine>();
		}

		/**
		 * Copies the given list into its own, so later filtering never changes the caller's list.
		 * A null argument throws.
		 */
		public void setDataSet(ArrayList<BusLine> l) {

			lines.clear();
			lines.addAll(l);

			notifyDataSetChanged();
		}

		public void clear() {
			lines.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (lines.size());
		}

		@Override
		public BusLine getItem(int pos) {
			return (lines.get(pos));
		}

		@Override
		public long getItemId(int pos) {
			// The id is just the row position.
			return (pos);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResUtil.getInstance(context).layout("cx_bus_line_item"), null);
			}
			BusLine busline = lines.get(position);
			TextView lineNameTv = (TextView) convertView
					.findViewById(ResUtil.getInstance(context).id("cx_text1"));

			// The line name is left-justified and padded to 9 characters ("101" becomes "101" plus
			// six spaces), then followed by the destination.
			String text = String.format("%1$-9s 开往%2$s", busline.line_name, busline.to);
			lineNameTv.setText(text);
			return (convertView);
		}
	}

	@Override
	public void serviceReady() {
	}

	@Override
	public void callback(int messageId, Result result) {
		try {
			// arg2 of -1 is treated as a network failure whatever the message id, and it dismisses
			// any open dialog.
			if (result.arg2 == -1) {
				if (dialog != null && (dialog.isShowing())) {
					dialog.dismiss();
				}
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();

			} else if (result.requestType == 1010
					&& getBusLinesByIDTaskID == messageId) {
				System.out.println("FM_APIID_QUERY_LINE_BY_ID callback");

				Response resp = (Response) result.obj;
				if (resp != null) {

					if (resp.success) {
						BusLine line = (BusLine) resp.data;
						if (line == null)
							Toast.makeText(this, "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
						else {
							clicked.path = line.path;
							clicked.station = line.station;
							clicked.line_id2 = line.line_id2;
							// The fetched line's isibus value decides the screen. isibus 1 hands
							// the line over through the static BusOnlineApp.sCurrentBusLine.
							// Otherwise the line and both direction ids travel as intent extras.
							if (line.isibus == 1) {

								BusOnlineApp.sCurrentBusLine = clicked;
								Intent intent = new Intent(this, ElectronBoardActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(this, CommonLineDetailActivity.class);
								intent.putExtra("LEFT_ID", leftID);
								intent.putExtra("RIGHT_ID", rightID);
								intent.putExtra("DATA", clicked);
								startActivity(intent);
							}
						}

					} else {
						// 不成功，显示查询失败
						Toast.makeText(this, "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					// 数据为空，显示查询失败
					Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
				}

				// Runs after every branch of a matched reply, including failures, so the dialog
				// never outlives the request.
				if (dialog != null && (dialog.isShowing())) {
					dialog.dismiss();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds the service bound in onCreate.
		if (mServiceAdapter != null) {
			mServiceAdapter.doUnbindService();
		}
		if (busLines != null && isFinishing()) {
			busLines.clear();
			busLines = null;
		}
		System.gc();
		super.onDestroy();
	}

}
