package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivio.app.bus.activity.AboutActivity;
import com.quavivio.app.bus.activity.LineReportActivity;
import com.quavivio.app.bus.activity.LineScoreActivity;
import com.quavivio.app.bus.activity.LineScoreListActivity;
import com.quavivio.app.bus.activity.MainActivity;
import com.quavivio.app.bus.activity.NoticeActivity;
import com.quavivio.app.bus.activity.OfflineActivity;
import com.quavivio.app.bus.activity.SubwayActivity;
import com.quavivio.app.bus.service.BusDBHelper;
import com.quavivio.app.bus.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bus module, part 4: the More tab, scores and reports, offline data (B16–B23), from Main through the bus link. */
@RunWith(RobolectricTestRunner.class)
public class BusMoreTest {
	private MainActivity bus;

	@Before
	public void setUp() throws Exception {
		Main main = AppDriver.startClient();
		StubServer.put("clock", "08:30");
		bus = AppDriver.enterBus(main);
	}

	private Activity more(int item) {
		BusLinesTest.tab(bus, 2).performClick();
		AppDriver.idle();
		bus.findViewById(item).performClick();
		return AppDriver.launchNext();
	}

	@Test
	public void aScoreSubmittedShowsInTheLinesScoreList() throws Exception {
		Activity board = BusLinesTest.searchLine(bus, "B602");
		Activity scores = BusLinesTest.menuItem(board, R.id.cx_item_score);
		assertTrue(scores instanceof LineScoreListActivity);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(scores).contains("共有0人参与评价")));

		scores.findViewById(R.id.cx_right_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(scores).getNextStartedActivityForResult();
		Activity score = Robolectric.buildActivity(LineScoreActivity.class, started.intent).setup().get();
		score.findViewById(R.id.cx_submitBtn).performClick();
		assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
		((TextView) score.findViewById(R.id.cx_input1)).setText("很准时");
		((TextView) score.findViewById(R.id.cx_input2)).setText("小王");
		((RatingBar) score.findViewById(R.id.cx_rate)).setRating(4);
		score.findViewById(R.id.cx_submitBtn).performClick();
		assertTrue(AppDriver.idleUntil(() -> score.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		shadowOf(scores).receiveResult(started.intent, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(scores).contains("共有1人参与评价")));
		assertTrue(AppDriver.texts(scores).contains("4.0"));
		assertTrue(StubServer.stored("scores").get(0).contains("\"custname\":\"小王\""));
	}

	@Test
	public void aLineErrorIsReported() throws Exception {
		Activity board = BusLinesTest.searchLine(bus, "M101");
		Activity report = BusLinesTest.menuItem(board, R.id.cx_item_correct);
		assertTrue(report instanceof LineReportActivity);
		((TextView) report.findViewById(R.id.cx_input1)).setText("站名有误");
		report.findViewById(R.id.cx_submitBtn).performClick();
		assertTrue(AppDriver.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(StubServer.stored("feedback").get(0).contains("\"comment\":\"站名有误\""));
	}

	@Test
	public void theNoticeBoardListsTheServersNotices() {
		Activity notices = more(R.id.cx_notice);
		assertTrue(notices instanceof NoticeActivity);
		ListView list = (ListView) notices.findViewById(R.id.cx_noticesList);
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertTrue(AppDriver.texts(notices).contains("M101线路调整"));
		assertTrue(notices.getFileStreamPath("notice.dat").exists());
	}

	@Test
	public void theOfflineMapManagerSaysWhatItHas() {
		Activity offline = more(R.id.cx_offlineMap);
		assertTrue(offline instanceof OfflineActivity);
		// the stand-in has no city maps to offer: no city, no state
		assertEquals("", ((TextView) offline.findViewById(R.id.cx_cityState)).getText().toString());
	}

	@Test
	public void aboutSupportAndTerms() {
		Activity about = more(R.id.cx_about);
		assertTrue(about instanceof AboutActivity);
		about.findViewById(R.id.cx_ll_support).performClick();
		assertTrue(AppDriver.texts(AppDriver.launchNext()).contains("软件支持"));
		about.findViewById(R.id.cx_ll_terms).performClick();
		assertEquals(com.quavivio.app.bus.activity.TermsActivity.class, AppDriver.launchNext().getClass());
	}

	@Test
	public void theSubwayMapShowsItsPage() {
		Activity subway = Robolectric.buildActivity(SubwayActivity.class,
				new Intent(bus, SubwayActivity.class)).setup().get();
		BusLinesTest.tab(bus, 2).performClick();
		AppDriver.idle();
		bus.findViewById(R.id.cx_subway).performClick();
		assertEquals(SubwayActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		android.webkit.WebView web = DynamicPagesTest.findFirst(subway.getWindow().getDecorView(), android.webkit.WebView.class);
		assertEquals("file:///android_asset/shenzhen.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void rateShareAndVersion() {
		BusLinesTest.tab(bus, 2).performClick();
		AppDriver.idle();
		assertEquals("1.0", ((TextView) bus.findViewById(R.id.cx_version)).getText().toString());
		bus.findViewById(R.id.cx_vote).performClick();
		Intent market = AppDriver.nextStarted();
		assertEquals("market://details?id=com.sollavan.mcd2.zhsz", market.getDataString());
		bus.findViewById(R.id.cx_share).performClick();
		Intent send = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void offlineBusDataIsDownloadedOnceAndThenNotModified() {
		Context app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		android.content.SharedPreferences setting = app.getSharedPreferences("setting", 0);
		service.onStart(new Intent(app, DownloadService.class), 1);
		assertTrue(AppDriver.idleUntil(() -> setting.getString("Last_Modified", null) != null));
		BusDBHelper db = BusDBHelper.getDatabaseHelper(app);
		assertEquals(6, db.getCount());
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// nothing changed since: 304, nothing stored again, no notification
		db.getWritableDatabase().delete("offline_bus", null, null);
		nm.cancelAll();
		service.onStart(new Intent(app, DownloadService.class), 2);
		for (int i = 0; i < 50; i++) {
			AppDriver.idle();
		}
		assertEquals(0, db.getCount());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
