package com.sollavan.mcd2.zhsz;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): starts HQCHApplication and the launcher Main the way Android does,
 * with the server replacement running, prints the activity shown and its visible texts, and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		AppDriver.insertSdCard();
		Main main = AppDriver.startMain(new Intent(Intent.ACTION_MAIN));
		Activity page = main.getPageGroup() == null ? null : AppDriver.currentPage(main);
		System.out.println("Activity shown: " + main.getClass().getName()
				+ (page == null ? "" : " with page " + page.getClass().getSimpleName()));
		System.out.println("Visible texts: " + AppDriver.visibleTexts(main.getWindow().getDecorView()));
		System.out.println("Screen: " + AppDriver.screenshot(main, "start"));
	}
}
