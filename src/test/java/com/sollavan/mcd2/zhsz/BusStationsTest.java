package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
		BusLinesTest.tab(bus, 1).performClick();
		AppDriver.idle();
	}

	private Activity searchStation(String name) {
		SearchBar bar = (SearchBar) bus.findViewById(R.id.cx_keywordEt);
		bar.getInputEditText().setText(name);
		bar.getInputEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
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
		AppDriver.clickRow(list, 0);
		Activity board = AppDriver.launchNext();
		assertTrue(board instanceof ElectronBoardActivity);
		TextView current = (TextView) board.findViewById(R.id.cx_curStation);
		assertTrue(current.getText().toString(), AppDriver.idleUntil(() -> "市民中心".equals(current.getText().toString())));
	}

	@Test
	public void searchedStationsAreKeptAsFavouritesMostUsedFirstAndDeleted() {
		searchStation("市民中心");
		searchStation("车公庙");
		searchStation("车公庙");
		ListView favourites = (ListView) bus.findViewById(R.id.cx_lv_favourite_bus_stop);
		assertEquals("[车公庙, 市民中心]", AppDriver.visibleTexts(favourites).toString());
		favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.cx_item_delete).performClick();
		AppDriver.idle();
		assertEquals("[市民中心]", AppDriver.visibleTexts(favourites).toString());
	}

	@Test
	public void aLocationFixListsTheStationsNearIt() {
		AppDriver.locate(22.5431, 114.0571);
		ListView nearby = (ListView) bus.findViewById(R.id.cx_lv_nearby_bus_stop);
		assertTrue(AppDriver.idleUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0));
		assertEquals("市民中心", ((com.quavivio.app.bus.bean.BusStation) nearby.getAdapter().getItem(0)).name);
	}

	@Test
	public void linesBetweenTwoStations() {
		Activity lines = searchStation("莲花北");
		lines.findViewById(R.id.cx_btn_start_from).performClick();
		Activity between = AppDriver.launchNext();
		assertTrue(between instanceof BusStationsBetweenQueryActivity);
		((TextView) between.findViewById(R.id.cx_busRouteEndEt)).setText("会展中心");
		between.findViewById(R.id.cx_btn_transfer_search).performClick();
		Activity result = AppDriver.launchNext();
		assertTrue(result instanceof BusStationBQueryResultActivity);
		java.util.List<String> texts = AppDriver.texts(result);
		assertTrue(texts.toString(), texts.contains("M101") && texts.contains("莲花北") && texts.contains("会展中心"));
		// swapped, the two stations lie the other way along M101's second direction
		between.findViewById(R.id.cx_btn_switch_loc).performClick();
		assertEquals("会展中心", ((TextView) between.findViewById(R.id.cx_busRouteStartEt)).getText().toString());
		((TextView) between.findViewById(R.id.cx_busRouteEndEt)).setText("车公庙");
		between.findViewById(R.id.cx_btn_transfer_search).performClick();
		assertTrue(AppDriver.idleUntil(() -> "没有直达线路，请使用换乘查询".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void anEmptyStationSearchAsksForAStation() {
		SearchBar bar = (SearchBar) bus.findViewById(R.id.cx_keywordEt);
		bar.getInputEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入公交站点", ShadowToast.getTextOfLatestToast());
	}
}
