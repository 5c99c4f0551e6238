package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.activity.BusStationBQueryResultActivity;
import com.quavivio.app.bus.activity.BusStationQueryActivity;
import com.quavivio.app.bus.activity.BusStationsBetweenQueryActivity;
import com.quavivio.app.bus.activity.ElectronBoardActivity;
import com.quavivio.app.bus.activity.MainActivity;
import com.quavivio.app.bus.widget.SearchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bus module, part 2: the stations tab (B9–B12), from Main through the web page's bus link. */
@RunWith(RobolectricTestRunner.class)
public class BusStationsTest {
	private MainActivity bus;

	@Before
	public void setUp() throws Exception {
		Main main = AppDriver.startClient();
		StubServer.put("clock", "08:30");
		bus = AppDriver.enterBus(main);
		AppDriver.tap(BusLinesTest.tab(bus, 1));
	}

	/** Types the name into the stations tab's search bar and taps it among the suggestions. */
	private Activity searchStation(String name) {
		assertTrue(AppDriver.idleUntil(() -> BusOnlineApp.getBusStationNames() != null
				&& BusOnlineApp.getBusStationNames().stations.contains(name)));
		android.widget.AutoCompleteTextView input = ((SearchBar) bus.findViewById(R.id.cx_keywordEt)).getInputEditText();
		AppDriver.tap(input);
		input.setText(name);
		assertTrue(AppDriver.idleUntil(input::isPopupShowing));
		AppDriver.tapText(((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(input, "mPopup"))
				.getListView(), name);
		return AppDriver.launchNext();
	}

	@Test
	public void stationNamesAreSyncedAndASearchListsTheLinesThroughTheStation() {
		assertTrue(AppDriver.idleUntil(() -> BusOnlineApp.mdb.getUniqueBusStaNames().contains("市民中心")));
		assertFalse(BusOnlineApp.mdb.getUniqueBusStaNames().contains("旧火车站"));
		Activity lines = searchStation("市民中心");
		assertTrue(lines instanceof BusStationQueryActivity);
		ListView list = (ListView) lines.findViewById(R.id.cx_lv_buslines);
		assertTrue(AppDriver.texts(lines).contains("共4条线路"));
		// each line's wait is the next bus's, in minutes (the first bus leaves at 07:00, one every headway)
		assertTrue(AppDriver.texts(lines).toString(), AppDriver.texts(lines).stream().anyMatch(t -> t.matches("\\d+分钟")));
		AppDriver.clickRow(list, 0);
		Activity board = AppDriver.launchNext();
		assertTrue(board instanceof ElectronBoardActivity);
		TextView current = (TextView) board.findViewById(R.id.cx_curStation);
		assertTrue(current.getText().toString(), AppDriver.idleUntil(() -> "市民中心".equals(current.getText().toString())));
	}

	@Test
	public void searchedStationsAreKeptAsFavouritesMostUsedFirstAndDeleted() {
		AppDriver.backFrom(searchStation("市民中心"));
		AppDriver.backFrom(searchStation("车公庙"));
		AppDriver.backFrom(searchStation("车公庙"));
		ListView favourites = (ListView) bus.findViewById(R.id.cx_lv_favourite_bus_stop);
		assertEquals("[车公庙, 市民中心]", AppDriver.visibleTexts(favourites).toString());
		AppDriver.tap(favourites.getChildAt(0).findViewById(R.id.cx_item_delete));
		assertEquals("[市民中心]", AppDriver.visibleTexts(favourites).toString());
	}

	@Test
	public void aLocationFixListsTheStationsNearIt() {
		AppDriver.locate(22.5431, 114.0571);
		AppDriver.tapText(bus.getWindow().getDecorView(), "附近站点");
		ListView nearby = (ListView) bus.findViewById(R.id.cx_lv_nearby_bus_stop);
		assertTrue(AppDriver.idleUntil(() -> nearby.isShown() && nearby.getChildCount() > 0));
		assertEquals("市民中心", AppDriver.visibleTexts(nearby.getChildAt(0)).get(0));
		AppDriver.clickRow(nearby, 0);
		assertTrue(AppDriver.launchNext() instanceof BusStationQueryActivity);
	}

	@Test
	public void linesBetweenTwoStations() {
		Activity lines = searchStation("莲花北");
		AppDriver.tap(lines.findViewById(R.id.cx_btn_start_from));
		Activity between = AppDriver.launchNext();
		assertTrue(between instanceof BusStationsBetweenQueryActivity);
		// the synced station names are suggested as the user types
		assertTrue(AppDriver.idleUntil(() -> BusOnlineApp.getBusStationNames().stations.contains("会展中心")));
		((TextView) between.findViewById(R.id.cx_busRouteEndEt)).setText("会展");
		AppDriver.tapText(between.findViewById(R.id.cx_historyListView), "会展中心");
		assertEquals("会展中心", ((TextView) between.findViewById(R.id.cx_busRouteEndEt)).getText().toString());
		AppDriver.tap(between.findViewById(R.id.cx_btn_transfer_search));
		Activity result = AppDriver.launchNext();
		assertTrue(result instanceof BusStationBQueryResultActivity);
		java.util.List<String> texts = AppDriver.texts(result);
		assertTrue(texts.toString(), texts.contains("M101") && texts.contains("莲花北") && texts.contains("会展中心"));
		// swapped, the two stations lie the other way along M101's second direction
		AppDriver.backFrom(result);
		AppDriver.tap(between.findViewById(R.id.cx_btn_switch_loc));
		assertEquals("会展中心", ((TextView) between.findViewById(R.id.cx_busRouteStartEt)).getText().toString());
		((TextView) between.findViewById(R.id.cx_busRouteEndEt)).setText("车公庙");
		AppDriver.tap(between.findViewById(R.id.cx_btn_transfer_search));
		assertTrue(AppDriver.idleUntil(() -> "没有直达线路，请使用换乘查询".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void anEmptyStationSearchAsksForAStation() {
		SearchBar bar = (SearchBar) bus.findViewById(R.id.cx_keywordEt);
		AppDriver.tap(bar.findViewById(R.id.cx_search_button));
		assertEquals("请输入公交站点", ShadowToast.getTextOfLatestToast());
	}
}
