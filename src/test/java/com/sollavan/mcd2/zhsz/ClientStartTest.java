package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Jobs C1–C5: the client's start, its pages' navigation and its options menu. */
@RunWith(RobolectricTestRunner.class)
public class ClientStartTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppDriver.newProcess();
	}

	private Main start() {
		AppDriver.insertSdCard();
		return AppDriver.declineNewFiles(AppDriver.startMain(new Intent(Intent.ACTION_MAIN)));
	}

	@Test
	public void firstStartCopiesTheBundledClientAndShowsItsFirstPage() throws Exception {
		Main main = start();
		File dir = HQCHApplication.getInstance().getResourceDir();
		List<String> bundled = new java.util.ArrayList<String>();
		for (String line : new String(readAsset("copylist.txt"), StandardCharsets.UTF_8).split("\n")) {
			bundled.add(line.trim());
		}
		for (String name : bundled) {
			assertTrue(name, new File(dir, name).isFile());
		}
		assertEquals(1, HQCHApplication.getInstance().getInitFlag());
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);
		List<String> texts = AppDriver.visibleTexts(main.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "城市简介", "资讯")));
	}

	private static byte[] readAsset(String name) throws Exception {
		return org.apache.commons.compress.utils.IOUtils.toByteArray(RuntimeEnvironment.getApplication().getAssets().open(name));
	}

	@Test
	public void laterStartReadsTheCopiedFilesAndAHigherVersionCopiesAgain() throws Exception {
		start();
		File items = new File(HQCHApplication.getInstance().getResourceDir(), "pageItem_3_1.xml");
		String bundled = new String(Files.readAllBytes(items.toPath()), StandardCharsets.UTF_8);
		Files.write(items.toPath(), bundled.replace("城市简介", "城市概况").getBytes(StandardCharsets.UTF_8));

		Main later = start();
		assertTrue(AppDriver.texts(later).contains("城市概况"));

		// an update installs a higher version code
		android.content.pm.PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		installed.versionCode = installed.versionCode + 1;
		Main upgraded = start();
		assertTrue(AppDriver.texts(upgraded).contains("城市简介"));
		assertFalse(AppDriver.texts(upgraded).contains("城市概况"));
	}

	@Test
	public void withoutStorageTheErrorDialogClosesTheApp() {
		Main main = AppDriver.startMain(new Intent(Intent.ACTION_MAIN));
		android.app.Dialog dialog = AppDriver.dialog();
		assertNotNull(dialog);
		assertEquals(main.getString(R.string.alert_no_sdcard),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		AppDriver.tap(dialog.findViewById(R.id.dialog_yes));
		assertTrue(main.isFinishing());
	}

	@Test
	public void anItemOpensItsPageAndBackWalksTheHistoryThenAsksToExit() {
		Main main = start();
		SimplePageList home = (SimplePageList) AppDriver.currentPage(main);
		AppDriver.clickRow((ListView) home.findViewById(R.id.simplePageList_ListView), 0);
		Activity page = AppDriver.currentPage(main);
		assertTrue(page instanceof SimplePageText);
		assertTrue(AppDriver.visibleTexts(page.getWindow().getDecorView()).contains("深圳"));
		Activity top = main.getLocalActivityManager().getActivity("nav_1_1.xml");
		assertEquals("城市简介", ((TextView) top.findViewById(R.id.navHistory_textTitle)).getText().toString());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);
		assertNull(AppDriver.dialogSaying(main.getString(R.string.isExit)));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.Dialog ask = AppDriver.dialog();
		assertEquals(main.getString(R.string.isExit), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
		AppDriver.tap(ask.findViewById(R.id.dialog_yes));
		// PageGroup finishes through its host, Main, and tells it that the user chose to exit.
		assertTrue(main.getPageGroup().isFinishing());
		assertTrue(main.isFinish());
	}

	@Test
	public void theOptionsMenuShowsAboutAndExits() {
		Main main = start();
		shadowOf(main).clickMenuItem(R.id.menuAbout);
		android.app.Dialog about = AppDriver.dialog();
		assertEquals(main.getString(R.string.aboutMsg), ((TextView) about.findViewById(R.id.dialog_message)).getText().toString());
		AppDriver.tap(about.findViewById(R.id.dialog_yes));
		assertFalse(main.isFinishing());

		shadowOf(main).clickMenuItem(R.id.menuExit);
		assertTrue(main.isFinishing());
		assertTrue(main.isFinish());
	}
}
