/*
 * Shows the notice board. Notices cached in notice.dat appear at once in onCreate. After the
 * ServiceAdapter is bound, serviceReady requests the first page, and callback replaces the list
 * with it and writes it back to notice.dat, the same file MainActivity reads for its notice check.
 * NoticeAdapter reads the notices list directly, so each change to the list is followed by
 * notifyDataSetChanged.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.Notice;
import com.quavivio.app.bus.bean.NoticeListJSONResponse;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.NoticeItemView;

import java.util.ArrayList;

public class NoticeActivity extends ExActivity implements ServiceAdapter.ServiceAdapterCallback {
	
	private static final int PAGE_SIZE = 20;

	private Button leftBtn;
	private TextView titleTv;
	private ListView noticesList;

	private ArrayList<Notice> notices;

	private NoticeAdapter mNoticeAdapter;

	private ServiceAdapter mServiceAdapter;
	
	public int loadMoreTaskID = 0;
	public int refreshTaskID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while setting up the screen is printed and the activity closes.
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(ResUtil.getInstance(this).layout("cx_activity_notice"));

			mServiceAdapter = new ServiceAdapter(this, this);
			mServiceAdapter.doBindService();

			leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
			leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			leftBtn.setVisibility(View.VISIBLE);
			titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
			titleTv.setText("公告牌");

			// The list must exist before the adapter, because getCount reads it. A missing cache
			// leaves it empty, so the cx_empty view shows.
			notices = new ArrayList<Notice>();
			ArrayList<Notice> list = (ArrayList<Notice>) readDataObject("notice.dat");
			if (null != list) {
				notices.addAll(list);
			}

			noticesList = (ListView) findViewById(ResUtil.getInstance(this).id("cx_noticesList"));
			
			noticesList.setEmptyView(findViewById(ResUtil.getInstance(this).id("cx_empty")));
			
			mNoticeAdapter = new NoticeAdapter(this);
			noticesList.setAdapter(mNoticeAdapter);
			
			BusOnlineEnv.onEvent(this, "ev_notice");
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	public void serviceReady() {
		// Asks for page 1 of PAGE_SIZE notices with 0 as the first argument. The id is kept so
		// callback can tell a refresh from a load-more response.
		refreshTaskID = mServiceAdapter.getNotices(0, 1, PAGE_SIZE);
	}
	@Override
	public void callback(int messageId, Result result) {
		try {
			if (result.arg2 == -1) {
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
			} else if (result.requestType == 1013) {
				System.out.println("FM_APIID_GET_NOTICES" + " callback");
				NoticeListJSONResponse resp = (NoticeListJSONResponse) result.obj;
				if (resp != null) {
					if (resp.success) {
						// A load-more page is appended. A page shorter than PAGE_SIZE, for example
						// 7 of 20, is the last one, so the scroll listener is removed.
						if (messageId == loadMoreTaskID) {
							notices.addAll(resp.notices);
							mNoticeAdapter.notifyDataSetChanged();
							if (resp.notices.size() < PAGE_SIZE) {
								noticesList.setOnScrollListener(null);
							}
						} else if (messageId == refreshTaskID) {
							// 刷新：先删除全部数据，再加载第一页
							notices.clear();
							notices.addAll(resp.notices);
							mNoticeAdapter.notifyDataSetChanged();
							// Only the refreshed first page is written to the cache; appended
							// pages are not saved.
							saveDataObject("notice.dat", notices);
						}
					} else {
						Toast.makeText(this, "查询失败:" + resp.errcode, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mServiceAdapter.doUnbindService();
		// notices is null only if onCreate failed before creating it.
		if (null != notices) {
			notices.clear();
		}
	}

	private class NoticeAdapter extends BaseAdapter {
		private Context context;

		public NoticeAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Notice getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Notice notice = getItem(position);
			// Every row is a NoticeItemView created here, so a recycled convertView can be cast
			// and refilled with setNotice.
			if (convertView == null) {
				convertView = new NoticeItemView(context);
			}
			((NoticeItemView) convertView).setNotice(notice);
			return convertView;
		}
	}

}
