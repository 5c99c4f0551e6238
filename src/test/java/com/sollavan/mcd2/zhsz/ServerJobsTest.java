package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs C6–C9, served by the server replacement: file update, version check, usage log, app selection. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppDriver.newProcess();
		AppDriver.insertSdCard();
	}

	@After
	public void tearDown() throws Exception {
		new File(StubServer.STATE, "down").delete();
		new File(StubServer.STATE, "version").delete();
		HQCHApplication.SHOW_ALL_APP = false;
	}

	@Test
	public void theUsageLogIsPostedAtStart() throws Exception {
		int before = StubServer.stored("ClientLogSave").size();
		AppDriver.declineNewFiles(AppDriver.startMain(new Intent(Intent.ACTION_MAIN)));
		assertTrue(AppDriver.idleUntil(() -> count("ClientLogSave") > before));
		assertTrue(StubServer.stored("ClientLogSave").get(before).contains("clientFlag=mdc2_zhszC"));
	}

	private static int count(String name) {
		try {
			return StubServer.stored(name).size();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void changedFilesAreOfferedDownloadedAndThenUpToDate() throws Exception {
		Main main = AppDriver.startMain(new Intent(Intent.ACTION_MAIN));
		Dialog offer = AppDriver.waitForDialog(main.getString(R.string.new_version_suggestion));
		String before = HQCHApplication.getInstance().getRecentTimeStamp();
		AppDriver.tap(offer.findViewById(R.id.dialog_yes));
		File page = new File(HQCHApplication.getInstance().getResourceDir(), "page_4_2.xml");
		assertTrue(AppDriver.idleUntil(() -> read(page).contains("常住人口")));
		assertTrue(AppDriver.idleUntil(() -> !before.equals(HQCHApplication.getInstance().getRecentTimeStamp())));

		assertTrue(AppDriver.visibleTexts(AppDriver.openFromHome(main, 4, 2).getWindow().getDecorView())
				.contains("面积约1997平方公里，常住人口一千七百多万。"));

		shadowOf(main).clickMenuItem(R.id.menuCkeckUpdate);
		AppDriver.waitForDialog(main.getString(R.string.version_update_already));
	}

	private static String read(File f) {
		try {
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aNewerVersionIsOfferedAndOpensItsAddress() throws Exception {
		StubServer.put("version", "2 http://download.example/app/zhsz2.apk");
		Main main = AppDriver.declineNewFiles(AppDriver.startMain(new Intent(Intent.ACTION_MAIN)));
		shadowOf(main).clickMenuItem(R.id.menuCkeckUpdate);
		// the menu checks the files and the app: each offer shows when its answer comes, the later one in
		// front, which the user answers first (the files declined)
		Dialog offer = AppDriver.waitForDialog("发现软件新版本,是否更新?");
		Dialog files = AppDriver.waitForDialog(main.getString(R.string.new_version_suggestion));
		if (AppDriver.frontDialog() == files) {
			AppDriver.tap(files.findViewById(R.id.dialog_cancel));
		}
		AppDriver.tap(offer.findViewById(R.id.dialog_yes));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://download.example/app/zhsz2.apk", view.getDataString());
	}

	@Test
	public void theAppSelectorShowsTheServersAppsAndStartsTheChosenOne() throws Exception {
		HQCHApplication.SHOW_ALL_APP = true;
		Main main = AppDriver.startMain(new Intent(Intent.ACTION_MAIN));
		Intent toSelector = shadowOf(main).getNextStartedActivity();
		assertEquals(AppSelector.class.getName(), toSelector.getComponent().getClassName());
		AppSelector selector = Robolectric.buildActivity(AppSelector.class, toSelector).setup().get();
		final Gallery gallery = (Gallery) selector.findViewById(R.id.app_gallery);
		assertTrue(AppDriver.idleUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2));
		assertTrue(new File(HQCHApplication.getInstance().getMcd2Dir(), "zhgz_icon.png").isFile());

		// a swipe brings the next app to the middle, a tap starts it
		AppDriver.drag(gallery, -gallery.getWidth() / 2, 0);
		assertEquals("智慧广州", ((TextView) selector.findViewById(R.id.app_name)).getText().toString());
		assertNotNull(((android.widget.ImageView) selector.findViewById(R.id.app_icon)).getDrawable());
		AppDriver.tap(gallery.getSelectedView());
		Intent chosen = shadowOf(selector).getNextStartedActivity();
		assertEquals(Main.class.getName(), chosen.getComponent().getClassName());
		assertEquals("mdc2_zhgzC", chosen.getStringExtra("flag"));

		// with a capture missing (and the server down), the header and the tap are the app shown
		new File(HQCHApplication.getInstance().getMcd2Dir(), "zhsz_capture.png").delete();
		StubServer.put("down", "1");
		AppSelector again = Robolectric.buildActivity(AppSelector.class, toSelector).setup().get();
		final Gallery one = (Gallery) again.findViewById(R.id.app_gallery);
		assertTrue(AppDriver.idleUntil(() -> one.getAdapter() != null && one.getAdapter().getCount() == 1));
		assertEquals("智慧广州", ((TextView) again.findViewById(R.id.app_name)).getText().toString());
		AppDriver.tap(one.getSelectedView());
		assertEquals("mdc2_zhgzC", shadowOf(again).getNextStartedActivity().getStringExtra("flag"));
	}

	@Test
	public void aFailingServerShowsTheFailureAndTheAppKeepsRunning() throws Exception {
		Main main = AppDriver.startMain(new Intent(Intent.ACTION_MAIN));
		StubServer.put("down", "1");
		shadowOf(main).clickMenuItem(R.id.menuCkeckUpdate);
		assertTrue(AppDriver.idleUntil(() -> main.getString(R.string.check_update_failed).equals(ShadowToast.getTextOfLatestToast())));
		Activity page = AppDriver.currentPage(main);
		assertFalse(main.isFinishing());
		assertTrue(AppDriver.visibleTexts(page.getWindow().getDecorView()).contains("城市简介"));
	}
}
