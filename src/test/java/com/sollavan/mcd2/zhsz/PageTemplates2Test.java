package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.activity.simplepage.BallSurfaceView720;
import com.sollavan.mcd2.zhsz.activity.simplepage.Custom3G;
import com.sollavan.mcd2.zhsz.activity.simplepage.FavoritesListUI;
import com.sollavan.mcd2.zhsz.activity.simplepage.NavigationActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageCross;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageCustomList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageGalleryList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageGroupList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMessageBord;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageNine;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageOption;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicTextGroupList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageView360;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageView720;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Page templates P9–P12, P16–P19, P24, P26, P27, P32, P10000, P10004, the bars (C10) and favourites (C14). */
@RunWith(RobolectricTestRunner.class)
public class PageTemplates2Test {
	private Main main;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
	}

	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static void tap(AdapterView<?> list, int position) {
		AppDriver.clickRow(list, position);
	}

	@Test
	public void theNineCellGridOpensACellsPage() {
		SimplePageNine page = (SimplePageNine) AppDriver.openFromHome(main, 9, 21);
		GridView grid = (GridView) page.findViewById(R.id.simplePageNine_GridView);
		assertEquals(4, grid.getAdapter().getCount());
		tap(grid, 1);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicText);
		// the grid shown again after Back takes the first tap
		AppDriver.back(main);
		tap(grid, 1);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicText);
	}

	@Test
	public void theGalleryListOpensAPageOrAFunction() {
		SimplePageGalleryList page = (SimplePageGalleryList) AppDriver.openFromHome(main, 10, 22);
		assertEquals(3, ((AdapterView<?>) page.findViewById(R.id.simplePageGalleryList_Gallery)).getAdapter().getCount());
		ListView list = (ListView) page.findViewById(R.id.simplePageGalleryList_ListView);
		tap(list, 1);
		AppDriver.tapText(AppDriver.dialogSaying("确定拨打：12345 吗？").getWindow().getDecorView(), "取消");
		tap(list, 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void groupedListsOpenTheirRowsPages() {
		SimplePageGroupList groups = (SimplePageGroupList) AppDriver.openFromHome(main, 11, 23);
		ListView list = (ListView) groups.findViewById(R.id.simplePageGroupList_ListView);
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(groups).containsAll(java.util.Arrays.asList("景点", "莲花山公园")));
		tap(list, 1);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicText);
		AppDriver.back(main);
		AppDriver.back(main);
		SimplePagePicTextGroupList picGroups = (SimplePagePicTextGroupList) AppDriver.openFromHome(main, 12, 24);
		assertTrue(AppDriver.texts(picGroups).contains("深圳指南"));
		tap((ListView) picGroups.findViewById(R.id.simplePagePicTextGroupList_ListView), 4);
		assertTrue(AppDriver.currentPage(main).getClass().getSimpleName(), AppDriver.currentPage(main).getClass().getSimpleName().equals("SimplePageRichText"));
	}

	@Test
	public void theCustomListBuildsRowsFromItsCellsAndARowOpensItsTarget() {
		SimplePageCustomList page = (SimplePageCustomList) AppDriver.openFromHome(main, 16, 25);
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.ll_all);
		assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("城市简介", "市民热线 12345")));
		List<View> rowViews = new ArrayList<View>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).hasOnClickListeners()) {
				rowViews.add(rows.getChildAt(i));
			}
		}
		assertEquals(2, rowViews.size());
		AppDriver.tap(rowViews.get(1));
		AppDriver.tapText(AppDriver.dialogSaying("确定拨打：12345 吗？").getWindow().getDecorView(), "取消");
		AppDriver.tap(rowViews.get(0));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void theAnimationCyclesItsPicturesThenOpensTheNextPage() {
		Activity page = AppDriver.openFromHome(main, 17, 26);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.currentPage(main) instanceof SimplePageText));
		assertTrue(page.isDestroyed() || AppDriver.currentPage(main) != page);
	}

	@Test
	public void theMessageBoardPostsItsInputsAndShowsTheAnswer() throws Exception {
		SimplePageMessageBord page = (SimplePageMessageBord) AppDriver.openFromHome(main, 18, 27);
		List<EditText> inputs = views(page.findViewById(R.id.SimplePageMessageBord_Right), EditText.class);
		assertEquals(3, inputs.size());
		inputs.get(0).setText("张三");
		inputs.get(1).setText("13800000000");
		inputs.get(2).setText("公交站需要遮阳棚");
		int before = StubServer.stored("messages").size();
		AppDriver.tap(page.findViewById(R.id.SimplePageMessageBord_Button));
		assertTrue(AppDriver.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("谢谢张三")));
		String stored = StubServer.stored("messages").get(before);
		assertTrue(stored, stored.contains("phone=13800000000") && stored.contains("content=公交站需要遮阳棚"));
	}

	@Test
	public void dragging360TurnsThroughTheFramesAnd720BuildsItsSphere() {
		SimplePageView360 page = (SimplePageView360) AppDriver.openFromHome(main, 19, 28);
		ImageView view = (ImageView) page.findViewById(R.id.simplePageView360_ImageView);
		android.graphics.drawable.Drawable first = view.getBackground();
		AppDriver.drag(view, 60, 0);
		assertTrue(first != ((ImageView) page.findViewById(R.id.simplePageView360_ImageView)).getBackground());
		AppDriver.back(main);

		SimplePageView720 panorama = (SimplePageView720) AppDriver.openFromHome(main, 24, 29);
		BallSurfaceView720 sphere = (BallSurfaceView720) views(panorama.getWindow().getDecorView(), BallSurfaceView720.class).get(0);
		// a drag before the GL thread has made the ball turns nothing
		AppDriver.drag(sphere, 60, 0);
		// The host has no GL thread: the test creates the surface as that thread would, with a GL that draws nothing.
		android.opengl.GLSurfaceView.Renderer renderer = org.robolectric.util.ReflectionHelpers.getField(sphere, "mRenderer");
		renderer.onSurfaceCreated((javax.microedition.khronos.opengles.GL10) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { javax.microedition.khronos.opengles.GL10.class },
				(proxy, method, args) -> null), null);
		Object earth = org.robolectric.util.ReflectionHelpers.getField(renderer, "earth");
		float before = org.robolectric.util.ReflectionHelpers.getField(earth, "angleY");
		AppDriver.drag(sphere, 60, 0);
		assertTrue((Float) org.robolectric.util.ReflectionHelpers.getField(earth, "angleY") != before);
		com.sollavan.mcd2.zhsz.activity.simplepage.Ball720 ball = new com.sollavan.mcd2.zhsz.activity.simplepage.Ball720(12, 1);
		assertEquals(180 / 12 * (360 / 12) * 6, ball.getVertexCount());
	}

	@Test
	public void optionsShowTheChosenTabsItemsAndAnItemOpensItsTarget() {
		SimplePageOption page = (SimplePageOption) AppDriver.openFromHome(main, 26, 62);
		ListView list = views(page.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(2, list.getAdapter().getCount());
		TextView services = null;
		for (TextView t : views(page.getWindow().getDecorView(), TextView.class)) {
			if ("服务".equals(t.getText().toString())) {
				services = t;
			}
		}
		AppDriver.tap(services);
		assertEquals(1, list.getAdapter().getCount());
		tap(list, 0);
		assertNotNull(AppDriver.dialogSaying("确定拨打：12345 吗？"));
	}

	@Test
	public void theCrossShowsTheChosenPicturesItemsAndOneOpensItsPage() {
		SimplePageCross page = (SimplePageCross) AppDriver.openFromHome(main, 27, 30);
		ViewGroup vertical = (ViewGroup) page.findViewById(R.id.lay_vscroll);
		ViewGroup horizontal = (ViewGroup) page.findViewById(R.id.lay_hscroll);
		AppDriver.tap(vertical.getChildAt(2));
		assertEquals(1, horizontal.getChildCount());
		AppDriver.tap(vertical.getChildAt(1));
		assertEquals(2, horizontal.getChildCount());
		AppDriver.tap(horizontal.getChildAt(1));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicGallery);
	}

	@Test
	public void theThreeWebTabsShowTheirWebViews() {
		Custom3G page = (Custom3G) AppDriver.openFromHome(main, 32, 31);
		WebView first = (WebView) page.findViewById(R.id.mWebView0);
		WebView middle = (WebView) page.findViewById(R.id.mWebView1);
		assertEquals(View.GONE, first.getVisibility());
		AppDriver.tapText(page.getWindow().getDecorView(), "应用商店");
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, middle.getVisibility());
		assertTrue(shadowOf(first).getLastLoadedUrl().startsWith("http://mstore.wo.com.cn/"));
		AppDriver.tapText(page.getWindow().getDecorView(), "俱乐部");
		assertEquals(View.GONE, first.getVisibility());
		AppDriver.back(main);
		assertTrue(AppDriver.openFromHome(main, 100000, 32) instanceof Custom3G);
	}

	@Test
	public void theNavigationPageListsItsPlacesAndOneOpensItsPage() {
		NavigationActivity page = (NavigationActivity) AppDriver.openFromHome(main, 10000, 33);
		assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("福田营业厅", "深南大道1000号")));
		tap((ListView) page.findViewById(R.id.ListView_nav_search_list_poi), 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	private Activity bar(String navXml) {
		return main.getLocalActivityManager().getActivity(navXml);
	}

	@Test
	public void favouritesAreStoredOnceListedOpenedAndDeleted() {
		AppDriver.openFromHome(main, 5, 3);
		Activity store = bar("nav_5_1.xml");
		AppDriver.tap(store.findViewById(R.id.navHistory_btnRight));
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		AppDriver.tap(store.findViewById(R.id.navHistory_btnRight));
		assertEquals("该页面已收藏", ShadowToast.getTextOfLatestToast());
		AppDriver.back(main);
		AppDriver.openFromHome(main, 6, 15);
		AppDriver.tap(bar("nav_5_1.xml").findViewById(R.id.navHistory_btnRight));
		AppDriver.back(main);

		FavoritesListUI favourites = (FavoritesListUI) AppDriver.openFromHome(main, 10004, 34);
		ListView list = (ListView) favourites.findViewById(R.id.favorites_list);
		assertEquals(2, list.getChildCount());
		// a ticked row deleted by a long press (which opens nothing behind its dialog) leaves nothing ticked
		String kept = HQCHApplication.getInstance().getAllFavorites().get(1).getPageName();
		AppDriver.tap(list.getChildAt(0).findViewById(R.id.favorite_check));
		AppDriver.longPress(list.getChildAt(0));
		assertTrue(AppDriver.currentPage(main) instanceof FavoritesListUI);
		AppDriver.tap(((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE));
		assertEquals(1, HQCHApplication.getInstance().getAllFavorites().size());
		assertEquals(kept, HQCHApplication.getInstance().getAllFavorites().get(0).getPageName());
		assertEquals(1, list.getChildCount());
		assertFalse(favourites.findViewById(R.id.favorite_delete_btn).isShown());
		// the row left ticked (删除 shows, the row bound anew) and unticked: 删除 hides
		AppDriver.tap(list.getChildAt(0).findViewById(R.id.favorite_check));
		assertTrue(favourites.findViewById(R.id.favorite_delete_btn).isShown());
		AppDriver.tap(list.getChildAt(0).findViewById(R.id.favorite_check));
		assertFalse(favourites.findViewById(R.id.favorite_delete_btn).isShown());
		// ticked again: 删除 asks for that one row, and the dialog's 确定 deletes it
		AppDriver.tap(list.getChildAt(0).findViewById(R.id.favorite_check));
		AppDriver.tap(favourites.findViewById(R.id.favorite_delete_btn));
		android.widget.Button yes = ((AlertDialog) AppDriver.dialogShowing(main.getString(R.string.confirm_delete_total, 1)))
				.getButton(Dialog.BUTTON_POSITIVE);
		assertEquals("确定", yes.getText().toString());
		AppDriver.tap(yes);
		assertEquals(0, HQCHApplication.getInstance().getAllFavorites().size());
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void aFavouriteOpensItsPageAndTheListAgainAfterBack() {
		SimplePagePicText picText = (SimplePagePicText) AppDriver.openFromHome(main, 5, 3);
		// back from a page opened on this one: 收藏 stores the page shown
		AppDriver.tap(picText.findViewById(R.id.simplePagePicText_ImageView));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
		AppDriver.back(main);
		AppDriver.tap(bar("nav_5_1.xml").findViewById(R.id.navHistory_btnRight));
		assertEquals("城市风光", HQCHApplication.getInstance().getAllFavorites().get(0).getPageName());
		AppDriver.back(main);
		FavoritesListUI favourites = (FavoritesListUI) AppDriver.openFromHome(main, 10004, 34);
		ListView list = (ListView) favourites.findViewById(R.id.favorites_list);
		tap(list, 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicText);
		AppDriver.back(main);
		list = (ListView) AppDriver.currentPage(main).findViewById(R.id.favorites_list);
		tap(list, 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePicText);
	}

	@Test
	public void theBarsOfEachTypeShowAndLeadOn() {
		AppDriver.openFromHome(main, 9, 21);
		assertEquals("九宫格", ((TextView) bar("nav_6_1.xml").findViewById(R.id.navHistory_textTitle)).getText().toString());
		AppDriver.tap(bar("nav_6_1.xml").findViewById(R.id.navHistory_btnLeft));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);

		AppDriver.openFromHome(main, 11, 23);
		GridView tabs = (GridView) bar("nav_2_1.xml").findViewById(R.id.navTab_gridView);
		assertEquals(3, tabs.getAdapter().getCount());
		tap(tabs, 1);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageNine);
		AppDriver.back(main);

		AppDriver.openFromHome(main, 7, 16);
		Activity prevNext = bar("nav_4_1.xml");
		AppDriver.tap(prevNext.findViewById(R.id.right_button));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageGalleryList);
		AppDriver.tap(bar("nav_4_1.xml").findViewById(R.id.right_button));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageView360);
		AppDriver.tap(bar("nav_4_1.xml").findViewById(R.id.left_button));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageGalleryList);
	}

	@Test
	public void theTabStripHighlightsTheCurrentPageAndScrollsWhenItHasMoreTabsThanFit() {
		AppDriver.openFromHome(main, 12, 24);
		Activity strip = bar("nav_3_2.xml");
		assertEquals(View.VISIBLE, strip.findViewById(R.id.navTab2_scroll_Root).getVisibility());
		ViewGroup tabs = (ViewGroup) strip.findViewById(R.id.navTab2_LinearLayout1);
		assertEquals(6, tabs.getChildCount());
		int width = tabs.getChildAt(0).getLayoutParams().width;
		assertTrue(width > 0 && width * 6 > main.getScreenWidth() - 60);
		ImageView left = (ImageView) strip.findViewById(R.id.navTab2_left_btn);
		android.graphics.drawable.Drawable plain = left.getDrawable();
		android.widget.HorizontalScrollView scroll = (android.widget.HorizontalScrollView) strip.findViewById(R.id.navTab2_scroll);
		AppDriver.drag(scroll, -scroll.getWidth() / 2, 0);
		assertTrue(scroll.getScrollX() > 0);
		assertTrue(plain != left.getDrawable());
	}
}
