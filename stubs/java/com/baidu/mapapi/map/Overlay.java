/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the base of the layers added to a MapView.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
