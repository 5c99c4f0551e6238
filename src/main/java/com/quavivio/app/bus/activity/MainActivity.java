/*
 * Hosts the app's three main tabs in a FragmentTabHost and manages a hint badge on the third tab.
 * onCreate binds a ServiceAdapter and starts DownloadService. Once serviceReady fires, notices are
 * requested, and callback turns the hint on if any come back. Opening the "more" tab clears the
 * hint and its preference flags. The background bitmap is decoded in onStart and released in
 * onStop, so it is held only while the activity is visible.
 */
package com.quavivio.app.bus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.quavivio.app.bus.bean.Notice;
import com.quavivio.app.bus.bean.NoticeListJSONResponse;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.BitmapUtils;
import com.quavivio.app.bus.util.Constant;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.TabView;

import java.util.ArrayList;

public class MainActivity extends ExFragmentActivity implements ServiceAdapter.ServiceAdapterCallback {

	private TabView tab1;
	private TabView tab2;
	private TabView tab3;

	private LinearLayout rl;

	private FragmentTabHost mTabHost;

	private ServiceAdapter mServiceAdapter;

	private Bitmap bg;

	private SharedPreferences pref;

	private int taskID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_main"));

		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();
		// the offline bus data is brought up to date with the module's services
		startService(new Intent(this, com.quavivio.app.bus.service.DownloadService.class));

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Each tab's fragment is placed in the cx_realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), ResUtil.getInstance(this).id("cx_realtabcontent"));
		mTabHost.getTabWidget().setDividerDrawable(null);
		pref = getSharedPreferences("setting", MODE_PRIVATE);

		rl = (LinearLayout) findViewById(ResUtil.getInstance(this).id("cx_bg"));

		tab1 = new TabView(this);
		tab1.setText("线路");
		tab1.setIcon(ResUtil.getInstance(this).drawable("cx_tab_line_selector"));
		tab2 = new TabView(this);
		tab2.setText("站点");
		tab2.setIcon(ResUtil.getInstance(this).drawable("cx_tab_station_selector"));
		tab3 = new TabView(this);
		tab3.setText("更多");
		tab3.setIcon(ResUtil.getInstance(this).drawable("cx_tab_more_selector"));
		// more_clicked defaults to true, so with nothing stored the hint shows only when the
		// new-feature flag is set.
		boolean isClicked = pref.getBoolean("more_clicked", true);
		boolean hasNew = pref.getBoolean(Constant.PREFERENCE_NEW_FEATURE, false);
		if (!isClicked || hasNew) {
			tab3.showHint();
		}
		mTabHost.addTab(mTabHost.newTabSpec("query").setIndicator(tab1), QueryLineListFragment2.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("route").setIndicator(tab2), BusStationQueryFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator(tab3), SettingFragment.class, null);
		// Opening the "more" tab stores both flags as seen and hides the hint. commit writes at
		// once, so the next onCreate reads the new values.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if ("more".equals(tabId)) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("more_clicked", true);
					editor.putBoolean(Constant.PREFERENCE_NEW_FEATURE, false);
					editor.commit();
					tab3.hideHint();
				}
			}
		});
	}

	@Override
	public void serviceReady() {
		// notice.dat is the cache NoticeActivity writes after a refresh. The first entry's
		// modifytime is passed with page 1 and 15 entries; when the cache is missing or empty, 0
		// is passed instead.
		ArrayList<Notice> list = (ArrayList<Notice>) readDataObject("notice.dat");
		if (null != list && list.size() > 0) {
			taskID = mServiceAdapter.getNotices(list.get(0).modifytime, 1, 15);
		} else
			taskID = mServiceAdapter.getNotices(0, 1, 15);
	}

	@Override
	public void callback(int messageId, Result result) {
		try {
			// Only the response to this activity's own request, matched by taskID, is handled;
			// other results are ignored.
			if (result.requestType == 1013 && taskID == messageId) {
				NoticeListJSONResponse resp = (NoticeListJSONResponse) result.obj;
				// Any returned notice resets more_clicked and notice_clicked to false, so the
				// badge comes back after a restart until the tab is opened.
				if (null != resp && resp.success && resp.notices.size() > 0) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("more_clicked", false);
					editor.putBoolean("notice_clicked", false);
					editor.commit();
					tab3.showHint();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		bg = BitmapUtils.decodeResource(this, ResUtil.getInstance(this).drawable("cx_index_bg"));
		rl.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != rl) {
			// The drawable's callback is detached and the background removed before the bitmap is
			// recycled, so the view no longer holds a drawable whose bitmap is gone. onStart
			// decodes a fresh bitmap the next time.
			rl.getBackground().setCallback(null);
			rl.setBackgroundDrawable(null);
		}
		if (null != bg && !bg.isRecycled())
			bg.recycle();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mServiceAdapter.doUnbindService();
	}

}
