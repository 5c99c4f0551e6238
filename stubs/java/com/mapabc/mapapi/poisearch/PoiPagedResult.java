/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the pages of a place search.
 */
package com.mapabc.mapapi.poisearch;

import java.util.ArrayList;
import java.util.List;

import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.PoiItem;

public class PoiPagedResult {
	private final List<PoiItem> items;

	PoiPagedResult(List<PoiItem> items) {
		this.items = items;
	}

	public int getPageCount() {
		return items.isEmpty() ? 0 : 1;
	}

	/** Page 1 holds every item found. */
	public List<PoiItem> getPage(int page) throws MapAbcException {
		return page == 1 ? items : new ArrayList<PoiItem>();
	}
}
