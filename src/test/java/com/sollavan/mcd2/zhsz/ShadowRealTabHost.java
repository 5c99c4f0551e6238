package com.sollavan.mcd2.zhsz;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list of its own, puts their indicators beside
 * the tab widget and leaves them unclickable. Android's TabHost runs instead, as on a device.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
	/** And Android's TabSpec, which the TabHost reads its indicator from. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}
}
