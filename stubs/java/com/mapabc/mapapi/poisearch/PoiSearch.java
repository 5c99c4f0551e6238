/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a place search. With no place service here a name can't be located, so every search finds
 * nothing (an empty first page).
 */
package com.mapabc.mapapi.poisearch;

import java.util.ArrayList;

import android.content.Context;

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
		return new PoiPagedResult(new ArrayList<PoiItem>());
	}
}
