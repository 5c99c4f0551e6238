package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.activity.simplepage.DynContentUI;
import com.sollavan.mcd2.zhsz.activity.simplepage.DynGridUI;
import com.sollavan.mcd2.zhsz.activity.simplepage.DynListUI;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimpleWebView;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;
import com.sollavan.mcd2.zhsz.activity.simplepage.WebImageItemsActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.WebTextItemsActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGallery;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGalleryOne;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGroupList;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynSearchList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Dynamic pages P20–P22, P28–P31, P10007 and P10008, their content from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPagesTest {
	private Main main;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
	}

	@After
	public void tearDown() {
		new File(StubServer.STATE, "down").delete();
	}

	private static boolean filled(AdapterView<?> view, int count) {
		Adapter a = view.getAdapter();
		return a != null && a.getCount() >= count;
	}

	@Test
	public void theGridShowsTheFilteredItemsInItsColumns() {
		DynGridUI page = (DynGridUI) AppDriver.openFromHome(main, 20, 50);
		GridView grid = (GridView) page.findViewById(R.id.dynamic_grid);
		assertTrue(AppDriver.idleUntil(() -> filled(grid, 6)));
		assertEquals(3, grid.getNumColumns());
		assertEquals(6, grid.getAdapter().getCount());
		assertTrue(AppDriver.texts(page).contains("市民中心开放日"));
	}

	@Test
	public void theListLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
		DynListUI page = (DynListUI) AppDriver.openFromHome(main, 21, 51);
		ListView list = (ListView) page.findViewById(R.id.dynamic_list);
		assertTrue(AppDriver.idleUntil(() -> filled(list, 4)));
		int first = list.getAdapter().getCount();
		// the next page fails while the server is down: the list says so and keeps its rows
		StubServer.put("down", "1");
		AppDriver.dragToEnd(list);
		assertTrue(AppDriver.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(first, list.getAdapter().getCount());
		new File(StubServer.STATE, "down").delete();
		// quick flicks to the end load the next page
		AppDriver.dragToEnd(list);
		AppDriver.idleUntil(() -> list.getAdapter().getCount() > first);
		assertEquals(list.getFooterViewsCount() + 6, list.getAdapter().getCount());

	}

	@Test
	public void theArticleShowsItsContent() {
		DynContentUI page = (DynContentUI) AppDriver.openFromHome(main, 22, 52);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("本周六市民中心向市民开放参观，欢迎预约。")));
	}

	@Test
	public void theGroupedListShowsTheShopsByType() {
		SimplePageDynGroupList page = (SimplePageDynGroupList) AppDriver.openFromHome(main, 28, 53);
		ListView list = (ListView) page.findViewById(R.id.dyn_grouplist_lv);
		assertTrue(AppDriver.idleUntil(() -> filled(list, 5 + 26)));
		assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("营业厅", "福田营业厅")));
		// a type's header shows its words in the box that carries the header's colour
		TextView header = null;
		for (TextView t : views(page.getWindow().getDecorView())) {
			header = "营业厅".equals(t.getText().toString()) ? t : header;
		}
		View box = header;
		while (box.getId() != R.id.dyn_searchlist_item_lay) {
			box = (View) box.getParent();
		}
		assertTrue(box.getBackground() instanceof android.graphics.drawable.ColorDrawable);
		assertTrue(header.getHeight() > 0 && box.getHeight() >= header.getHeight());
	}

	static <T extends View> T findFirst(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = findFirst(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theGalleryShowsThePictures() {
		SimplePageDynGallery page = (SimplePageDynGallery) AppDriver.openFromHome(main, 29, 54);
		AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.dyn_gallery);
		assertTrue(AppDriver.idleUntil(() -> filled(gallery, 8)));
	}

	@Test
	public void theHeaderedGallerysContactFormIsStoredAndAcknowledged() throws Exception {
		SimplePageDynGalleryOne page = (SimplePageDynGalleryOne) AppDriver.openFromHome(main, 30, 55);
		AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.dyn_galleryone);
		assertTrue(AppDriver.idleUntil(() -> filled(gallery, 8)));
		// the header's title is the first picture's album name from the server's answer
		assertTrue(AppDriver.texts(page).contains("深圳风光"));
		AppDriver.tap(page.findViewById(R.id.dyn_galleryone_btn_head));
		AlertDialog form = (AlertDialog) AppDriver.dialog();
		((EditText) form.findViewById(R.id.et_username)).setText("李四");
		((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
		int before = StubServer.stored("clients").size();
		AppDriver.tap(form.findViewById(R.id.btn_submit));
		assertTrue(AppDriver.idleUntil(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast())));
		String stored = StubServer.stored("clients").get(before);
		assertTrue(stored, stored.contains("clientName=李四") && stored.contains("columnName=13900000000"));
	}

	@Test
	public void theSearchListFindsByKeywordLoadsMoreAndARowDialsOrOpensItsPage() {
		SimplePageDynSearchList page = (SimplePageDynSearchList) AppDriver.openFromHome(main, 31, 56);
		ListView list = (ListView) page.findViewById(R.id.dyn_searchlist_lv);
		assertTrue(AppDriver.idleUntil(() -> filled(list, 20)));
		// flicks to the end load the last page, and no more is asked past it
		AppDriver.dragToEnd(list);
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 26));
		AppDriver.dragToEnd(list);
		// the empty page after the last one takes the loading footer away: no page is asked past it
		assertTrue(AppDriver.idleUntil(() -> list.getFooterViewsCount() == 0));
		assertEquals(26, list.getAdapter().getCount());

		((EditText) page.findViewById(R.id.dyn_searchlist_et_key)).setText("无此商户");
		AppDriver.tap(page.findViewById(R.id.dyn_searchlist_btn_search));
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("没有数据")));
		// the previous search's rows go
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());

		((EditText) page.findViewById(R.id.dyn_searchlist_et_key)).setText("银行");
		AppDriver.tap(page.findViewById(R.id.dyn_searchlist_btn_search));
		assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3));
		assertTrue(AppDriver.texts(page).contains("中国银行福田支行"));
		AppDriver.clickRow(list, 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void theRemoteTextAndImagePagesShowTheirItemsAndOpenOne() {
		WebTextItemsActivity texts = (WebTextItemsActivity) AppDriver.openFromHome(main, 10007, 57);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(texts).contains("市民中心开放日")));
		// seven news: the lone last one shows too
		assertTrue(AppDriver.texts(texts).contains("人才公园开园"));
		TextView title = null;
		for (TextView t : views(texts.getWindow().getDecorView())) {
			if ("市民中心开放日".equals(t.getText().toString())) {
				title = t;
			}
		}
		AppDriver.tap((View) title.getParent());
		Intent open = shadowOf(main).getNextStartedActivity();
		if (open == null) {
			open = shadowOf(texts).getNextStartedActivity();
		}
		assertEquals(SimpleWebView.class.getName(), open.getComponent().getClassName());
		assertEquals("http://service.example/news/1.html", open.getStringExtra("url"));
		SimpleWebView detail = org.robolectric.Robolectric.buildActivity(SimpleWebView.class, open).setup().get();
		assertEquals("返回", ((TextView) detail.findViewById(R.id.back)).getText().toString());
		AppDriver.tap(detail.findViewById(R.id.back));
		assertTrue(detail.isFinishing());
		AppDriver.back(main);

		WebImageItemsActivity images = (WebImageItemsActivity) AppDriver.openFromHome(main, 10008, 58);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(images).contains("深圳湾")));
	}

	private static List<TextView> views(View root) {
		List<TextView> found = new ArrayList<TextView>();
		if (root instanceof TextView) {
			found.add((TextView) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	@Test
	public void withTheServerDownAPageShowsItsFailureAndTheAppKeepsRunning() throws Exception {
		StubServer.put("down", "1");
		DynGridUI page = (DynGridUI) AppDriver.openFromHome(main, 20, 50);
		assertTrue(AppDriver.idleUntil(() -> main.getString(R.string.loading_faild).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(main.isFinishing());
		assertTrue(AppDriver.currentPage(main) == page);
	}
}
