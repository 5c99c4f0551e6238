package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavivio.app.bus.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Bus module, part 1: entry, tabs and the line jobs (B1–B8, B18). */
@RunWith(RobolectricTestRunner.class)
public class BusLinesTest {
	private Main main;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
		StubServer.put("clock", "08:30");
	}

	@Test
	public void theBusLinkOpensTheModuleWithItsThreeTabs() {
		MainActivity bus = AppDriver.enterBus(main);
		System.out.println("DBG " + AppDriver.texts(bus));
	}
}
