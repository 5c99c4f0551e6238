/*
 * A bus station record built either from JSON through the constructor or from SQLite through
 * BusStationColumns.parseCursor. The nested class also holds the table schema and column names.
 * Coordinates are doubles in memory but stored as text columns and parsed back on read. count has
 * a column but no JSON key, while del comes from JSON and has no column.
 */
package com.quavivio.app.bus.bean;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 公交站点信息
 * <p>
 * 
 */
public class BusStation implements Serializable {
	public String id;
	public String name;
	public double lat;
	public double lng;
	public String code;
	public String distance;
	public String duration;
	/**
	 * Only parseCursor sets count, from the "count" column; the JSON constructor leaves it at 0.
	 */
	public int count;
	public boolean del;

	public BusStation() {
		super();
	}

	/**
	 * A missing key gives "" for the strings, NaN for lng and lat, and false for del.
	 */
	public BusStation(JSONObject jsonObject) throws JSONException {
		this.id = jsonObject.optString("id");
		this.name = jsonObject.optString("name");
		this.lng = jsonObject.optDouble("lng");
		this.lat = jsonObject.optDouble("lat");
		this.distance = jsonObject.optString("distance");
		this.duration = jsonObject.optString("duration");
		this.code = jsonObject.optString("code");// 对应站点编号
		this.del = jsonObject.optBoolean("del");
	}

	@Override
	public String toString() {
		return "BusStation [id=" + id + ", distance=" + distance + ", duration="
				+ duration + ", name=" + name + ", lng=" + lng + ", lat=" + lat
				+ ", code=" + code + ", count=" + count + ", del=" + del + "]";
	}


	private static final long serialVersionUID = -1299138257753372791L;

	/**
	 * Column names, schema and cursor reader for the station table "BusStationTable".
	 */
	static final public class BusStationColumns implements BaseColumns {
		/**
		 * This utility class cannot be instantiated
		 */
		private BusStationColumns() {
		}

		public static final String BUS_STATION_ID = "bus_station_id";// 公交站点Id
		public static final String NAME = "name";// 公交站点名字
		public static final String TABLE_NAME = "BusStationTable";
		public static final String FIELD_ID = "_id";

		public static final String COUNT = "count";
		public static final String LAT = "lat";
		public static final String LNG = "lng";
		public static final String CODE = "code";// 站点编号
		public static final String DURATION = "duration";// 时间
		public static final String DISTANCE = "distance";// 距离

		/**
		 * parseCursor finds columns by name through getColumnIndex, so the order here does not
		 * matter, but a projection must include every column it reads.
		 */
		public static final String[] TABLE_COLUMNS = { FIELD_ID,
				BUS_STATION_ID, NAME, DISTANCE, DURATION, CODE, LAT, LNG, COUNT, };

		/**
		 * lat and lng are text columns, and distance, duration, code and even bus_station_id may
		 * be null, unlike the not-null columns of BusStaNameTable.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS BusStationTable (_id integer primary key autoincrement, bus_station_id text , name text not null, distance text null, duration text null, code text null, lat text null, lng text null, count integer null)";

		public static String createTable() {
			return CREATE_TABLE;
		}

		/**
		 * Copies the current row into a new BusStation, or logs a warning and returns null for a
		 * null or empty cursor; del always stays false.
		 */
		public static BusStation parseCursor(Cursor cursor) {
			BusStation busStation = null;
			if (cursor == null || cursor.getCount() == 0) {
				Log.w(TABLE_NAME,
						"Cann't parse Cursor, bacause cursor is null or empty.");
			} else {
				busStation = new BusStation();
				busStation.id = cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.BUS_STATION_ID));
				busStation.code = cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.CODE));
				busStation.name = cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.NAME));
				busStation.distance = cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.DISTANCE));
				busStation.duration = cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.DURATION));
				// Rows read here need numeric text in both lat and lng, because Double.parseDouble
				// throws on null or non-numeric input.
				busStation.lat = Double.parseDouble(cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.LAT)));
				busStation.lng = Double.parseDouble(cursor.getString(cursor
						.getColumnIndex(BusStation.BusStationColumns.LNG)));
				busStation.count = cursor.getInt(
						cursor.getColumnIndex(BusStation.BusStationColumns.COUNT));
			}
			return busStation;
		}
	}
}
