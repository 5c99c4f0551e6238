/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): an ordinary view that keeps its centre, zoom level and overlays,
 * draws no map (no tiles), only each marker at its point by a plain projection around the centre, places a child tied to a point there, hands a tap on to the overlays and moves its centre with a drag.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import standin.MapProjection;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(22543096, 114057865);
	float zoom = 12;
	private float downX, downY;
	private GeoPoint downCenter;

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

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public float getMaxZoomLevel() {
		return 19;
	}

	/** The latitude span shown, in microdegrees: 180 degrees at level 1, halved at each level up. */
	public int getLatitudeSpan() {
		return (int) (180E6 / Math.pow(2, zoom - 1));
	}

	public int getLongitudeSpan() {
		return (int) (360E6 / Math.pow(2, zoom - 1));
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_lat", center.getLatitudeE6());
		state.putInt("map_lng", center.getLongitudeE6());
		state.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("map_lat")) {
			center = new GeoPoint(state.getInt("map_lat"), state.getInt("map_lng"));
			zoom = state.getFloat("map_zoom");
		}
	}

	/** The point's place on the view: the spans fill the view around the centre. */
	Point toPixels(GeoPoint p) {
		return MapProjection.toPixels(p.getLatitudeE6(), p.getLongitudeE6(), center.getLatitudeE6(), center.getLongitudeE6(),
				getLatitudeSpan(), getLongitudeSpan(), getWidth(), getHeight());
	}

	private GeoPoint fromPixels(float x, float y) {
		return new GeoPoint(center.getLatitudeE6() - (int) ((y - getHeight() / 2f) * getLatitudeSpan() / getHeight()),
				center.getLongitudeE6() + (int) ((x - getWidth() / 2f) * getLongitudeSpan() / getWidth()));
	}

	private static Drawable marker(ItemizedOverlay<?> overlay, int index) {
		Drawable marker = overlay.getItem(index).getMarker();
		return marker != null ? marker : overlay.getDefaultMarker();
	}

	/** The marker stands with its foot on its point. */
	private Rect markerBounds(ItemizedOverlay<?> overlay, int index) {
		Drawable marker = marker(overlay, index);
		if (marker == null || overlay.getItem(index).getPoint() == null) {
			return null;
		}
		return MapProjection.markerBounds(marker, toPixels(overlay.getItem(index).getPoint()));
	}

	/** The index of the top marker of the overlay under the point, or -1. */
	int markerAt(ItemizedOverlay<?> overlay, GeoPoint point) {
		Point at = toPixels(point);
		for (int i = overlay.size() - 1; i >= 0; i--) {
			Rect bounds = markerBounds(overlay, i);
			if (bounds != null && bounds.contains(at.x, at.y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				for (int i = 0; i < items.size(); i++) {
					Rect bounds = markerBounds(items, i);
					if (bounds != null) {
						marker(items, i).setBounds(bounds);
						marker(items, i).draw(canvas);
					}
				}
			}
		}
		super.dispatchDraw(canvas);
	}

	/** A child tied to a point (a station's bubble) stands with its bottom centre on it. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
				Point at = toPixels(((LayoutParams) child.getLayoutParams()).point);
				int width = child.getMeasuredWidth();
				child.layout(at.x - width / 2, at.y - child.getMeasuredHeight(), at.x - width / 2 + width, at.y);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downCenter = center;
			break;
		case MotionEvent.ACTION_MOVE:
			// the map follows the finger
			center = new GeoPoint(downCenter.getLatitudeE6() + (int) ((event.getY() - downY) * getLatitudeSpan() / getHeight()),
					downCenter.getLongitudeE6() - (int) ((event.getX() - downX) * getLongitudeSpan() / getWidth()));
			requestLayout();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
				center = downCenter;
				GeoPoint point = fromPixels(event.getX(), event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i) instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlays.get(i)).onTap(point, this)) {
						break;
					}
				}
			}
			invalidate();
			break;
		}
		return true;
	}

	/** Layout parameters that tie a child view to a point of the map. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int BOTTOM_CENTER = 81;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
