/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a place search. With no place service here, a name is matched against the small
 * list of named places in standin.NamedPlaces.
 */
package com.mapabc.mapapi.poisearch;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.PoiItem;

public class PoiSearch {
	public static class Query {
		public final String keyword;
		public final String category;
		public final String city;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}
	}

	private final Query query;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public PoiPagedResult searchPOI() throws MapAbcException {
		if (query.keyword == null || query.keyword.trim().length() == 0) {
			throw new MapAbcException("关键字为空");
		}
		List<PoiItem> items = new ArrayList<PoiItem>();
		for (standin.NamedPlaces.Place p : standin.NamedPlaces.find(query.keyword)) {
			items.add(new PoiItem(p.name, new GeoPoint((int) (p.latitude * 1E6), (int) (p.longitude * 1E6)), p.name,
					p.address));
		}
		return new PoiPagedResult(items);
	}
}
