/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): an ordinary view that keeps its centre, zoom, traffic layer and overlays; it draws no map (no
 * tiles), only each marker at its point by a plain projection around the centre, and hands a tap on to the overlays.
 */
package com.mapabc.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapabc.mapapi.core.GeoPoint;

import standin.MapProjection;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean traffic;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setTraffic(boolean on) {
		traffic = on;
	}

	public boolean isTraffic() {
		return traffic;
	}

	public void preLoad() {
	}

	/** The marker stands with its foot on its point, the spans of the zoom level filling the view. */
	private Rect markerBounds(ItemizedOverlay<?> overlay, int index) {
		Drawable marker = overlay.getDefaultMarker();
		GeoPoint center = controller.getCenter();
		GeoPoint p = overlay.getItem(index).getPoint();
		if (marker == null || center == null || p == null) {
			return null;
		}
		return MapProjection.markerBounds(marker, MapProjection.toPixels(p.getLatitudeE6(), p.getLongitudeE6(),
				center.getLatitudeE6(), center.getLongitudeE6(), MapProjection.latitudeSpan(controller.getZoom()),
				MapProjection.longitudeSpan(controller.getZoom()), getWidth(), getHeight()));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				for (int i = 0; i < items.size(); i++) {
					Rect bounds = markerBounds(items, i);
					if (bounds != null) {
						items.getDefaultMarker().setBounds(bounds);
						items.getDefaultMarker().draw(canvas);
					}
				}
			}
		}
		super.dispatchDraw(canvas);
	}

	/** A tap on a marker: the overlay of the top marker under the finger takes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int o = overlays.size() - 1; o >= 0; o--) {
				if (overlays.get(o) instanceof ItemizedOverlay) {
					ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlays.get(o);
					for (int i = items.size() - 1; i >= 0; i--) {
						Rect bounds = markerBounds(items, i);
						if (bounds != null && bounds.contains((int) event.getX(), (int) event.getY())) {
							items.onTap(items.getItem(i).getPoint(), this);
							return true;
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, 0);
	}

	/** Layout parameters that tie a child view to a point of the map, offset by x and y. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			// with no map drawn, a view tied to a point (a bubble) shows in the middle of the map
			super(width, height, android.view.Gravity.CENTER);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
