/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the base of the layers added to a MapView.
 */
package com.mapabc.mapapi.map;

public class Overlay {
}
