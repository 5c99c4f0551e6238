package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.Overlay;
import com.quavivio.app.bus.activity.MainActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.GoogleMapActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.MyItemizedOverlay;
import com.sollavan.mcd2.zhsz.activity.simplepage.NewWebActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.RouteActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMap;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageOption;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P8, the web page and its links, and P10009, the map page. */
@RunWith(RobolectricTestRunner.class)
public class WebAndMapTest {
	private Main main;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
	}

	private static WebView webView(Activity page) {
		return DynamicPagesTest.findFirst(page.getWindow().getDecorView(), WebView.class);
	}

	@Test
	public void theWebPageLoadsItsAddressAndHandlesItsLinks() {
		SimplePageWeb page = (SimplePageWeb) AppDriver.openFromHome(main, 8, 60);
		WebView web = webView(page);
		assertEquals("http://service.example/city/index.html", shadowOf(web).getLastLoadedUrl());
		// the bar starts hidden and the toggle's first tap shows it
		View bar = page.findViewById(R.id.simplePageWeb_viewToShow);
		assertFalse(bar.isShown());
		AppDriver.tap(page.findViewById(R.id.simplePageWeb_clickToPopImageView));
		assertTrue(bar.isShown());
		// drawn again after the window's first frame, the bar's colour stands behind the forward arrow as behind the back arrow
		AppDriver.drawn(page.getWindow().getDecorView());
		android.graphics.Bitmap barDrawn = AppDriver.drawn(bar);
		assertNotEquals(0, barDrawn.getPixel(1, 1));
		assertEquals(barDrawn.getPixel(1, 1), barDrawn.getPixel(bar.getWidth() - 2, 1));
		WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "atm:"));
		assertEquals(GoogleMapActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

		assertTrue(client.shouldOverrideUrlLoading(web, "url:http://service.example/news/2.html"));
		Intent window = AppDriver.nextStarted();
		assertEquals(NewWebActivity.class.getName(), window.getComponent().getClassName());
		assertEquals("http://service.example/news/2.html", window.getStringExtra("url"));

		assertTrue(client.shouldOverrideUrlLoading(web, "http://service.example/cn/shenzhen_bus/index.html"));
		assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

		assertTrue(client.shouldOverrideUrlLoading(web, "http://service.example/city/page2.html"));
		assertEquals("http://service.example/city/page2.html", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getDownloadListener().onDownloadStart("http://service.example/files/guide.pdf", "", "", "application/pdf", 100);
		Intent download = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://service.example/files/guide.pdf", download.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(web, "bszn:"));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageOption);
	}

	@Test
	public void theMapLinkAndTheNewWindowWork() {
		GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();
		MapView view = (MapView) map.findViewById(R.id.mapview);
		boolean before = view.isTraffic();
		AppDriver.tap(map.findViewById(R.id.btn_traffic));
		assertTrue(before != view.isTraffic());

		NewWebActivity window = Robolectric.buildActivity(NewWebActivity.class,
				new Intent().putExtra("url", "http://service.example/news/2.html")).setup().get();
		WebView web = (WebView) window.findViewById(R.id.webview);
		assertEquals("http://service.example/news/2.html", shadowOf(web).getLastLoadedUrl());
		AppDriver.tap(window.findViewById(R.id.btn_left));
		assertTrue(window.isFinishing());
	}

	@Test
	public void backGoesBackInTheWebViewThenToThePreviousPage() {
		SimplePageWeb page = (SimplePageWeb) AppDriver.openFromHome(main, 8, 60);
		WebView web = webView(page);
		shadowOf(web).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		View.OnKeyListener keys = org.robolectric.util.ReflectionHelpers.getField(
				org.robolectric.util.ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		keys.onKey(web, KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(AppDriver.currentPage(main) == page);
		shadowOf(web).setCanGoBack(false);
		keys.onKey(web, KeyEvent.KEYCODE_BACK, back);
		AppDriver.idle();
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);
	}

	@Test
	public void theMapFindsNearbyPointsShowsABubbleAndRoutesToIt() {
		SimplePageMap page = openMap();
		MapView map = (MapView) page.findViewById(R.id.map_view);
		AppDriver.locate(22.5350, 113.9400);
		assertTrue(AppDriver.idleUntil(() -> markers(map) >= 3));

		MyItemizedOverlay first = null;
		for (Overlay o : map.getOverlays()) {
			if (o instanceof MyItemizedOverlay && first == null) {
				first = (MyItemizedOverlay) o;
			}
		}
		// the map moved to the first marker, a tap on it
		map.getController().setCenter(first.getItem(0).getPoint());
		map.getController().setZoom(17);
		AppDriver.tap(map);
		View bubble = page.findViewById(R.id.map_bubbleTitle);
		assertEquals(View.VISIBLE, ((View) bubble.getParent()).getVisibility());
		assertEquals("深圳大学网点", ((TextView) bubble).getText().toString());
		AppDriver.tap(((View) bubble.getParent()));
		Intent route = AppDriver.nextStarted();
		assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("22.533", route.getStringExtra("endLat"));

		RouteActivity routing = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
		boolean shown = false;
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			shown |= d.isShowing() && d instanceof android.app.AlertDialog
					&& String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()).startsWith("全程");
		}
		assertTrue(shown);
		AppDriver.tapText(AppDriver.dialog().getWindow().getDecorView(), "是");
		// the walk tab routes on foot, with no ride
		AppDriver.tap(routing.findViewById(R.id.imagebtn_roadsearch_tab_walk));
		java.util.List<String> walk = AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView());
		assertTrue(walk.stream().anyMatch(t -> t.startsWith("步行到达终点")));
		assertFalse(walk.stream().anyMatch(t -> t.startsWith("乘坐公交车")));
		AppDriver.tapText(AppDriver.dialog().getWindow().getDecorView(), "是");
		routing.onBackPressed();

		AppDriver.tap(page.findViewById(R.id.btn_traffic));
		assertFalse(map.isTraffic());
		AppDriver.tap(page.findViewById(R.id.left_btn));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void thePlaceSearchFindsAPlaceByItsNameAndRoutesToIt() {
		SimplePageMap page = openMap();
		AppDriver.locate(22.5350, 113.9400);
		AppDriver.tap(page.findViewById(R.id.btn_search));
		AppDriver.tap(page.findViewById(R.id.btn_search_to));
		((android.widget.EditText) page.findViewById(R.id.et_search2)).setText("深圳");
		android.widget.ListView found = (android.widget.ListView) page.findViewById(R.id.listview2);
		assertTrue(AppDriver.idleUntil(() -> found.getChildCount() == 3));
		assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("深圳大学", "深圳北站", "深圳湾公园")));
		AppDriver.clickRow(found, 1);
		assertEquals("深圳北站", ((TextView) page.findViewById(R.id.btn_search_to)).getText().toString());
		AppDriver.tap(page.findViewById(R.id.btn_search_route));
		assertTrue(AppDriver.idleUntil(() -> page.findViewById(R.id.rl_search4).isShown()));
		assertEquals("深圳北站", ((TextView) page.findViewById(R.id.tv_search4_to1)).getText().toString());
		AppDriver.tap(page.findViewById(R.id.btn_search4_go_map));
		assertTrue(page.findViewById(R.id.map_view).isShown());
	}

	/** Opens the map page; at the first run its description shows over it until tapped. */
	private SimplePageMap openMap() {
		SimplePageMap page = (SimplePageMap) AppDriver.openFromHome(main, 10009, 61);
		View description = main.findViewById(R.id.iv_desc);
		AppDriver.tap(description);
		assertFalse(description.isShown());
		return page;
	}

	private static int markers(MapView map) {
		int n = 0;
		for (Overlay o : map.getOverlays()) {
			if (o instanceof MyItemizedOverlay) {
				n++;
			}
		}
		return n;
	}
}
