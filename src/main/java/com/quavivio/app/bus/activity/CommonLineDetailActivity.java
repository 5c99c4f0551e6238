/*
 * Shows one bus line's stations, service hours and fare, and switches between the line's two
 * directions through a bound ServiceAdapter. onCreate reads the BusLine from the "DATA" extra and
 * the two direction IDs, fills the header and station list, and binds the service, which onDestroy
 * unbinds. A tab click opens a progress dialog and stores the task ID that getBusLinesByID
 * returns. callback accepts a query reply only when its messageId matches one of those IDs, and
 * then replaces busLine and the list. The right button toggles a popup menu whose items open the
 * map, score and report screens; touches elsewhere close it.
 */
package com.quavivio.app.bus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.adapter.LineDetailAdapter;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.Tab;

public class CommonLineDetailActivity extends ExActivity implements
		ServiceAdapter.ServiceAdapterCallback {
	private BusLine busLine;
	private Button leftBtn, rightBtn;
	private View popupMenu;
	private ListView listView;
	private TextView titleTv, lineName, lineDspt, serveTime;
	private Tab tab;
	private ProgressDialogEx dialog;
	/**
	 * Task IDs of the pending direction-switch requests. callback compares messageId with them to
	 * learn which direction arrived, and both cancel paths reset them to -1 so a reply to an
	 * abandoned switch no longer matches.
	 */
	private int busLineChangeLeftTaskID, busLineChangeRightTaskID;
	/**
	 * Line IDs of the two directions, taken from the LEFT_ID and RIGHT_ID extras; a RIGHT_ID of
	 * "0" marks a line that runs in one direction only.
	 */
	private String leftID, rightID;

	/**
	 * Whether the popup was last opened; the right button, every menu item and both touch handlers
	 * read or set it.
	 */
	private boolean isMenuShow = false;

	private ServiceAdapter mServiceAdapter;
	private LineDetailAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(ResUtil.getInstance(this).layout(
				"cx_activity_queryline_detail"));

		mAdapter = new LineDetailAdapter(this);
		// busLine must be read before the views are set up, because the title, tab labels, header
		// texts and station list all dereference it.
		busLine = (BusLine) getIntent().getSerializableExtra("DATA");

		leftBtn = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		leftBtn.setVisibility(View.VISIBLE);

		// right_popup_menu
		popupMenu = findViewById(ResUtil.getInstance(this).id("cx_popup"));
		// The popup starts hidden; showPopupMenu and hidePopupMenu only run animations and flip
		// isMenuShow, and never change this visibility.
		popupMenu.setVisibility(View.INVISIBLE);
		popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_map"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hidePopupMenu();
						Intent intent = new Intent(CommonLineDetailActivity.this,
								LineMapActivity.class);
						intent.putExtra("DATA", busLine);
						startActivity(intent);
					}
				});
		popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_score"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hidePopupMenu();
						Intent intent = new Intent(CommonLineDetailActivity.this,
								LineScoreListActivity.class);
						intent.putExtra("DATA", busLine);
						// The score screen gets the displayed name with its "路" suffix rather than
						// the raw line_name.
						intent.putExtra("LINE_NAME", lineName.getText().toString());
						startActivity(intent);
					}
				});
		popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_correct"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hidePopupMenu();
						Intent intent = new Intent(CommonLineDetailActivity.this,
								LineReportActivity.class);
						intent.putExtra("DATA", busLine);
						intent.putExtra("LINE_NAME", lineName.getText().toString());
						startActivity(intent);
					}
				});
		popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_share"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This item only plays the exit animation and clears isMenuShow; its
						// animation listener methods are empty.
						Animation exitAnimation = AnimationUtils.loadAnimation(
								CommonLineDetailActivity.this,
								ResUtil.getInstance(CommonLineDetailActivity.this)
										.anim("cx_zoom_exit"));
						exitAnimation.setRepeatCount(0);
						exitAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}
						});
						popupMenu.startAnimation(exitAnimation);
						isMenuShow = false;
					}
				});

		rightBtn = (Button) findViewById(ResUtil.getInstance(this).id(
				"cx_right_button"));
		rightBtn.setBackgroundResource(ResUtil.getInstance(this).drawable(
				"cx_btn_right_menu_stateful"));
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMenuShow) {
					hidePopupMenu();
				} else {
					showPopupMenu();
				}
			}
		});
		rightBtn.setVisibility(View.VISIBLE);

		titleTv = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_titleTv"));
		titleTv.setText(busLine.line_name);

		tab = (Tab) findViewById(ResUtil.getInstance(this).id("cx_tab"));
		// The first tab heads to busLine.to and the second back to busLine.from, each label
		// prefixed with "开往 ".
		tab.setTab1Text("开往 " + busLine.to);
		tab.setTab2Text("开往 " + busLine.from);
		leftID = getIntent().getStringExtra("LEFT_ID");
		rightID = getIntent().getStringExtra("RIGHT_ID");
		// For a single-direction line the tab is collapsed to one, and the labels drop the "开往 "
		// prefix.
		if ("0".equals(rightID)) {
			tab.setOnlyOne();

			tab.setTab1Text(busLine.to);
			tab.setTab2Text(busLine.from);
		}
		tab.setOnTabChangeListener(new Tab.OnTabChangeListener() {
			@Override
			public void onTabClick(Tab.Index index) {
				// Each switch opens a cancelable progress dialog with 50000 as its timeout
				// argument; an auto-cancel also shows a failure toast, and a manual cancel only
				// resets the task IDs.
				dialog = ProgressDialogEx.show(CommonLineDetailActivity.this,
						"", "正在切换方向", true, 50000,
						new ProgressDialogEx.OnCancelListener2() {

							@Override
							public void onAutoCancel(DialogInterface dialog) {
								busLineChangeRightTaskID = busLineChangeLeftTaskID = -1;
								Toast.makeText(CommonLineDetailActivity.this,
										"切换方向失败:-11", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(DialogInterface dialog) {
								busLineChangeRightTaskID = busLineChangeLeftTaskID = -1;
							}
						});
				// Only the field for the clicked side is overwritten. callback uses which field
				// matches to set line_id and line_id2 and to pick the tab animation.
				if (index == Tab.Index.LEFT) {
					busLineChangeLeftTaskID = mServiceAdapter
							.getBusLinesByID(leftID, false);
				} else {
					busLineChangeRightTaskID = mServiceAdapter
							.getBusLinesByID(rightID, false);
				}
			}
		});

		listView = (ListView) findViewById(ResUtil.getInstance(this).id(
				"cx_list"));

		lineName = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_lineName"));
		// The header shows the name plus "路", then "from→to", for example "A→B".
		lineName.setText(new StringBuilder().append(busLine.line_name)
				.append("路").toString());

		lineDspt = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_lineDspt"));
		lineDspt.setText(String.format("%1$s→%2$s", busLine.from, busLine.to));

		serveTime = (TextView) findViewById(ResUtil.getInstance(this).id(
				"cx_serveTime"));
		// A price of "0" hides the fare; a price of "2" appends " 全程2元" to the first and last
		// departure times.
		if ("0".equals(busLine.price)) {
			serveTime.setText(String.format("首末班%1$s-%2$s", busLine.begin_time,
					busLine.end_time));
		} else {
			serveTime.setText(String.format("首末班%1$s-%2$s 全程%3$s元",
					busLine.begin_time, busLine.end_time, busLine.price));
		}

		mAdapter.setDataSet(busLine.station);
		listView.setAdapter(mAdapter);
		// Returning false lets the touch go on to the view after the menu is closed.
		findViewById(
				ResUtil.getInstance(this).id("cx_view_to_listen_for_touch"))
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (isMenuShow) {
							hidePopupMenu();
						}
						return false;
					}
				});

		// The service is bound after all views exist; serviceReady does nothing, so tab clicks
		// call mServiceAdapter directly.
		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes also close the menu before normal handling.
		if (isMenuShow) {
			hidePopupMenu();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onCreate that failed before the adapter was created.
		if (mServiceAdapter != null) {
			mServiceAdapter.doUnbindService();
		}
		super.onDestroy();
	}

	private void showPopupMenu() {
		Animation enterAnimation = AnimationUtils.loadAnimation(this,
				ResUtil.getInstance(this).anim("cx_zoom_enter"));
		// fillAfter keeps the enter animation's end state applied after it finishes.
		enterAnimation.setFillAfter(true);
		popupMenu.startAnimation(enterAnimation);
		isMenuShow = true;
	}

	private void hidePopupMenu() {
		Animation exitAnimation = AnimationUtils.loadAnimation(this,
				ResUtil.getInstance(this).anim("cx_zoom_exit"));
		popupMenu.startAnimation(exitAnimation);
		isMenuShow = false;
	}

	@Override
	public void serviceReady() {

	}

	@Override
	public void callback(int messageId, Result result) {
		try {
			if (result.arg2 == -1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only requestType 1010 is handled; any other reply type falls through to break.
			switch (result.requestType) {

			// query line by id
			case 1010:
				if (busLineChangeLeftTaskID == messageId
						|| busLineChangeRightTaskID == messageId) {
					System.out.println("FM_APIID_QUERY_LINE_BY_ID callback");
					Response resp = (Response) result.obj;
					if (resp != null) {
						if (resp.success) {
							BusLine line = (BusLine) resp.data;
							if (line == null) {
								Toast.makeText(this,
										"查询失败:" + resp.msg, Toast.LENGTH_SHORT)
										.show();
							} else {
								// The fetched line replaces busLine, so later menu intents carry
								// the newly selected direction.
								busLine = line;
								if ("0".equals(busLine.price)) {
									serveTime.setText(String.format("首末班:%1$s-%2$s",
											line.begin_time, line.end_time));
								} else {
									serveTime.setText(String.format(
											"首末班:%1$s-%2$s 全程%3$s元",
											line.begin_time, line.end_time,
											line.price));
								}
								// A left reply sets line_id to leftID and line_id2 to rightID and
								// animates right-to-left; a right reply swaps both IDs and
								// animates left-to-right.
								if(busLineChangeLeftTaskID == messageId){
									busLine.line_id = leftID;
									busLine.line_id2 = rightID;
									tab.startRight2LeftAnim();
								}else{
									busLine.line_id = rightID;
									busLine.line_id2 = leftID;
									tab.startLeft2RightAnim();
								}
								
								// The list is refilled from the new line's stations; the title and
								// header texts keep their onCreate values.
								mAdapter.setDataSet(line.station);
							}
						} else {
							Toast.makeText(this, "查询失败:" + resp.msg,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "查询失败",
								Toast.LENGTH_SHORT).show();
					}
					// A matched reply closes the dialog whether the query succeeded or failed.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
