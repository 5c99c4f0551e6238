/*
 * Draws one rectangle on the map as a blue envelope at alpha 126 of 255, so it is about half
 * transparent; its corners come from a Rect whose values are E6 coordinates.
 */
package com.quavivio.app.bus.map;

import android.graphics.Rect;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BoundOverlay extends GraphicsOverlay {
	private Graphic rectGraphic;
	private Geometry mGeometry = new Geometry();

	public BoundOverlay(MapView mapview, Rect rect) {
		super(mapview);
		Symbol symbol = new Symbol();
		Symbol.Color color = symbol.new Color();
		color.red = 0;
		color.green = 0;
		color.blue = 255;
		color.alpha = 126; //透明度0-255, 0为全透明, 255为不透明.
		symbol.setSurface(color, 0, 5);
		rectGraphic = new Graphic(mGeometry, symbol);
		
		// The Rect is read as top = latitude and left = longitude for one corner, and bottom =
		// latitude and right = longitude for the other. This is the layout PathOverlay.getBound
		// produces.
		mGeometry.setEnvelope(new GeoPoint(rect.top, rect.left), new GeoPoint(rect.bottom, rect.right));
		setData(rectGraphic);
	}

}
