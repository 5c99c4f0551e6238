/*
 * Runs the bus transfer query screen: the user fills a start field and an end field by typing, by
 * voice, from the search history list or from a location picker, and a transit search for the
 * current city is sent to the Baidu MKSearch service. The int mTypeLocation (0 for start, 1 for
 * end) decides which field and plan node receives each voice result, history tap and picker
 * result. confirmSubmit turns the field text into the two MKPlanNode values.
 * onGetTransitRouteResult then either stores the plans in BusOnlineApp.TRANSIT_ROUTE_PLANL_IST,
 * saves both names to history and opens QueryTransferPlanActivity, or, on error 4, sends the
 * candidate addresses to QueryLocationSelectActivity, whose choices come back through
 * onActivityResult and rerun the search. The MKSearch object is rebuilt in onStart, and the city
 * and position come from BusOnlineApp, geocoder results and the bound location service.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRouteAddrResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.BusLineHistory;
import com.quavivio.app.bus.bean.LocationInfo;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ActionTask;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ClearEditView;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class QueryTransferActivity extends Activity implements
		View.OnClickListener, RecognizerDialogListener, View.OnKeyListener,
		ServiceAdapter.ServiceAdapterCallback {

	private TextView mTextViewTitle;
	private Button mButtonLeft;
	private Button mButtonSearch;
	private ClearEditView mCEditViewStart;
	private ClearEditView mCEditViewEnd;
	private Button mButtonSwitch;
	private Button mButtonLocStart;
	private Button mButtonLocEnd;
	private MKSearch mMKSearch;
	private boolean isTransitSearch;
	private int curTransitPolicy;
	private MKPlanNode mStartNode;
	private MKPlanNode mEndNode;
	private ListView mListViewInputHistory2;
	private HistoryAdapter mHistoryAdapter2;
	/**
	 * Names the field that the next voice, history or picker input goes to: 0 is the start field
	 * and any other value is the end field. Touches, text watchers, button clicks and search
	 * callbacks all overwrite it.
	 */
	private int mTypeLocation;
	/**
	 * Point used when a field reads "我的位置". It is seeded from BusOnlineApp in onCreate, then
	 * replaced by geocoder results and, while no city is known, by location service callbacks.
	 */
	private GeoPoint mCurrentLocation;
	private ProgressDialog mProgressDialog;
	private ArrayList<LocationInfo> mArrayListLocaInfo;
	private ArrayList<MKPoiInfo> mArrayListPoiStart = null;
	/**
	 * Kept from an error-4 transit result so that, after the start candidate is picked,
	 * onActivityResult can open the picker again for the end candidates.
	 */
	private ArrayList<MKPoiInfo> mArrayListPoiEnd = null;
	private View rootView;
	// 科大讯飞语音识别
	private RecognizerDialog isrDialog;
	/**
	 * True until the first voice result after the dialog opens; onResults reads it to clear the
	 * field once per session.
	 */
	private boolean mSpeechNewSession = true;
    // 服务回调
    private ServiceAdapter mServiceAdapter;


    /**
     * Opens voice input for the start field. Resetting the session flag makes the first result
     * replace the field text instead of appending to it.
     */
    private ActionTask openStartSpeakerAct = new ActionTask() {

        @Override
        public void toDo(String... params) {
            mTypeLocation = 0;
            mSpeechNewSession = true;
            isrDialog.show();
        }

    };

    /**
     * Same as openStartSpeakerAct, but it targets the end field.
     */
    private ActionTask openEndSpeakerAct = new ActionTask() {

        @Override
        public void toDo(String... params) {
            mTypeLocation = 1;
            mSpeechNewSession = true;
            isrDialog.show();
        }

    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With adjust-pan, the window is shifted rather than resized when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(ResUtil.getInstance(this).layout("cx_fragment_query_transfer"));

        // Binds to the location service. Results arrive in callback, and the binding is released
        // in onDestroy.
        mServiceAdapter = new ServiceAdapter(this, this);
        mServiceAdapter.doBindService();

		// Seeds position, address and city from the application's last known location, so a search
		// can run before any service or geocoder callback arrives.
		mCurrentLocation = LatLonUtil.fromLatLngToGeoPoint(BusOnlineApp
				.getCurrentLocation().getLatitude(), BusOnlineApp
				.getCurrentLocation().getLongitude());
		BusOnlineApp.strAddr = BusOnlineApp.getCurrentLocation().getAddrStr();
		BusOnlineApp.cityName = BusOnlineApp.getCurrentLocation().getCity();

		// Order matters: views must be looked up before initView and setListener use them, and
		// initMsc must create the dialog before the speaker actions can show it. initView sets the
		// default start text before the text watchers are attached, so that text does not open the
		// history list.
		findViewById();
		initView();
		initMsc();
		setListener();
	}

	private void findViewById() {
		rootView = getWindow().getDecorView().findViewById(
				android.R.id.content);
		mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		mButtonLeft = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		mButtonSearch = (Button) findViewById(ResUtil.getInstance(this).id("cx_btn_transfer_search"));
		mCEditViewStart = (ClearEditView) findViewById(ResUtil.getInstance(this).id("cx_busRouteStartEt"));
		mCEditViewEnd = (ClearEditView) findViewById(ResUtil.getInstance(this).id("cx_busRouteEndEt"));
		mButtonSwitch = (Button) findViewById(ResUtil.getInstance(this).id("cx_btn_switch_loc"));
		mButtonLocStart = (Button) findViewById(ResUtil.getInstance(this).id("cx_btn_startloc"));
		mButtonLocEnd = (Button) findViewById(ResUtil.getInstance(this).id("cx_btn_endloc"));
		mListViewInputHistory2 = (ListView) findViewById(ResUtil.getInstance(this).id("cx_historyListView2"));
	}

	private void initView() {
		isTransitSearch = false;
		mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_transfer"));
		mCEditViewStart.setText("我的位置");
		mButtonLeft.setVisibility(View.VISIBLE);
		// confirmSubmit and initPlanNode write into these node objects.
		mStartNode = BusOnlineApp.getStartPlanNode();
		mEndNode = BusOnlineApp.getEndPlanNode();
        initPopUpContent();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Drops the search object created in onStart and releases the service bound in onCreate.
		mMKSearch = null;

        mServiceAdapter.doUnbindService();

		super.onDestroy();
	}

	private void initPopUpContent() {
		mListViewInputHistory2.setFadingEdgeLength(0);
		mListViewInputHistory2.setCacheColorHint(0);
		// The adapter starts on the shared history list. Touches and text watchers later swap in
		// the full list or a filtered copy through setDateSet.
		mHistoryAdapter2 = new HistoryAdapter(QueryTransferActivity.this,
				BusOnlineApp.transferLineHistoryList);
		mListViewInputHistory2.setAdapter(mHistoryAdapter2);
	}

	private void setListener() {
		mButtonLeft.setOnClickListener(QueryTransferActivity.this);
		mButtonSearch.setOnClickListener(QueryTransferActivity.this);
		mButtonSwitch.setOnClickListener(QueryTransferActivity.this);
		mButtonLocStart.setOnClickListener(QueryTransferActivity.this);
		mButtonLocEnd.setOnClickListener(QueryTransferActivity.this);
        mCEditViewStart.setLeftActionListener(openStartSpeakerAct);
        mCEditViewEnd.setLeftActionListener(openEndSpeakerAct);

		mListViewInputHistory2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int pos, long arg3) {
						if (BusOnlineApp.transferLineHistoryList != null) {
							// The adapter's last position works as a clear-all row that empties
							// the shared history. Any other row copies its name into the field
							// chosen by mTypeLocation.
							if (pos == mHistoryAdapter2.getCount() - 1) {
								BusOnlineApp.transferLineHistoryList.clear();
								mHistoryAdapter2.notifyDataSetChanged();
							} else {
								String addr = ((BusLineHistory) mHistoryAdapter2
										.getItem(pos)).lineName;
								if (mTypeLocation == 0) {
									mCEditViewStart.setText(addr);
								} else {
									mCEditViewEnd.setText(addr);
								}
							}
						}
						// The list hides after every tap, whether a name was picked or the history
						// was cleared.
						mListViewInputHistory2.setVisibility(View.GONE);
					}
				});
		// A press anywhere outside the history list's on-screen rectangle hides the list.
		// Returning false lets the touch reach the views below.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Rect outRect = new Rect();
					mListViewInputHistory2.getGlobalVisibleRect(outRect);
					if (!outRect.contains((int) event.getRawX(),
							(int) event.getRawY())) {
						mListViewInputHistory2.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
		// Touching a field marks it as the target and, when history exists, shows the whole
		// history under it. Returning false keeps normal focus and cursor handling.
		mCEditViewStart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mTypeLocation = 0;
				if (BusOnlineApp.transferLineHistoryList != null
						&& BusOnlineApp.transferLineHistoryList.size() > 0) {
					setListViewDisplayLocation(mCEditViewStart);
					mHistoryAdapter2
							.setDateSet(BusOnlineApp.transferLineHistoryList);
					mListViewInputHistory2.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		mCEditViewEnd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mTypeLocation = 1;
				if (BusOnlineApp.transferLineHistoryList != null
						&& BusOnlineApp.transferLineHistoryList.size() > 0) {
					setListViewDisplayLocation(mCEditViewEnd);
					mHistoryAdapter2
							.setDateSet(BusOnlineApp.transferLineHistoryList);
					mListViewInputHistory2.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		mCEditViewStart.addTextChangedListener(mHistoryWatcher);
		mCEditViewEnd.addTextChangedListener(mHistoryWatcher2);
	}

	private void progressDialogDimiss() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Checks both fields and turns their text into plan nodes before searching. A node keeps its
	 * stored point only while the text still equals its stored name, for example after a pick from
	 * the location list. Edited text drops the point so the search goes by name, and the text
	 * "我的位置" uses mCurrentLocation instead. The start node is updated before the end field is
	 * checked, and an empty city stops the search with a toast.
	 */
	private void confirmSubmit() {
		String start = mCEditViewStart.getText().toString().trim();
		String end = mCEditViewEnd.getText().toString().trim();
		if (TextUtils.isEmpty(start)) {
			Toast.makeText(QueryTransferActivity.this, "起点位置不能为空",
					Toast.LENGTH_LONG).show();
		} else {
			if ((TextUtils.isEmpty(mStartNode.name) || (!start
					.equals(mStartNode.name.trim())))) {
				mStartNode.pt = null;
				if (start.equals("我的位置")) {
					mStartNode.pt = mCurrentLocation;
				} else {
					mStartNode.name = start;
				}
			}
			if (TextUtils.isEmpty(end)) {
				Toast.makeText(QueryTransferActivity.this, "终点位置不能为空",
						Toast.LENGTH_LONG).show();
			} else {
				if (TextUtils.isEmpty(mEndNode.name)
						|| (!end.equals(mEndNode.name.trim()))) {
					mEndNode.pt = null;
					if (end.equals("我的位置")) {
						mEndNode.pt = mCurrentLocation;
					} else {
						mEndNode.name = end;
					}
				}
				if (CommonUtil.isEmptyString(BusOnlineApp.cityName)) {
					Toast.makeText(QueryTransferActivity.this,
							"正在定位中，请稍后再试...", Toast.LENGTH_LONG).show();
				} else {
					performBusRouteSearch();
				}
				// Logged whenever both fields are filled, even when the missing city blocks the
				// search.
				BusOnlineEnv.onEvent(this, "ev_search_transfer");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		initMKSearch();
	}

	// 跳转到换乘方案界面
	private void startTransferPlanActivity() {
		// Both field texts are counted in history before the plan list opens. Equal start and end
		// texts add two to one entry.
		saveBusLineHistory(mCEditViewStart.getText().toString());
		saveBusLineHistory(mCEditViewEnd.getText().toString());
		Intent intent = new Intent();
		intent.setClass(QueryTransferActivity.this,
				QueryTransferPlanActivity.class);
		startActivity(intent);
	}

	// 公交换乘搜索
	private void performBusRouteSearch() {
		curTransitPolicy = 3;
		mMKSearch.setTransitPolicy(curTransitPolicy);
		// Each node needs at least a name or a point. If either node has neither, a toast is shown
		// and no request is made. Otherwise a cancelable progress dialog stays up until a listener
		// callback dismisses it.
		if ((CommonUtil.isEmptyString(mStartNode.name) && mStartNode.pt == null)
				|| (CommonUtil.isEmptyString(mEndNode.name) && mEndNode.pt == null)) {
			Toast.makeText(QueryTransferActivity.this, "您的网络出错啦", Toast.LENGTH_SHORT).show();
		} else {
			mProgressDialog = ProgressDialog.show(
					QueryTransferActivity.this, "", "正在搜索您所需的信息...",
					true, true);
			mMKSearch.transitSearch(BusOnlineApp.cityName, mStartNode, mEndNode);
		}
	}

	/**
	 * 科大讯飞语音识别
	 */
	private void initMsc() {
		isrDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
		isrDialog.setEngine("sms", "asr_ptt=0", null);
		// 设置采样率
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// Recognition results are delivered to onResults on this activity.
		isrDialog.setListener(this);
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean arg1) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		// Partial results are joined in order. The field is cleared on the first result of a
		// session, later results are appended, and the cursor moves to the end.
		boolean clear = mSpeechNewSession;
		mSpeechNewSession = false;
		// The clearing setText and each append fire that field's text watcher, which filters the
		// history again and sets mTypeLocation back to the same field.
		if (mTypeLocation == 0) {
			if (clear) {
				mCEditViewStart.setText("");
			}
			mCEditViewStart.append(builder);
			mCEditViewStart.setSelection(mCEditViewStart.length());
			mCEditViewStart.requestFocus();
		} else {
			if (clear) {
				mCEditViewEnd.setText("");
			}
			mCEditViewEnd.append(builder);
			mCEditViewEnd.setSelection(mCEditViewEnd.length());
			mCEditViewEnd.requestFocus();
		}
	}

	@Override
	public void onEnd(SpeechError arg0) {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	// 输入起点、终点时的历史提示
	private TextWatcher mHistoryWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit, including setText from a picker, voice input or a swap, makes the start
			// field the target. Non-empty text shows the history entries whose names contain it,
			// so "Park" matches "Central Park". When nothing matches, the list keeps its previous
			// visibility; empty text or empty history hides it.
			mTypeLocation = 0;
			if (s.length() > 0
					&& BusOnlineApp.transferLineHistoryList.size() > 0) {
				ArrayList<BusLineHistory> finded = new ArrayList<BusLineHistory>();
				for (BusLineHistory b : BusOnlineApp.transferLineHistoryList) {
					if (b.lineName.contains(s)) {
						finded.add(b);
					}
				}
				if (finded.size() > 0) {
					setListViewDisplayLocation(mCEditViewStart);
					mHistoryAdapter2.setDateSet(finded);
					mListViewInputHistory2.setVisibility(View.VISIBLE);
				}
			} else {
				mListViewInputHistory2.setVisibility(View.GONE);
			}
		}
	};

	private TextWatcher mHistoryWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Mirror of mHistoryWatcher for the end field: it sets the target to 1 and anchors the
			// list under the end field.
			mTypeLocation = 1;
			if (s.length() > 0
					&& BusOnlineApp.transferLineHistoryList.size() > 0) {
				ArrayList<BusLineHistory> finded = new ArrayList<BusLineHistory>();
				for (BusLineHistory b : BusOnlineApp.transferLineHistoryList) {
					if (b.lineName.contains(s)) {
						finded.add(b);
					}
				}
				if (finded.size() > 0) {
					setListViewDisplayLocation(mCEditViewEnd);
					mHistoryAdapter2.setDateSet(finded);
					mListViewInputHistory2.setVisibility(View.VISIBLE);
				}
			} else {
				mListViewInputHistory2.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Converts the candidates into LocationInfo items, with latitude and longitude as E6 integers,
	 * and opens QueryLocationSelectActivity with request code 1012. type_location tells that
	 * screen which field is being resolved. Each candidate must have a point, because pt is read
	 * without a check.
	 */
	private void displayLoationSearch(ArrayList<MKPoiInfo> arrayList) {
		mArrayListLocaInfo = new ArrayList<LocationInfo>();
		for (MKPoiInfo info : arrayList) {
			LocationInfo locaInfo = new LocationInfo();
			locaInfo.setName(info.name);
			locaInfo.setAddress(info.address);
			locaInfo.setCity(info.city);
			locaInfo.setUId(info.uid);
			locaInfo.setLatitude(info.pt.getLatitudeE6());
			locaInfo.setLongitude(info.pt.getLongitudeE6());
			mArrayListLocaInfo.add(locaInfo);
		}
		Intent intent = new Intent();
		intent.setClass(QueryTransferActivity.this,
				QueryLocationSelectActivity.class);
		intent.putExtra("type_location", mTypeLocation);
		intent.putExtra("com.quavivio.app.bus.locationlist",
				mArrayListLocaInfo);
		startActivityForResult(intent, 1012);
	}

	/**
	 * Swaps only the texts and leaves the plan nodes alone, so confirmSubmit rebuilds the nodes
	 * from the new text. The two setText calls fire both watchers, which leaves mTypeLocation at
	 * 1.
	 */
	private void switchText() {
		String start = mCEditViewStart.getText().toString();
		String end = mCEditViewEnd.getText().toString();
		mCEditViewStart.setText(end);
		mCEditViewEnd.setText(start);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by resource ids that ResUtil looks up by name. The two location
		// buttons share request code 1011 and differ only in the target they set first.
		if (v.getId() == ResUtil.getInstance(this).id("cx_left_button")) {
			QueryTransferActivity.this.finish();
		} else if (v.getId() == ResUtil.getInstance(this).id("cx_btn_transfer_search")) {
			confirmSubmit();
		} else if (v.getId() == ResUtil.getInstance(this).id("cx_btn_switch_loc")) {
			switchText();
		} else if (v.getId() == ResUtil.getInstance(this).id("cx_btn_startloc")) {
			mTypeLocation = 0;
			Intent intent = new Intent();
			intent.setClass(QueryTransferActivity.this,
					QueryModifyLocationActivity.class);
			startActivityForResult(intent, 1011);
		} else if (v.getId() == ResUtil.getInstance(this).id("cx_btn_endloc")) {
			mTypeLocation = 1;
			Intent intent = new Intent();
			intent.setClass(QueryTransferActivity.this,
					QueryModifyLocationActivity.class);
			startActivityForResult(intent, 1011);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1011 returns a single place for the current target field.
		if (requestCode == 1011
				&& resultCode == Activity.RESULT_OK) {
			LocationInfo info = (LocationInfo) data
					.getSerializableExtra("location_info");
			initPlanNode(info);
		} else if (requestCode == 1012
				&& resultCode == Activity.RESULT_OK) {
			LocationInfo info = (LocationInfo) data
					.getSerializableExtra("location_info");
			// For request 1012, picking the start candidate chains to the end candidates when
			// there is more than one. Otherwise the target goes back to the start and the search
			// reruns with the chosen point. Picking the end candidate always reruns the search.
			if (mTypeLocation == 0) {
				initPlanNode(info);
				mTypeLocation = 1;
				if (mArrayListPoiEnd != null && mArrayListPoiEnd.size() > 1) {
					displayLoationSearch(mArrayListPoiEnd);
				} else {
					mTypeLocation = 0;
					performBusRouteSearch();
				}
			} else {
				initPlanNode(info);
				performBusRouteSearch();
			}
		}
	}

	/**
	 * Stores the chosen name and point in the target node, so confirmSubmit keeps the point while
	 * the text is unchanged. For 1012 picks, the latitude and longitude are the E6 values that
	 * displayLoationSearch stored. Showing the name through setText fires that field's watcher.
	 */
	private void initPlanNode(LocationInfo info) {
		if (mTypeLocation == 0) {
			mStartNode.name = info.getName();
			GeoPoint gp = new GeoPoint(info.getLatitude(), info.getLongitude());
			mStartNode.pt = gp;
			mCEditViewStart.setText(mStartNode.name);
			mCEditViewStart.requestFocus();
		} else {
			mEndNode.name = info.getName();
			GeoPoint gp = new GeoPoint(info.getLatitude(), info.getLongitude());
			mEndNode.pt = gp;
			mCEditViewEnd.setText(mEndNode.name);
			mCEditViewEnd.requestFocus();
		}
	}

	/**
	 * Anchors the history list under field v. Left and width follow the field's on-screen
	 * rectangle, and the top is the field's global bottom minus the status bar height and 5dp
	 * converted by CommonUtil. For example, a bottom of 400px, a 50px status bar and a 5dp value
	 * of 10px give a top margin of 340.
	 */
	private void setListViewDisplayLocation(View v) {
		final Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListViewInputHistory2
				.getLayoutParams();
		params.leftMargin = r.left;
		params.topMargin = r.bottom - getStatusBarHeight()
				- CommonUtil.convertDIP2PX(this, 5);
		params.width = r.width();
	}

	/**
	 * Read as the top edge of the window's visible display frame.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight;
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		statusBarHeight = rectangle.top;
		return statusBarHeight;
	}

	/**
	 * Raises the count of an entry with the same name, or appends a new entry, then sorts again by
	 * count so the adapter lists the most searched names first. Matching is exact, so "A" and "A "
	 * become separate entries. Nothing is stored when the shared list is null.
	 */
	private void saveBusLineHistory(String lineName) {
		boolean isExist = false;
		if (BusOnlineApp.transferLineHistoryList != null) {
			int len = BusOnlineApp.transferLineHistoryList.size();
			for (int i = 0; i < len; i++) {
				BusLineHistory blh = BusOnlineApp.transferLineHistoryList
						.get(i);
				if (lineName.equals(blh.lineName)) {
					isExist = true;
					blh.searchCount++;
					BusOnlineApp.transferLineHistoryList.set(i, blh);
					break;
				}
			}
			if (!isExist) {
				BusLineHistory blh = new BusLineHistory();
				blh.lineName = lineName;
				blh.searchCount++;
				BusOnlineApp.transferLineHistoryList.add(blh);
			}
			Collections.sort(BusOnlineApp.transferLineHistoryList, comparator);
			mHistoryAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Sorts by searchCount from highest to lowest. For counts 5 and 3, compare(5, 3) returns 3 - 5
	 * = -2, which puts 5 first.
	 */
	private Comparator<BusLineHistory> comparator = new Comparator<BusLineHistory>() {
		@Override
		public int compare(BusLineHistory blh1, BusLineHistory blh2) {
			return blh2.searchCount - blh1.searchCount;
		}
	};

	// 百度地图接口
	private void initMKSearch() {
		// Rebuilt on each onStart with a listener bound to this activity. Every callback dismisses
		// the progress dialog.
		mMKSearch = null;
		mMKSearch = new MKSearch();

		mMKSearch.init(BusOnlineEnv.getBMapMan(), new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
				progressDialogDimiss();
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) {
				progressDialogDimiss();
				// A null result ends with a failure toast, whatever the error code.
				if (result == null) {
					Toast.makeText(QueryTransferActivity.this, "获取公交换乘信息失败",
							0).show();
					return;
				}
				switch (iError) {
				// On success, the shared plan list is emptied and refilled with every plan in this
				// result before the plan screen reads it. Zero plans shows a not-found toast
				// instead.
				case 0:
					if (BusOnlineApp.TRANSIT_ROUTE_PLANL_IST == null) {
						BusOnlineApp.TRANSIT_ROUTE_PLANL_IST = new ArrayList<>();
					}
					BusOnlineApp.TRANSIT_ROUTE_PLANL_IST.clear();
					int planNum = result.getNumPlan();
					for (int i = 0; i < planNum; i++) {
						BusOnlineApp.TRANSIT_ROUTE_PLANL_IST.add(result
								.getPlan(i));
					}
					if (BusOnlineApp.TRANSIT_ROUTE_PLANL_IST != null
							&& BusOnlineApp.TRANSIT_ROUTE_PLANL_IST.size() > 0) {
						startTransferPlanActivity();
					} else {
						Toast.makeText(QueryTransferActivity.this, "未找到搜索结果",
								0).show();
					}
					break;
				case 100:
					Toast.makeText(QueryTransferActivity.this, "未找到搜索结果",
							Toast.LENGTH_SHORT).show();
					return;
				// Start candidates are resolved first when there is more than one. End candidates
				// are kept in mArrayListPoiEnd in either case, so onActivityResult can offer them
				// next. One or no candidate on both sides ends in a failure toast.
				case 4:
					// 起点或终点有多个候选地址
					MKRouteAddrResult routAddResult = result.getAddrResult();
					mArrayListPoiStart = routAddResult.mStartPoiList;
					mArrayListPoiEnd = routAddResult.mEndPoiList;
					if (mArrayListPoiStart != null
							&& mArrayListPoiStart.size() > 1) {
						mTypeLocation = 0;
						displayLoationSearch(mArrayListPoiStart);
					} else if (mArrayListPoiEnd != null
							&& mArrayListPoiEnd.size() > 1) {
						mTypeLocation = 1;
						displayLoationSearch(mArrayListPoiEnd);
					} else {
						Toast.makeText(QueryTransferActivity.this, "获取公交换乘信息失败",
								0).show();
					}
					break;
				default:
					Toast.makeText(QueryTransferActivity.this, "获取公交换乘信息失败", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				progressDialogDimiss();
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				progressDialogDimiss();
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				progressDialogDimiss();
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
				progressDialogDimiss();
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
				progressDialogDimiss();
			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				progressDialogDimiss();
				if (result != null && iError == 0) {
					BusOnlineApp.strAddr = result.strAddr;
					mCurrentLocation = result.geoPt;
					MKGeocoderAddressComponent addressComponents = result.addressComponents;
					if (addressComponents != null
							&& addressComponents.city != null) {
						BusOnlineApp.cityName = result.addressComponents.city;
					}
				} else {
					Toast.makeText(QueryTransferActivity.this, "获取城市信息失败",
							Toast.LENGTH_SHORT).show();
					return;
				}

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
				progressDialogDimiss();
			}
		});
	}

	// 经纬度转换为GeoPoint
	private GeoPoint convertToGPoint(double lat, double lng) {
		// 比例因子
		final int e6 = 1000000;
		GeoPoint geoPoint = new GeoPoint((int) (lat * e6), (int) (lng * e6));
		return geoPoint;
	}

    @Override
    public void serviceReady() {

    }

    @Override
    public void callback(int messageId, Result result) {
        int request = result.requestType;
        switch (request) {
            case 1004:
                BDLocation location = (BDLocation) result.obj;
                if (location == null) {
                    return;
                }
                if (CommonUtil
                        .isEmptyString(BusOnlineApp.cityName)) {
                    mCurrentLocation = LatLonUtil
                            .fromLatLngToGeoPoint(
                                    location.getLatitude(),
                                    location.getLongitude());
                    BusOnlineApp.strAddr = location
                            .getAddrStr();
                    BusOnlineApp.cityName = location
                            .getCity();
                }
                break;
            default:
                break;
        }
    }
}
