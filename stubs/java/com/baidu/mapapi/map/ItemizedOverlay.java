/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): a layer of markers that hands a tap on a marker on to onTap.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	protected MapView mMapView;
	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		mMapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void addItem(List<OverlayItem> list) {
		items.addAll(list);
	}

	public void updateItem(OverlayItem item) {
	}

	public boolean removeItem(OverlayItem item) {
		return items.remove(item);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	@SuppressWarnings("unchecked")
	public Item getItem(int index) {
		return (Item) items.get(index);
	}

	public int size() {
		return items.size();
	}

	public Drawable getDefaultMarker() {
		return defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		return d;
	}

	protected static Drawable boundCenter(Drawable d) {
		return d;
	}

	protected static void boundCenter(OverlayItem item) {
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** A tap on the map: the top item whose marker stands under that point takes it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		int index = mapView.markerAt(this, point);
		return index >= 0 && onTap(index);
	}

	public List<OverlayItem> getAllItem() {
		return items;
	}
}
