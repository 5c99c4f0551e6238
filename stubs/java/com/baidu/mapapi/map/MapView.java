/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): an ordinary view that keeps its centre, zoom level and overlays,
 * draws no map (no tiles), only its layers by a plain projection around the centre (each marker at its point, a graphic's line, a transit plan's route with
 * its start and end, the user's marker, a shown bubble's picture above its point), places a child tied to a point there, hands a tap on to a shown bubble or
 * else the overlays and moves its centre with a drag.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import standin.MapProjection;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	final List<PopupOverlay> popups = new ArrayList<PopupOverlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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

	/** The latitude span shown, in microdegrees. */
	public int getLatitudeSpan() {
		return (int) MapProjection.latitudeSpan(zoom);
	}

	public int getLongitudeSpan() {
		return (int) MapProjection.longitudeSpan(zoom);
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
		popups.clear();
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

	/** A line through the points, in the colour and width given. */
	private void line(Canvas canvas, List<GeoPoint> points, int color, int width) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point at = toPixels(points.get(i));
			if (i == 0) {
				path.moveTo(at.x, at.y);
			} else {
				path.lineTo(at.x, at.y);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawPath(path, paint);
	}

	private void dot(Canvas canvas, GeoPoint point, int color) {
		Point at = toPixels(point);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawCircle(at.x, at.y, 8, paint);
	}

	/** The place of each part of a shown bubble: side by side, their bottoms yOffset above its point. */
	private Rect[] popupParts(PopupOverlay popup) {
		Point at = toPixels(popup.point);
		int width = 0;
		for (Bitmap b : popup.bitmaps) {
			width += b.getWidth();
		}
		Rect[] parts = new Rect[popup.bitmaps.length];
		int left = at.x - width / 2;
		for (int i = 0; i < parts.length; i++) {
			Bitmap b = popup.bitmaps[i];
			parts[i] = new Rect(left, at.y - popup.yOffset - b.getHeight(), left + b.getWidth(), at.y - popup.yOffset);
			left += b.getWidth();
		}
		return parts;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			if (overlay instanceof GraphicsOverlay) {
				for (Graphic g : ((GraphicsOverlay) overlay).getAllGraphics()) {
					Symbol.Color c = g.getSymbol().color;
					line(canvas, java.util.Arrays.asList(g.getGeometry().points), Color.argb(c.alpha, c.red, c.green, c.blue),
							g.getSymbol().width);
				}
			} else if (overlay instanceof TransitOverlay && ((TransitOverlay) overlay).getPlan() != null) {
				// walks grey, rides blue, the start green and the end red
				MKTransitRoutePlan plan = ((TransitOverlay) overlay).getPlan();
				for (int i = 0; i < plan.getNumRoute(); i++) {
					for (List<GeoPoint> points : plan.getRoute(i).getArrayPoints()) {
						line(canvas, points, Color.GRAY, 6);
					}
				}
				for (int i = 0; i < plan.getNumLines(); i++) {
					line(canvas, plan.getLine(i).getPoints(), Color.BLUE, 6);
				}
				dot(canvas, plan.getStart(), Color.GREEN);
				dot(canvas, plan.getEnd(), Color.RED);
			} else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).getMyLocation() != null) {
				LocationData data = ((MyLocationOverlay) overlay).getMyLocation();
				GeoPoint at = new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6));
				Drawable marker = ((MyLocationOverlay) overlay).marker;
				if (marker != null) {
					marker.setBounds(MapProjection.markerBounds(marker, toPixels(at)));
					marker.draw(canvas);
				} else {
					dot(canvas, at, Color.BLUE);
				}
			} else if (overlay instanceof ItemizedOverlay) {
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
		for (PopupOverlay popup : popups) {
			if (popup.isShowing()) {
				Rect[] parts = popupParts(popup);
				for (int i = 0; i < parts.length; i++) {
					canvas.drawBitmap(popup.bitmaps[i], parts[i].left, parts[i].top, null);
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
				for (int p = popups.size() - 1; p >= 0; p--) {
					Rect[] parts = popups.get(p).isShowing() ? popupParts(popups.get(p)) : new Rect[0];
					for (int i = 0; i < parts.length; i++) {
						if (parts[i].contains((int) event.getX(), (int) event.getY())) {
							popups.get(p).click(i);
							invalidate();
							return true;
						}
					}
				}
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
