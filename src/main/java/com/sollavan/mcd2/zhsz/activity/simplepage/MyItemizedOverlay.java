package com.sollavan.mcd2.zhsz.activity.simplepage;

import java.util.ArrayList;

import android.graphics.drawable.Drawable;

import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.map.ItemizedOverlay;

/**
 * The markers of the map page, all with one picture; a tap focuses the marker.
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private final ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private final Drawable marker;

	public MyItemizedOverlay(Drawable marker) {
		super(boundCenterBottom(marker));
		this.marker = marker;
	}

	public void addOverlay(OverlayItem item) {
		overlays.add(item);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	/** Horizontal offset of a bubble from the marker's point: centred. */
	public int getLayoutX() {
		return 0;
	}

	/** Vertical offset of a bubble from the marker's point: above the marker. */
	public int getLayoutY() {
		return marker == null ? 0 : -marker.getIntrinsicHeight();
	}
}
