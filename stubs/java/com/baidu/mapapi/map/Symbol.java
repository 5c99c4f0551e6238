/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): how a Graphic is drawn: line or surface colour and width.
 */
package com.baidu.mapapi.map;

public class Symbol {
	public Color color;
	public int width;
	public boolean surface;

	public void setLineSymbol(Color color, int width) {
		this.color = color;
		this.width = width;
	}

	public void setSurface(Color color, int status, int linewidth) {
		this.color = color;
		this.surface = status == 1;
		this.width = linewidth;
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}
}
