package com.sollavan.mcd2.zhsz;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child itself, so an ImageSwitcher shows
 * only every other picture. Android's ViewAnimator runs instead, as on a device.
 */
@Implements(ViewAnimator.class)
public class ShadowRealViewAnimator extends ShadowViewGroup {
}
