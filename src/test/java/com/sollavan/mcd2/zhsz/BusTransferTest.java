package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.activity.BusRouteMapActivity;
import com.quavivio.app.bus.activity.MainActivity;
import com.quavivio.app.bus.activity.QueryModifyLocationActivity;
import com.quavivio.app.bus.activity.QueryTransferActivity;
import com.quavivio.app.bus.activity.QueryTransferPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Bus module, part 3: transfer planning and its maps (B13–B15), from Main through the bus link. */
@RunWith(RobolectricTestRunner.class)
public class BusTransferTest {
	private Activity transfer;

	@Before
	public void setUp() throws Exception {
		Main main = AppDriver.startClient();
		MainActivity bus = AppDriver.enterBus(main);
		AppDriver.locate(22.5431, 114.0571);
		AppDriver.tap(BusLinesTest.tab(bus, 1));
		AppDriver.tap(bus.findViewById(R.id.cx_right_button));
		transfer = AppDriver.launchNext();
	}

	/** Picks the end on the map: the map moved to the point, the choice confirmed. */
	private void pickEndOnMap(double lat, double lng) {
		pickEndOnMap(map -> map.getController().setCenter(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6))));
	}

	private void pickEndOnMap(java.util.function.Consumer<MapView> move) {
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_endloc));
		ShadowActivity.IntentForResult started = shadowOf(transfer).getNextStartedActivityForResult();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity picker = Robolectric.buildActivity(QueryModifyLocationActivity.class, started.intent).setup().get();
		move.accept((MapView) picker.findViewById(R.id.cx_bmapView));
		AppDriver.tap(picker.findViewById(R.id.cx_right_button));
		assertTrue(picker.isFinishing());
		shadowOf(transfer).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppDriver.idle();
	}

	private static java.util.Set<Integer> colours(View view) {
		android.graphics.Bitmap drawn = AppDriver.drawn(view);
		java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
		for (int x = 0; x < drawn.getWidth(); x++) {
			for (int y = 0; y < drawn.getHeight(); y++) {
				colours.add(drawn.getPixel(x, y));
			}
		}
		return colours;
	}

	@Test
	public void aPlanFromMyLocationToAPointPickedOnTheMap() {
		assertTrue(transfer instanceof QueryTransferActivity);
		assertEquals("我的位置", ((TextView) transfer.findViewById(R.id.cx_busRouteStartEt)).getText().toString());
		pickEndOnMap(22.5230, 113.9360);
		assertEquals("广东省深圳市北纬22.5230 东经113.9360", ((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).getText().toString());
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_transfer_search));
		Activity plans = AppDriver.launchNext();
		assertTrue(plans instanceof QueryTransferPlanActivity);
		ExpandableListView list = (ExpandableListView) plans.findViewById(R.id.cx_busRouteListView);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertTrue(AppDriver.texts(plans).contains("M187路→地铁3号线"));

		// fewest transfers: one plan, with a single ride
		AppDriver.tap(plans.findViewById(R.id.cx_busRouteTransferFirstBtn));
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());

		AppDriver.tap(list.getChildAt(0));
		AppDriver.tap(list.getChildAt(1).findViewById(R.id.cx_busRouteMapBtn));
		Activity map = AppDriver.launchNext();
		assertTrue(map instanceof BusRouteMapActivity);
		assertTrue(((MapView) map.findViewById(R.id.cx_bmapView)).getOverlays().get(0) instanceof com.baidu.mapapi.map.TransitOverlay);
		// the route is drawn once its area is found: its ride blue, its start green and its end red
		View routeMap = map.findViewById(R.id.cx_bmapView);
		assertTrue(AppDriver.idleUntil(() -> colours(routeMap).containsAll(java.util.Arrays.asList(Color.BLUE, Color.GREEN, Color.RED))));
		assertEquals("我的位置", BusOnlineApp.transferLineHistoryList.get(0).lineName);

		// back on the search: the ends swap, and a tap on a field offers the history
		AppDriver.backFrom(map);
		AppDriver.backFrom(plans);
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_switch_loc));
		assertEquals("我的位置", ((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).getText().toString());
		AppDriver.tap(transfer.findViewById(R.id.cx_busRouteStartEt));
		AppDriver.tapText(transfer.findViewById(R.id.cx_historyListView2), "我的位置");
		assertEquals("我的位置", ((TextView) transfer.findViewById(R.id.cx_busRouteStartEt)).getText().toString());
	}

	@Test
	public void aDragOnThePickersMapMovesThePointPickedOffOnesLocation() {
		pickEndOnMap(map -> {
			// the map first moves to one's location, then the finger moves it on
			assertTrue(AppDriver.idleUntil(() -> map.getMapCenter().getLongitudeE6() == 114057100));
			AppDriver.drag(map, -map.getWidth() / 4, 0);
		});
		String end = ((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).getText().toString();
		assertTrue(end, end.startsWith("广东省深圳市北纬22.5431 东经114."));
		assertFalse(end, end.endsWith("114.0571"));
	}

	@Test
	public void aNameIsLocatedAmongThePlacesItMatchesOrFindsNoPlan() {
		// a name no place has, and a point at the start itself: no plan
		((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).setText("火星基地");
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_transfer_search));
		assertTrue(AppDriver.idleUntil(() -> "未找到搜索结果".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		pickEndOnMap(22.5431, 114.0571);
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_transfer_search));
		assertTrue(AppDriver.idleUntil(() -> "未找到搜索结果".equals(ShadowToast.getTextOfLatestToast())));

		// a name that several places have: the user chooses one, and the plans go there
		((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).setText("深圳");
		AppDriver.tap(transfer.findViewById(R.id.cx_btn_transfer_search));
		Activity choose = AppDriver.launchNext();
		assertTrue(AppDriver.texts(choose).containsAll(java.util.Arrays.asList("深圳大学", "深圳北站", "深圳湾公园")));
		AppDriver.tapText(choose.getWindow().getDecorView(), "深圳北站");
		assertTrue(choose.isFinishing());
		AppDriver.returnTo(transfer);
		assertEquals("深圳北站", ((TextView) transfer.findViewById(R.id.cx_busRouteEndEt)).getText().toString());
		assertTrue(AppDriver.launchNext() instanceof QueryTransferPlanActivity);
	}
}
