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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bus module, part 4: the More tab, scores and reports, offline data (B16–B23), from Main through the bus link. */
@RunWith(RobolectricTestRunner.class)
public class BusMoreTest {
	private Main main;
	private MainActivity bus;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
		StubServer.put("clock", "08:30");
		bus = AppDriver.enterBus(main);
	}

	private Activity more(int item) {
		AppDriver.tap(BusLinesTest.tab(bus, 2));
		AppDriver.tap(bus.findViewById(item));
		return AppDriver.launchNext();
	}

	@Test
	public void aScoreSubmittedShowsInTheLinesScoreList() throws Exception {
		Activity board = BusLinesTest.searchLine(bus, "B602");
		Activity scores = BusLinesTest.menuItem(board, R.id.cx_item_score);
		assertTrue(scores instanceof LineScoreListActivity);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(scores).contains("共有0人参与评价")));
		assertTrue(AppDriver.texts(scores).contains("暂无评价"));

		AppDriver.tap(scores.findViewById(R.id.cx_scoreBtn));
		Activity score = AppDriver.launchNext();
		assertTrue(score instanceof LineScoreActivity);
		AppDriver.tap(score.findViewById(R.id.cx_submitBtn));
		assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
		((TextView) score.findViewById(R.id.cx_input1)).setText("很准时");
		((TextView) score.findViewById(R.id.cx_input2)).setText("小王");
		((RatingBar) score.findViewById(R.id.cx_rate)).setRating(4);
		AppDriver.tap(score.findViewById(R.id.cx_submitBtn));
		assertTrue(AppDriver.idleUntil(() -> score.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		AppDriver.returnTo(scores);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(scores).contains("共有1人参与评价")));
		assertTrue(AppDriver.texts(scores).containsAll(java.util.Arrays.asList("4.0", "很准时")));
		assertTrue(StubServer.stored("scores").get(0).contains("\"custname\":\"小王\""));

		// a second score counts with the first: the average of 4 and 2
		AppDriver.tap(scores.findViewById(R.id.cx_scoreBtn));
		Activity second = AppDriver.launchNext();
		((TextView) second.findViewById(R.id.cx_input1)).setText("有点挤");
		((RatingBar) second.findViewById(R.id.cx_rate)).setRating(2);
		AppDriver.tap(second.findViewById(R.id.cx_submitBtn));
		assertTrue(AppDriver.idleUntil(() -> second.isFinishing()));
		AppDriver.returnTo(scores);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(scores).contains("共有2人参与评价")));
		assertTrue(AppDriver.texts(scores).contains("3.0"));
	}

	@Test
	public void aLineErrorIsReported() throws Exception {
		Activity board = BusLinesTest.searchLine(bus, "M101");
		Activity report = BusLinesTest.menuItem(board, R.id.cx_item_correct);
		assertTrue(report instanceof LineReportActivity);
		((TextView) report.findViewById(R.id.cx_input1)).setText("站名有误");
		AppDriver.tap(report.findViewById(R.id.cx_submitBtn));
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
		// a tap on a notice opens its text and source
		AppDriver.tapText(list, "M101线路调整");
		assertTrue(AppDriver.texts(notices).contains("来源：公交集团"));
		assertTrue(notices.getFileStreamPath("notice.dat").exists());
	}

	@Test
	public void theOfflineMapOfTheCityIsDownloadedAndDeleted() {
		Activity offline = more(R.id.cx_offlineMap);
		assertTrue(offline instanceof OfflineActivity);
		assertTrue(AppDriver.texts(offline).containsAll(java.util.Arrays.asList("深圳", "(未下载)")));
		AppDriver.tapText(offline.getWindow().getDecorView(), "下载");
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(offline).contains("(已下载50%)")));
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(offline).contains("(已安装)")));
		// left and opened again, the city is still installed
		AppDriver.backFrom(offline);
		Activity reopened = more(R.id.cx_offlineMap);
		assertTrue(AppDriver.texts(reopened).contains("(已安装)"));
		AppDriver.tapText(reopened.getWindow().getDecorView(), "删除");
		AppDriver.tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
		assertTrue(AppDriver.texts(reopened).contains("(未下载)"));
	}

	@Test
	public void aboutSupportAndTerms() {
		Activity about = more(R.id.cx_about);
		assertTrue(about instanceof AboutActivity);
		AppDriver.tap(about.findViewById(R.id.cx_ll_support));
		Activity support = AppDriver.launchNext();
		assertTrue(AppDriver.texts(support).contains("软件支持"));
		AppDriver.backFrom(support);
		AppDriver.tap(about.findViewById(R.id.cx_ll_terms));
		assertTrue(AppDriver.texts(AppDriver.launchNext()).contains("服务条款"));
	}

	@Test
	public void theSubwayMapShowsItsPage() throws Exception {
		Activity subway = more(R.id.cx_subway);
		assertTrue(subway instanceof SubwayActivity);
		android.webkit.WebView web = DynamicPagesTest.findFirst(subway.getWindow().getDecorView(), android.webkit.WebView.class);
		assertEquals("file:///android_asset/shenzhen.html", shadowOf(web).getLastLoadedUrl());
		String page = new String(org.apache.commons.compress.utils.IOUtils.toByteArray(subway.getAssets().open("shenzhen.html")), "UTF-8");
		String picture = page.replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
		assertTrue(subway.getAssets().open(picture).available() > 0);
		// back closes the map alone: the More tab shows again
		AppDriver.backFrom(subway);
		assertTrue(subway.isDestroyed());
		assertTrue(AppDriver.texts(bus).contains("公告"));
	}

	@Test
	public void rateShareAndVersion() {
		AppDriver.tap(BusLinesTest.tab(bus, 2));
		assertTrue(AppDriver.texts(bus).containsAll(java.util.Arrays.asList("公告", "当前版本 ", "1.0")));
		AppDriver.tap(bus.findViewById(R.id.cx_vote));
		Intent market = AppDriver.nextStarted();
		assertEquals("market://details?id=com.sollavan.mcd2.zhsz", market.getDataString());
		AppDriver.tap(bus.findViewById(R.id.cx_share));
		Intent send = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void offlineBusDataIsDownloadedWhenTheBusModuleStartsAndThenNotModified() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		android.content.SharedPreferences setting = app.getSharedPreferences("setting", 0);
		// the bus module started in setUp: the offline data arrives in the bundled database
		assertTrue(AppDriver.idleUntil(() -> setting.getString("Last_Modified", null) != null));
		BusDBHelper db = BusDBHelper.getDatabaseHelper(app);
		assertEquals(6, db.getCount());
		assertTrue(AppDriver.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 1
				&& String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText).contains("已更新")));
		// nothing changed since: on the next start, 304, nothing stored again, no notification
		db.getWritableDatabase().delete("offline_bus", null, null);
		nm.cancelAll();
		AppDriver.backFrom(bus);
		AppDriver.back(main);
		AppDriver.enterBus(main);
		for (int i = 0; i < 50; i++) {
			AppDriver.idle();
		}
		assertEquals(0, db.getCount());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
