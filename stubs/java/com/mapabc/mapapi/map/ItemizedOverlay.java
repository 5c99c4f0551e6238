/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a layer of markers; a tap on the map at one gives it the focus and tells the focus listener.
 */
package com.mapabc.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.OverlayItem;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private OnFocusChangeListener focusListener;
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/** Reads the items from createItem after they change. */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public Drawable getDefaultMarker() {
		return defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		if (d != null) {
			d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() / 2, 0);
		}
		return d;
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}

	public void setFocus(Item item) {
		focus = item;
		if (focusListener != null) {
			focusListener.onFocusChanged(this, item);
		}
	}

	public Item getFocus() {
		return focus;
	}

	protected boolean onTap(int index) {
		setFocus(getItem(index));
		return true;
	}

	/** A tap on the map: an item standing at that point takes it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(point)) {
				return onTap(i);
			}
		}
		return false;
	}
}
