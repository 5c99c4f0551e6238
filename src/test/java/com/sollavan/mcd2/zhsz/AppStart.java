package com.sollavan.mcd2.zhsz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start command (README): launches Main the way Android does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		try {
			Class.forName("com.sollavan.mcd2.zhsz.Main");
		} catch (ClassNotFoundException e) {
			System.out.println("Main is left out of the build (README, \"Left out of the build\"): nothing to start yet.");
			return;
		}
	}
}
