/*
 * Drives a live arrival board for one bus line. onCreate fills the header, direction tabs and
 * popup menu from BusOnlineApp.sCurrentBusLine, binds two service adapters, and points the alarm
 * tracker at the current station. Station taps, direction switches and activity results send
 * busTrack or busLineChange requests and save the returned task id. callback later matches each
 * result against those ids, so late or cancelled replies are ignored. The tracker's push callbacks
 * refresh the car views and run a nine-second countdown through MyHandler, while BusOnlineApp's
 * static line and station references hold state across these paths.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.BusLineHistory;
import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.AlarmService;
import com.quavivio.app.bus.service.AlarmServiceAdapter;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.BitmapUtils;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ElectronBoardLayout;
import com.quavivio.app.bus.widget.ExpandableListLayout;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.Tab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own callback for the query service, the alarm tracker and station taps on the board,
 * so every asynchronous result comes back through the methods below.
 */
public class ElectronBoardActivity extends ExActivity implements
		ServiceAdapter.ServiceAdapterCallback, AlarmService.ArriveNotifyListener,
		ElectronBoardLayout.OnItemClickListener {

	private ServiceAdapter mServiceAdapter;
	private AlarmServiceAdapter mAlarmServiceAdapter;
	private Button leftBtn, rightBtn, gpsBtn;
	private ProgressDialogEx dialog;
	private ElectronBoardLayout mElectronBoardLayout;
	private ExpandableListLayout mExpandableListLayout;
	private ProgressBar progress;
	private Handler mHandler;
	/**
	 * The only message kind MyHandler acts on; removing it stops the countdown.
	 */
	private static final int MSG = 1;
	/**
	 * Seconds left in the countdown shown in countTv; set to 9 on each track result and
	 * decremented by MyHandler.
	 */
	private int count = 0;
	private TextView countTv, curStation, lineName, lineDscpt,
			serveTime, titleTv;
	/**
	 * Line ids for the two directions, read from the current line at creation; a rightID of "0"
	 * marks a line with one direction.
	 */
	private String leftID, rightID;
	private BusStation tarBusStationRef;
	private Tab tab;
	/**
	 * Ids of the latest requests; callback acts only on results whose tid equals one of these, and
	 * resetting one to -1 drops its pending result.
	 */
	private int busStationChangeTaskID, busLineChangeLeftTaskID,
			busLineChangeRightTaskID;
	/**
	 * Map type string passed unchanged to every busTrack, busLineChange, changeLine and
	 * changeStation call.
	 */
	private String mapType = "BAIDU";
	private View popupMenu;
	private boolean isMenuShow = false;
	/**
	 * Caller tag from the "FROM" extra; "busStationQuery" makes direction switches use the
	 * selected station's position and not the device location.
	 */
	private String fromActivity = "";
	private View mViewGpsPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(ResUtil.getInstance(this).layout("cx_activity_electron_board"));
			mHandler = new MyHandler(this);
			// Any exception in the setup below reaches the catch at the end, which prints it and
			// finishes the activity, so a missing view or null static line closes the screen and
			// does not leave it half built.
			fromActivity = getIntent().getStringExtra("FROM");
			leftID = BusOnlineApp.sCurrentBusLine.line_id;
			rightID = BusOnlineApp.sCurrentBusLine.line_id2;

			mElectronBoardLayout = (ElectronBoardLayout) findViewById(ResUtil.getInstance(this).id("cx_electronBoard"));
			mElectronBoardLayout.setStationList(BusOnlineApp.sCurrentBusLine.station);
			mElectronBoardLayout.setOnItemClickListener(this);
			mExpandableListLayout = (ExpandableListLayout) findViewById(ResUtil.getInstance(this).id("cx_list"));
			curStation = (TextView) findViewById(ResUtil.getInstance(this).id("cx_curStation"));
			lineName = (TextView) findViewById(ResUtil.getInstance(this).id("cx_lineName"));
			lineDscpt = (TextView) findViewById(ResUtil.getInstance(this).id("cx_lineDscpt"));
			countTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_count"));
			serveTime = (TextView) findViewById(ResUtil.getInstance(this).id("cx_serveTime"));
			titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
			titleTv.setText(BusOnlineApp.sCurrentBusLine.line_name);
			tab = (Tab) findViewById(ResUtil.getInstance(this).id("cx_tab"));
			tab.setTab1Text("开往 " + BusOnlineApp.sCurrentBusLine.to);
			tab.setTab2Text("开往 " + BusOnlineApp.sCurrentBusLine.from);

			// A line whose second id is "0" runs one way only, so the tab collapses to one entry
			// and shows the bare terminal names without the "开往" prefix.
			if ("0".equals(rightID)) {
				tab.setOnlyOne();
				tab.setTab1Text(BusOnlineApp.sCurrentBusLine.to);
				tab.setTab2Text(BusOnlineApp.sCurrentBusLine.from);
			}
			tab.setOnTabChangeListener(new Tab.OnTabChangeListener() {

				@Override
				public void onTabClick(Tab.Index index) {
					// Tracking is paused while the direction changes; it resumes in callback once
					// the 1007 result for the new direction arrives.
					mAlarmServiceAdapter.pauseTrack();
					dialog = ProgressDialogEx.show(ElectronBoardActivity.this, "", "正在切换方向", true,
							50000, new ProgressDialogEx.OnCancelListener2() {

								@Override
								public void onAutoCancel(DialogInterface arg0) {
									// On manual cancel or the 50-second auto-cancel, both
									// direction task ids become -1, so a result arriving later
									// matches neither and callback ignores it.
									busLineChangeRightTaskID = busLineChangeLeftTaskID = -1;
									Toast.makeText(
											ElectronBoardActivity.this,
											"切换方向失败:-11",
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onCancel(DialogInterface arg0) {
									busLineChangeRightTaskID = busLineChangeLeftTaskID = -1;
								}

							});
					// Which id is sent depends on the tab tapped: LEFT sends leftID and the other
					// tab sends rightID. The position source depends on fromActivity, with the
					// last argument true for the selected station and false for the device
					// location.
					if ("busStationQuery".equals(fromActivity)) {
						if (index == Tab.Index.LEFT) {
							busLineChangeLeftTaskID = mServiceAdapter
									.busLineChange(leftID, "",
											BusOnlineApp.getSelectedStationLocation().lng,
											BusOnlineApp.getSelectedStationLocation().lat, mapType, true);
						} else {
							busLineChangeRightTaskID = mServiceAdapter
									.busLineChange(rightID, "",
											BusOnlineApp.getSelectedStationLocation().lng,
											BusOnlineApp.getSelectedStationLocation().lat, mapType, true);
						}
					} else {
						if (index == Tab.Index.LEFT) {
							busLineChangeLeftTaskID = mServiceAdapter
									.busLineChange(leftID, "",
											BusOnlineApp.getCurrentLocation().getLongitude(),
											BusOnlineApp.getCurrentLocation().getLatitude(), mapType, false);
						} else {
							busLineChangeRightTaskID = mServiceAdapter
									.busLineChange(rightID, "",
											BusOnlineApp.getCurrentLocation().getLongitude(),
											BusOnlineApp.getCurrentLocation().getLatitude(), mapType, false);
						}
					}
				}
			});

			// A price of "0" leaves the fare out, so only the first and last departure times are
			// shown.
			if("0".equals(BusOnlineApp.sCurrentBusLine.price))
				serveTime.setText(String.format("首末班%1$s-%2$s", BusOnlineApp.sCurrentBusLine.begin_time,
						BusOnlineApp.sCurrentBusLine.end_time));
			else
				serveTime.setText(String.format("首末班%1$s-%2$s 全程%3$s元", BusOnlineApp.sCurrentBusLine.begin_time,
						BusOnlineApp.sCurrentBusLine.end_time,BusOnlineApp.sCurrentBusLine.price));
			leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			progress = (ProgressBar) findViewById(ResUtil.getInstance(this).id("cx_progress"));

			popupMenu = findViewById(ResUtil.getInstance(this).id("cx_popup"));
			popupMenu.setVisibility(View.INVISIBLE);
			popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_map")).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hidePopupMenu();
							Intent mapIntent = new Intent(
									ElectronBoardActivity.this,
									IntelligentLineMapActivity.class);
							mapIntent.putExtra("com.quavivio.app.bus.STATION",
									BusOnlineApp.sCurrentStationRef);
							mapIntent.putExtra("CARS",
									mExpandableListLayout.getCarList());
							// The map is started for result 10010, so onActivityResult reapplies
							// BusOnlineApp.sCurrentStationRef when it returns.
							startActivityForResult(mapIntent, 10010);
						}
					});
			popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_score")).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hidePopupMenu();
							Intent scoreIntent = new Intent(
									ElectronBoardActivity.this,
									LineScoreListActivity.class);
							scoreIntent.putExtra("DATA",
									BusOnlineApp.sCurrentBusLine);
							scoreIntent.putExtra("LINE_NAME", lineName.getText()
									.toString());
							startActivity(scoreIntent);
						}
					});
			popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_correct")).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hidePopupMenu();
							Intent reportIntent = new Intent(
									ElectronBoardActivity.this,
									LineReportActivity.class);
							reportIntent.putExtra("DATA",
									BusOnlineApp.sCurrentBusLine);
							reportIntent.putExtra("LINE_NAME", lineName
									.getText().toString());
							startActivity(reportIntent);
						}
					});
			popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_alarm")).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hidePopupMenu();
							Intent alertIntent = new Intent(
									ElectronBoardActivity.this,
									IntelligentBusStationListActivity.class);
							// Request code 10000 makes onActivityResult refresh the alarm station
							// marker after this list returns RESULT_OK.
							startActivityForResult(alertIntent, 10000);
						}
					});
			popupMenu.findViewById(ResUtil.getInstance(this).id("cx_item_share")).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// With no cars in the list the share text carries no arrival part;
							// otherwise only the first car's wait is used.
							String timeText = "";
							if (mExpandableListLayout.getCarList().size() > 0) {
								Car car = mExpandableListLayout.getCarList()
										.get(0);
								// The wait is split into minutes and seconds, and whole minutes
								// drop the seconds part: a waittime of 120 gives 2 minutes, and
								// 150 gives 2 minutes 30 seconds.
								if (car.waittime % (60) == 0)
									timeText = String
											.format("，还有%1$d分车就来啦！",
													car.waittime / (60));
								else
									timeText = String
											.format("，还有%1$d分%2$d秒车就来啦！",
													car.waittime / (60),
													car.waittime % (60));
							}
							final String text = String
									.format("我在等%1$s路车%2$s@畅行公交 查车到站时间，上班不迟到，亲测非常准！下载应用分享到微博送iPad。安卓http://www.wandoujia.com/apps/com.quavivio.app.bus iPhone https://itunes.apple.com/cn/app/id000000000?mt=8",
											BusOnlineApp.sCurrentBusLine.line_name, timeText);
							// The screenshot is taken in onAnimationEnd, so it is captured only
							// after the popup's exit animation has finished.
							Animation rootAnim = AnimationUtils.loadAnimation(
									ElectronBoardActivity.this,
									ResUtil.getInstance(ElectronBoardActivity.this).anim("cx_zoom_exit"));
							rootAnim.setRepeatCount(0);
							rootAnim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									BitmapUtils.takeScreenShot(
											ElectronBoardActivity.this, text);
								}
							});
							popupMenu.startAnimation(rootAnim);
							// The flag is cleared here directly because this path runs its own
							// exit animation and does not call hidePopupMenu.
							isMenuShow = false;
						}
					});

			rightBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_right_button"));
			rightBtn.setBackgroundResource(ResUtil.getInstance(this).drawable("cx_btn_right_menu_stateful"));
			rightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// One button toggles the menu, and isMenuShow decides which animation runs.
					if (isMenuShow)
						hidePopupMenu();
					else
						showPopupMenu();
				}
			});
			rightBtn.setVisibility(View.VISIBLE);

			lineName.setText(BusOnlineApp.sCurrentBusLine.line_name);
			lineDscpt.setText(String.format("%1$s(%2$s→%3$s)", BusOnlineApp.sCurrentBusLine.line_name,
					BusOnlineApp.sCurrentBusLine.from, BusOnlineApp.sCurrentBusLine.to));
			mViewGpsPanel = findViewById(ResUtil.getInstance(this).id("cx_gps_panel"));
			gpsBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_btn_gps"));
			gpsBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivityForResult(new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS),
							0);
				}
			});
			// A location of exactly 0,0 is treated as no fix, and the GPS prompt is shown;
			// callback hides it once a 1004 result brings a non-null location.
			if (BusOnlineApp.getCurrentLocation().getLatitude() == 0
					&& BusOnlineApp.getCurrentLocation().getLongitude() == 0)
				mViewGpsPanel.setVisibility(View.VISIBLE);
			BusOnlineEnv.onEvent(this, "ev_electron_board");
			
			// Each visit to this board counts as one search of the line in the saved history.
			saveSearchHistry(BusOnlineApp.sCurrentBusLine.line_name);
			mServiceAdapter = new ServiceAdapter(this, this);
			// The query adapter is bound first; its serviceReady callback issues the initial
			// busTrack request.
			mServiceAdapter.doBindService();
			mAlarmServiceAdapter = new AlarmServiceAdapter(this, this);
			mAlarmServiceAdapter.doBindService();
			// Runs 200 ms later on the handler, marking the current and alarm stations on the
			// board and pointing the alarm tracker at the current line and station.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					curStation.setText(BusOnlineApp.sCurrentStationRef.name);
					
					mElectronBoardLayout
							.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
					mElectronBoardLayout
							.updateAlarmStationView(BusOnlineApp.sAlarmStation);
					mAlarmServiceAdapter.changeLine(
							BusOnlineApp.sCurrentBusLine.line_id,
							BusOnlineApp.sCurrentStationRef.id, mapType);
				}
			}, 200);
			
			// Touches on this view hide an open menu but return false, so the touch still reaches
			// the views beneath.
			findViewById(ResUtil.getInstance(this).id("cx_view_to_listen_for_touch"))
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (isMenuShow)
								hidePopupMenu();
							return false;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Touches the child views do not consume also close the popup menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isMenuShow)
			hidePopupMenu();
		return super.onTouchEvent(event);
	}

	/**
	 * Called once the query service is connected; the guard skips the first busTrack when either
	 * static reference is null, and the returned id lets callback pick out the 1006 reply.
	 */
	@Override
	public void serviceReady() {
		System.out.println("serviceReady");
		if(BusOnlineApp.sCurrentBusLine != null && BusOnlineApp.sCurrentStationRef != null){
			busStationChangeTaskID = mServiceAdapter.busTrack("",
					BusOnlineApp.sCurrentBusLine.line_id, BusOnlineApp.sCurrentStationRef.id, mapType);
		}
	}

	/**
	 * Handles every query result. An arg2 of -1 is checked first and shows a network error
	 * whatever the request type. Otherwise the requestType chooses the branch, and the direction
	 * and tracking branches act only when tid matches the stored task id. All exceptions are
	 * printed and swallowed.
	 */
	@Override
	public void callback(int tid, Result res) {
		try {
			if (res != null) {
				if (res.arg2 == -1) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT)
							.show();
				} else if (res.requestType == 1004) {
					// A non-null location in a 1004 result means a position is now known, so the
					// GPS prompt is hidden.
					BDLocation loc = (BDLocation) res.obj;
					if (loc != null)
						mViewGpsPanel.setVisibility(View.GONE);
				}
				// 切换方向回调
				else if (res.requestType == 1007) {
					// Only the latest direction request counts; ids reset to -1 by a cancelled
					// dialog never match.
					if (busLineChangeLeftTaskID == tid
							|| busLineChangeRightTaskID == tid) {
						System.out.println("FM_APIID_BUS_LINE_CHANGE callback");
						if (res.obj != null) {
							BusLineJSONResponse result = (BusLineJSONResponse) res.obj;
							if (result.success) {
								// A successful reply missing the line, the station or the car list
								// falls back to the first station of the current line, resumes
								// tracking and stops here without replacing the line.
								if (result.busLine == null
										|| result.busStationRef == null
										|| result.busCarList == null) {
									BusOnlineApp.sCurrentStationRef = BusOnlineApp.sCurrentBusLine.station
											.get(0);
									curStation
											.setText(BusOnlineApp.sCurrentStationRef.name);
									mElectronBoardLayout
											.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
									mAlarmServiceAdapter.resumeTrack();
									if (dialog != null && dialog.isShowing())
										dialog.dismiss();
									return;
								}
								// The station is stored before the empty-list check, because the
								// added Car takes its staticinRefId from it.
								BusOnlineApp.sCurrentStationRef = result.busStationRef;
								// When no cars are returned but CommonUtil.isOnService accepts the
								// line, one Car with carid -520, the current station id and
								// staticinRefState 1 is added, so the list is not empty.
								if (result.busCarList.size() == 0 && CommonUtil.isOnService(BusOnlineApp.sCurrentBusLine)) {
									Car car = new Car();
									car.carid = -520;
									car.staticinRefId = BusOnlineApp.sCurrentStationRef.id;
									car.staticinRefState = 1;
									result.busCarList.add(car);
								}
								// From here on the new direction's line replaces the global one,
								// and every later label, station list and request reads it.
								BusOnlineApp.sCurrentBusLine = result.busLine;
								curStation
										.setText(BusOnlineApp.sCurrentStationRef.name);
								lineDscpt.setText(String
										.format("%1$s(%2$s→%3$s)", BusOnlineApp.sCurrentBusLine.line_name,
												BusOnlineApp.sCurrentBusLine.from,
												BusOnlineApp.sCurrentBusLine.to));
								mElectronBoardLayout
										.setStationList(BusOnlineApp.sCurrentBusLine.station);
								if ("0".equals(BusOnlineApp.sCurrentBusLine.price))
									serveTime.setText(String
											.format("首末班%1$s-%2$s",
													BusOnlineApp.sCurrentBusLine.begin_time,
													BusOnlineApp.sCurrentBusLine.end_time));
								else
									serveTime
											.setText(String
													.format("首末班%1$s-%2$s 全程%3$s元",
															BusOnlineApp.sCurrentBusLine.begin_time,
															BusOnlineApp.sCurrentBusLine.end_time,
															BusOnlineApp.sCurrentBusLine.price));
								
								// The current station marker is set again 200 ms after the new
								// station list is applied.
								mHandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										mElectronBoardLayout
												.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
									}
								}, 200);
								// Both the alarm tracker and a new busTrack are pointed at the new
								// line and station; the new task id replaces the old one, so any
								// older 1006 reply is ignored.
								mAlarmServiceAdapter
										.changeLine(
												BusOnlineApp.sCurrentBusLine.line_id,
												BusOnlineApp.sCurrentStationRef.id,
												mapType);
								busStationChangeTaskID = mServiceAdapter
										.busTrack(
												"",
												BusOnlineApp.sCurrentBusLine.line_id,
												BusOnlineApp.sCurrentStationRef.id,
												mapType);
								// The tab animation follows the request that answered: a
								// left-direction reply slides right to left, and the other slides
								// left to right.
								if (busLineChangeLeftTaskID == tid)
									tab.startRight2LeftAnim();
								else
									tab.startLeft2RightAnim();
							}

						} else {
							// A null result object resets the current station to the line's first
							// station, but keeps the line.
							BusOnlineApp.sCurrentStationRef = BusOnlineApp.sCurrentBusLine.station
									.get(0);
							curStation
									.setText(BusOnlineApp.sCurrentStationRef.name);
							mElectronBoardLayout
									.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
						}
						// Reached after every matching direction result except the early return
						// above, so tracking resumes and the dialog closes whether or not the
						// switch worked.
						mAlarmServiceAdapter.resumeTrack();
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					}
				} else if (res.requestType == 1006) {
					// Tracking resumes whenever the matching reply arrives, whether it succeeded
					// or not; a failed reply shows its error, and a null object shows a generic
					// failure toast.
					if (busStationChangeTaskID == tid) {
						mAlarmServiceAdapter.resumeTrack();
						System.out.println("FM_APIID_BUS_TRACK callback");
						if (res.obj != null) {
							CarListJSONResponse result = (CarListJSONResponse) res.obj;
							if (result.success) {
								// Same rule as in the direction branch: an empty list for a line
								// in service gets one added Car at the current station. The list
								// is not passed to the views here.
								if (result.busCarList.size() == 0 && CommonUtil.isOnService(BusOnlineApp.sCurrentBusLine)) {
									Car car = new Car();
									car.carid = -520;
									car.staticinRefId = BusOnlineApp.sCurrentStationRef.id;
									car.staticinRefState = 1;
									result.busCarList.add(car);
								}
							} else
								showError(this, result);
						} else
							Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT)
									.show();
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null response shows nothing. An errcode of 0 shows the server message, and any other code
	 * shows the number itself.
	 */
	private void showError(Context context, Response result) {
		if (result == null)
			return;
		if (result.errcode == 0)
			Toast.makeText(context, "查询失败:" + result.msg, Toast.LENGTH_SHORT)
					.show();
		else
			Toast.makeText(context, "查询失败:" + result.errcode,
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each cleanup step is null-checked because onCreate may have failed before creating the
	 * object. Everything runs in one try, so an exception skips the remaining steps and
	 * super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy");
		try {
			if (progress != null)
				progress.clearAnimation();
			if (mServiceAdapter != null)
				mServiceAdapter.doUnbindService();
			if (mAlarmServiceAdapter != null)
				mAlarmServiceAdapter.doUnbindService();
			// The alarm service is stopped only when BusOnlineApp.alarmType is 3; otherwise it
			// keeps running after this screen closes.
			if (BusOnlineApp.alarmType == 3) {
				Intent serviceIntent = new Intent(
						ElectronBoardActivity.this, AlarmService.class);
				stopService(serviceIntent);
			}
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (mElectronBoardLayout != null)
				mElectronBoardLayout.destroy();
			if (mExpandableListLayout != null)
				mExpandableListLayout.destroy();
			mAlarmServiceAdapter = null;
			mServiceAdapter = null;
			// Removing pending MSG messages stops the countdown from posting after the activity is
			// gone.
			mHandler.removeMessages(MSG);
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only RESULT_OK results are handled. Request codes 10000, 10086 and 10010 each refresh
	 * different state, and any exception here finishes the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
		try {
			if (resultCode == RESULT_OK) {
				if (requestCode == 10000) {
					mElectronBoardLayout
							.updateAlarmStationView(BusOnlineApp.sAlarmStation);
				}
				// A 10086 result with a station switches to it: it shows a query dialog, clears
				// both car views, moves the alarm tracker and requests tracking for the new
				// station.
				if (requestCode == 10086) {
					tarBusStationRef = (BusStation) data
							.getSerializableExtra("com.quavivio.app.bus.STATION");
					if (tarBusStationRef != null) {
						dialog = ProgressDialogEx.show(ElectronBoardActivity.this, "",
								"正在查询...", true, 50000, new ProgressDialogEx.OnCancelListener2() {

									@Override
									public void onCancel(DialogInterface arg0) {
										busStationChangeTaskID = -1;
									}

									@Override
									public void onAutoCancel(DialogInterface arg0) {
										busStationChangeTaskID = -1;
									}

								});
						
						// The global station is replaced before busTrack is sent, so the request
						// and the later empty-list Car both use the new station id.
						BusOnlineApp.sCurrentStationRef = tarBusStationRef;
						mExpandableListLayout.setCarList(new ArrayList<Car>());
						mElectronBoardLayout.updateCarView(new ArrayList<Car>());
						curStation.setText(BusOnlineApp.sCurrentStationRef.name);
						mElectronBoardLayout
								.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
						mAlarmServiceAdapter.changeStation(
								BusOnlineApp.sCurrentStationRef.id, mapType);
						busStationChangeTaskID = mServiceAdapter.busTrack("",
								BusOnlineApp.sCurrentBusLine.line_id, BusOnlineApp.sCurrentStationRef.id, mapType);
					}
				}else if (requestCode == 10010) {
					// After the map returns, BusOnlineApp.sCurrentStationRef is applied again to
					// the alarm tracker and the station views.
					mAlarmServiceAdapter.changeStation(
							BusOnlineApp.sCurrentStationRef.id, mapType);
					curStation.setText(BusOnlineApp.sCurrentStationRef.name);
					mElectronBoardLayout
							.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Tracking has stopped, so any running countdown is cancelled.
	 */
	@Override
	public void onTrackStop() {
		if (mHandler != null)
			mHandler.removeMessages(MSG);
	}

	/**
	 * Each push from the tracker hides the spinner, restarts the countdown at 9 and hands the same
	 * list to both car views.
	 */
	@Override
	public void onTrackResult(ArrayList<Car> list) {
		try {
			progress.setVisibility(View.INVISIBLE);
			// With count 9 the first message shows 9. Each later tick shows one less, a second
			// apart, down to 1. On the next tick count has reached 0, so the number is hidden and
			// the spinner returns.
			count = 9;
			countTv.setText(String.valueOf(count));
			countTv.setVisibility(View.VISIBLE);
			Message msg = mHandler.obtainMessage(MSG);
			msg.arg1 = count;
			mHandler.sendMessage(msg);
			mExpandableListLayout.setCarList(list);
			mElectronBoardLayout.updateCarView(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the activity only through a WeakReference, so queued messages do not keep a closed
	 * activity alive; messages arriving after collection are dropped.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<ElectronBoardActivity> mActivity;

		public MyHandler(ElectronBoardActivity activity) {
			mActivity = new WeakReference<ElectronBoardActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ElectronBoardActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG:
					// The post-decrement tests the old value: while count was above 0 the text
					// shows msg.arg1 and the next tick is queued one second later with the
					// decreased count.
					if (activity.count-- > 0) {
						if (activity.countTv != null)
							activity.countTv.setText(String.valueOf(msg.arg1));
						Message nextMsg = obtainMessage(MSG);
						nextMsg.arg1 = activity.count;
						sendMessageDelayed(nextMsg, 1000);
					} else if (activity.progress != null) {
						if (activity.countTv != null)
							activity.countTv.setVisibility(View.INVISIBLE);
						activity.progress.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * A tap on the last station, the terminal, is refused with a toast. Any other tap pauses
	 * tracking, requests tracking for that station, and moves the current station, views and alarm
	 * tracker to it.
	 */
	@Override
	public void onItemClick(View view, int index) {
		if (index == mElectronBoardLayout.getStationList().size() - 1)
			Toast.makeText(this, "不能选择终点站乘车", Toast.LENGTH_SHORT)
					.show();
		else {
			tarBusStationRef = mElectronBoardLayout.getStationList().get(index);
			if (tarBusStationRef != null) {
				// Tracking is paused before the query; the matching 1006 result in callback
				// resumes it.
				mAlarmServiceAdapter.pauseTrack();
				dialog = ProgressDialogEx.show(ElectronBoardActivity.this, "",
						"正在查询...", true, 50000, new ProgressDialogEx.OnCancelListener2() {

							@Override
							public void onCancel(DialogInterface arg0) {
								busStationChangeTaskID = -1;
							}

							@Override
							public void onAutoCancel(DialogInterface arg0) {
								busStationChangeTaskID = -1;
							}

						});
				// The request goes out before the global station changes, but uses
				// tarBusStationRef.id, so it already names the new station.
				busStationChangeTaskID = mServiceAdapter.busTrack("",
						BusOnlineApp.sCurrentBusLine.line_id, tarBusStationRef.id, mapType);
				
				BusOnlineApp.sCurrentStationRef = tarBusStationRef;
				curStation.setText(BusOnlineApp.sCurrentStationRef.name);
				mExpandableListLayout.setCarList(new ArrayList<Car>());
				mElectronBoardLayout
						.updateCurrentStationView(BusOnlineApp.sCurrentStationRef);
				mElectronBoardLayout.updateCarView(new ArrayList<Car>());
				mAlarmServiceAdapter.changeStation(tarBusStationRef.id, mapType);
			}
		}
	}

	/**
	 * Pausing resets count and hides both indicators; removing MSG stops any countdown already
	 * running.
	 */
	@Override
	public void onTrackPause() {
		count = 9;
		if (countTv != null)
			countTv.setVisibility(View.INVISIBLE);
		if (progress != null)
			progress.setVisibility(View.INVISIBLE);
		if (mHandler != null)
			mHandler.removeMessages(MSG);
	}

	/**
	 * When tracking starts the countdown is cancelled and the spinner is shown until the first
	 * onTrackResult.
	 */
	@Override
	public void onTrackStart() {
		count = 9;
		if (mHandler != null)
			mHandler.removeMessages(MSG);
		if (countTv != null)
			countTv.setVisibility(View.INVISIBLE);
		if (progress != null)
			progress.setVisibility(View.VISIBLE);
	}

	/**
	 * A tracking error puts a network message in the list's empty state and hides the spinner, and
	 * it leaves the current car lists alone.
	 */
	@Override
	public void onTrackError(int error) {
		if (mExpandableListLayout != null)
			mExpandableListLayout.setEmptyText("网络异常");
		if (progress != null)
			progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * setFillAfter keeps the menu in its final animated state after the enter animation ends.
	 */
	private void showPopupMenu() {
		Animation rootAnim = AnimationUtils.loadAnimation(this,
				ResUtil.getInstance(this).anim("cx_zoom_enter"));
		rootAnim.setFillAfter(true);
		popupMenu.startAnimation(rootAnim);
		isMenuShow = true;
	}

	private void hidePopupMenu() {
		Animation rootAnim = AnimationUtils.loadAnimation(this,
				ResUtil.getInstance(this).anim("cx_zoom_exit"));
		popupMenu.startAnimation(rootAnim);
		isMenuShow = false;
	}
	
	//浏览记录
	
	Comparator<BusLineHistory> comparator = new Comparator<BusLineHistory>(){
        // Sorts history by searchCount, highest first.
        @Override
        public int compare(BusLineHistory s1, BusLineHistory s2) {
            return s2.searchCount - s1.searchCount; //降序
        }
    };
	
	/**
	 * Adds one visit for the line in the shared history, sorts it and writes the whole list to
	 * "bus_line_history.dat" through saveDataObject.
	 */
	private void saveSearchHistry(String lineName) {
		BusLineHistory blh = null;
		boolean isCurrentLine = false;
		// Linear search by exact line name; the first match gets its count raised and the loop
		// stops.
		for (int i = 0; i < BusOnlineApp.searchHistroyList.size(); i++) {
			blh = BusOnlineApp.searchHistroyList.get(i);
			if (blh.lineName.equals(lineName)) {
				isCurrentLine = true;
				blh.searchCount++;
				break;
			}
		}
		// A line not yet in the history is appended with a count of 1.
		if (isCurrentLine == false) {
			blh = new BusLineHistory();
			blh.lineName = lineName;
			blh.searchCount = 1;
			BusOnlineApp.searchHistroyList.add(blh);
		}
		// Collections.sort is stable, so equal counts keep their order: with A:3 and B:2, another
		// visit to B makes it 3, and A stays first.
		Collections.sort(BusOnlineApp.searchHistroyList, comparator);
		saveDataObject("bus_line_history.dat",
				BusOnlineApp.searchHistroyList);
	}

}
