/*
 * Stand-in support for the two map SDK stand-ins (MapABC and Baidu MapView), which draw no map:
 * the one plain projection they place markers with, the spans a zoom level shows, and the one rule
 * for where a marker stands.
 */
package standin;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MapProjection {
	private MapProjection() {
	}

	/** The latitude span shown at a zoom level, in microdegrees: 180 degrees at level 1, halved at each level up. */
	public static double latitudeSpan(double zoom) {
		return 180E6 / Math.pow(2, zoom - 1);
	}

	/** The longitude span shown at a zoom level, in microdegrees: twice the latitude span. */
	public static double longitudeSpan(double zoom) {
		return 2 * latitudeSpan(zoom);
	}

	/** The place of a point (microdegrees) on a view of the given size: the spans fill the view around the centre. */
	public static Point toPixels(int latitudeE6, int longitudeE6, int centerLatitudeE6, int centerLongitudeE6,
			double latitudeSpanE6, double longitudeSpanE6, int width, int height) {
		return new Point(width / 2 + (int) ((longitudeE6 - centerLongitudeE6) * (double) width / longitudeSpanE6),
				height / 2 - (int) ((latitudeE6 - centerLatitudeE6) * (double) height / latitudeSpanE6));
	}

	/** A marker stands with its foot on its point (the foot's pixel included). */
	public static Rect markerBounds(Drawable marker, Point at) {
		return new Rect(at.x - marker.getIntrinsicWidth() / 2, at.y - marker.getIntrinsicHeight(),
				at.x + (marker.getIntrinsicWidth() + 1) / 2, at.y + 1);
	}
}
