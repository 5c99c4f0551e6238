/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): a layer of Graphics.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
	private final List<Graphic> graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		graphics.add(graphic);
		return graphics.size();
	}

	public List<Graphic> getAllGraphics() {
		return graphics;
	}
}
