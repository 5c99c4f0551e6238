package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.activity.AlarmSettingActivity;
import com.quavivio.app.bus.activity.CommonLineDetailActivity;
import com.quavivio.app.bus.activity.ElectronBoardActivity;
import com.quavivio.app.bus.activity.IntelligentBusStationListActivity;
import com.quavivio.app.bus.activity.IntelligentLineMapActivity;
import com.quavivio.app.bus.activity.LineMapActivity;
import com.quavivio.app.bus.activity.MainActivity;
import com.quavivio.app.bus.activity.QueryResultActivity;
import com.quavivio.app.bus.map.CarOverlay;
import com.quavivio.app.bus.map.StationOverlay;
import com.quavivio.app.bus.widget.SearchBar;
import com.quavivio.app.bus.widget.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Bus module, part 1: entry, tabs and the line jobs (B1–B8, B18), from Main through the web page's bus link. */
@RunWith(RobolectricTestRunner.class)
public class BusLinesTest {
	private Main main;
	private MainActivity bus;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
		StubServer.put("clock", "08:30");
		// the device's notification sound, which the alighting alarm plays
		Context app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo());
		((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
				android.media.AudioManager.STREAM_NOTIFICATION, 5, 0);
		bus = AppDriver.enterBus(main);
	}

	@After
	public void tearDown() {
		new java.io.File(StubServer.STATE, "down").delete();
	}

	/** Types the name into the lines tab's search bar and taps 搜索. */
	static Activity searchLine(MainActivity bus, String name) {
		typeAndSearch(bus, name);
		return AppDriver.launchNext();
	}

	private static void typeAndSearch(MainActivity bus, String name) {
		SearchBar bar = (SearchBar) bus.findViewById(R.id.cx_keywordEt);
		bar.getInputEditText().setText(name);
		AppDriver.tap(bar.findViewById(R.id.cx_search_button));
	}

	static Activity menuItem(Activity screen, int id) {
		AppDriver.tap(screen.findViewById(R.id.cx_right_button));
		AppDriver.tap(screen.findViewById(id));
		return AppDriver.launchNext();
	}

	/** Taps the board's station (its number from 0), dragging the board along until it shows. */
	static void tapStation(Activity board, int index) {
		android.view.ViewGroup layout = (android.view.ViewGroup) board.findViewById(R.id.cx_electronBoard);
		View station = ((android.view.ViewGroup) layout.getChildAt(0)).getChildAt(2 * index + 1);
		for (int i = 0; i < 20 && station.getRight() - layout.getScrollX() > layout.getWidth(); i++) {
			AppDriver.drag(layout, -layout.getWidth() / 3, 0);
		}
		for (int i = 0; i < 20 && station.getLeft() < layout.getScrollX(); i++) {
			AppDriver.drag(layout, layout.getWidth() / 3, 0);
		}
		AppDriver.tap(station);
	}

	private static int busIconsShown(Activity board) {
		android.view.ViewGroup stations = (android.view.ViewGroup) ((android.view.ViewGroup) board.findViewById(R.id.cx_electronBoard)).getChildAt(0);
		int shown = 0;
		for (int i = 0; i < stations.getChildCount(); i++) {
			android.widget.ImageView icon = (android.widget.ImageView) stations.getChildAt(i).findViewById(R.id.cx_busIcon);
			shown += icon != null && icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0 ? 1 : 0;
		}
		return shown;
	}

	static TabView tab(MainActivity bus, int index) {
		return (TabView) org.robolectric.util.ReflectionHelpers.getField(bus, "tab" + (index + 1));
	}

	@Test
	public void searchingARealTimeLineOpensItsBoardWithTheBusesBeforeTheChosenStation() {
		Activity board = searchLine(bus, "M101");
		assertTrue(board instanceof ElectronBoardActivity);
		assertTrue(AppDriver.texts(board).contains("M101(深圳北站→福田口岸)"));
		// the buses show on the first display
		assertTrue(AppDriver.idleUntil(() -> busIconsShown(board) > 0));
		tapStation(board, 4);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(board).contains("粤B03500还有1站,约2分")));
		assertEquals("莲花北", ((TextView) board.findViewById(R.id.cx_curStation)).getText().toString());
		// the chosen station wears the red ball
		View ball = ((android.view.ViewGroup) ((android.view.ViewGroup) board.findViewById(R.id.cx_electronBoard)).getChildAt(0)).getChildAt(2 * 4 + 1).findViewById(R.id.cx_ball);
		int centre = AppDriver.drawn(ball).getPixel(ball.getWidth() / 2, ball.getHeight() / 2);
		assertTrue(android.graphics.Color.red(centre) > android.graphics.Color.green(centre) + 80);
		assertEquals("M101", BusOnlineApp.searchHistroyList.get(0).lineName);

		// back on the lines tab, the search shows in the history and a tap opens its board again
		AppDriver.backFrom(board);
		ListView history = (ListView) bus.findViewById(R.id.cx_lineList);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(bus).contains("M101")));
		AppDriver.clickRow(history, 0);
		assertTrue(AppDriver.launchNext() instanceof ElectronBoardActivity);
	}

	@Test
	public void theBoardSwitchesDirectionAndRefusesTheTerminus() {
		Activity board = searchLine(bus, "M101");
		tapStation(board, 7);
		assertEquals("不能选择终点站乘车", ShadowToast.getTextOfLatestToast());
		AppDriver.tap(board.findViewById(R.id.cx_tab2));
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(board).contains("M101(福田口岸→深圳北站)")));
	}

	@Test
	public void theBoardSharesAScreenshotWithItsText() {
		Activity board = searchLine(bus, "M101");
		AppDriver.tap(board.findViewById(R.id.cx_right_button));
		AppDriver.tap(board.findViewById(R.id.cx_item_share));
		android.content.Intent chooser = AppDriver.launchNextIntent();
		android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("我在等M101路车"));
	}

	@Test
	public void aSearchMatchingMoreLinesListsThemAndTheMoreButtonListsAllRealTimeLines() {
		AppDriver.tap(bus.findViewById(R.id.cx_more));
		// the list stays when the screen turns
		Activity all = AppDriver.rotate(AppDriver.launchNext());
		ListView rows = (ListView) all.findViewById(R.id.cx_list);
		assertEquals(4, rows.getAdapter().getCount());
		((TextView) all.findViewById(R.id.cx_cte_search)).setText("zz");
		AppDriver.idle();
		assertTrue(AppDriver.texts(all).contains("没有找到相关线路"));
		((TextView) all.findViewById(R.id.cx_cte_search)).setText("b6");
		AppDriver.idle();
		assertEquals(2, rows.getAdapter().getCount());
		AppDriver.clickRow(rows, 0);
		Activity board = AppDriver.launchNext();
		assertTrue(AppDriver.texts(board).contains("B602"));
		assertTrue(AppDriver.idleUntil(() -> ((TextView) board.findViewById(R.id.cx_curStation)).length() > 0));
		AppDriver.backFrom(board);
		AppDriver.backFrom(all);

		Activity list = searchLine(bus, "0");
		assertTrue(list instanceof QueryResultActivity);
		assertEquals(4, ((ListView) list.findViewById(R.id.cx_list)).getAdapter().getCount());
	}

	@Test
	public void aLineWithoutRealTimeShowsItsDetailAndMap() {
		Activity detail = searchLine(bus, "高峰专线8");
		assertTrue(detail instanceof CommonLineDetailActivity);
		java.util.List<String> texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("首末班07:00-09:30 全程3元"));
		Activity map = menuItem(detail, R.id.cx_item_map);
		assertTrue(map instanceof LineMapActivity);
		assertFalse(map.isFinishing());
	}

	@Test
	public void theLiveLineMapShowsTheBuses() {
		Activity board = searchLine(bus, "M101");
		tapStation(board, 4);
		AppDriver.idleUntil(() -> AppDriver.texts(board).contains("粤B03500还有1站,约2分"));
		Activity map = menuItem(board, R.id.cx_item_map);
		assertTrue(map instanceof IntelligentLineMapActivity);
		MapView view = (MapView) map.findViewById(R.id.cx_bmapView);
		CarOverlay cars = null;
		StationOverlay stations = null;
		for (Overlay o : view.getOverlays()) {
			cars = o instanceof CarOverlay ? (CarOverlay) o : cars;
			stations = o instanceof StationOverlay ? (StationOverlay) o : stations;
		}
		assertEquals(2, cars.size());
		// the first car's bubble shows over it from the start: a tap on the bubble closes it, a tap on the car opens it again
		view.getController().setCenter(cars.getItem(0).getPoint());
		view.getController().setZoom(18);
		java.util.function.IntSupplier aboveCar = () -> AppDriver.drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2 - 5);
		int bubble = aboveCar.getAsInt();
		AppDriver.tap(view, 0, -5);
		assertNotEquals(bubble, aboveCar.getAsInt());
		// the next car refresh (every 10 s) leaves the closed bubble closed
		Object before = cars.getItem(0);
		for (long end = System.currentTimeMillis() + 30000; cars.getItem(0) == before && System.currentTimeMillis() < end; ) {
			AppDriver.idle();
		}
		assertNotSame(before, cars.getItem(0));
		assertNotEquals(bubble, aboveCar.getAsInt());
		view.getController().setCenter(cars.getItem(0).getPoint());
		AppDriver.tap(view, 0, -5);
		assertTrue(cars.isPopupShow());
		assertEquals(bubble, aboveCar.getAsInt());
		// the map moved to the sixth station and zoomed in, a tap on its marker, then its button: the board's station changes to it
		view.getController().setCenter(stations.getItem(5).getPoint());
		view.getController().setZoom(18);
		AppDriver.tap(view);
		AppDriver.tap(view.findViewById(R.id.cx_busStationModifyBtn));
		assertEquals("市民中心", BusOnlineApp.sCurrentStationRef.name);
	}

	@Test
	public void theAlightingReminderRingsNearTheChosenStation() {
		Activity board = searchLine(bus, "M101");
		Activity stations = menuItem(board, R.id.cx_item_alarm);
		assertTrue(stations instanceof IntelligentBusStationListActivity);
		AppDriver.clickRow((ListView) stations.findViewById(R.id.cx_list), 3);
		assertTrue(stations.isFinishing());
		assertEquals("梅林关", BusOnlineApp.sAlarmStation.name);
		AppDriver.locate(22.6, 114.0);
		assertNull(AppDriver.dialogShowing("即将到达梅林关,请做好下车准备"));
		// the next fix comes with the location stand-in's 10 s scan span
		org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		AppDriver.locate(22.5792, 114.0561);
		assertNotNull(AppDriver.dialogShowing("即将到达梅林关,请做好下车准备"));
	}

	@Test
	public void theAlarmSettingsAreKeptAndTheBoardAlarmsByDistance() {
		AppDriver.tap(tab(bus, 2));
		AppDriver.tap(bus.findViewById(R.id.cx_alarm));
		Activity settings = AppDriver.launchNext();
		assertTrue(settings instanceof AlarmSettingActivity);
		AppDriver.tap(settings.findViewById(R.id.cx_distanceAlarmTb));
		AppDriver.tap(settings.findViewById(R.id.cx_itemDistance));
		android.app.Dialog dialog = AppDriver.dialog();
		android.widget.RadioGroup group = (android.widget.RadioGroup) dialog.findViewById(R.id.cx_group);
		AppDriver.tap(group.getChildAt(0));
		AppDriver.tap(dialog.findViewById(R.id.cx_rightBtn));
		assertTrue(AppDriver.texts(settings).contains("提前1个站"));
		android.content.SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
		assertTrue(setting.getBoolean("alarm_distance_checked", false));
		assertEquals(0, setting.getInt("alarm_distance", -1));
		AppDriver.backFrom(settings);

		AppDriver.tap(tab(bus, 0));
		Activity board = searchLine(bus, "M101");
		tapStation(board, 4);
		NotificationManager nm = (NotificationManager) board.getSystemService(Context.NOTIFICATION_SERVICE);
		// the alarm service asks for the cars every ten seconds (wall clock)
		assertTrue(AppDriver.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty())
				|| AppDriver.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
	}

	@Test
	public void newNoticesShowTheBadgeOnTheMoreTabUntilItIsOpened() {
		assertTrue(AppDriver.idleUntil(() -> tab(bus, 2).isHintShow()));
		AppDriver.tap(tab(bus, 2));
		assertFalse(tab(bus, 2).isHintShow());
	}

	@Test
	public void aSearchMatchingNoLineSaysWhyAndLeavesNoDialog() {
		typeAndSearch(bus, "X9");
		assertTrue(AppDriver.idleUntil(() -> "查询失败:没有找到线路X9".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(AppDriver.dialogShowing("正在查询..."));
	}

	@Test
	public void aFailingServerShowsItsError() throws Exception {
		StubServer.put("down", "1");
		typeAndSearch(bus, "M101");
		assertTrue(AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("查询失败:"));
	}
}
