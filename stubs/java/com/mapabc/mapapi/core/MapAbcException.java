/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the error a map service call raises.
 */
package com.mapabc.mapapi.core;

public class MapAbcException extends Exception {
	public MapAbcException(String message) {
		super(message);
	}
}
