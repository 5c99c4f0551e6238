/*
 * SQLite schema and cursor readers for a table that maps station ids to station names. createTable
 * returns the DDL string, and parseCursor and parseString read the row the cursor currently points
 * at, so the caller must move the cursor onto a row first.
 */
package com.quavivio.app.bus.bean;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

public class BusStaNameTable implements BaseColumns {
	public static final String TABLE_NAME = "BusStaNameTable";
	public static final String FIELD_ID = "_id";
	public static final String BUS_STATION_ID = "bus_station_id";// 公交站点Id
	public static final String NAME = "name";// 公交站点名字
	/**
	 * Can serve as the query projection; it contains both columns the two parsers look up by name.
	 */
	public static final String[] TABLE_COLUMNS = { FIELD_ID, BUS_STATION_ID, NAME, };

	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " 
			+ TABLE_NAME + " (" 
			+ FIELD_ID	+ " integer primary key autoincrement, " 
			+ BUS_STATION_ID + " text not null, " 
			+ NAME + " text not null" 
			+ ")";

	public static String createTable(){
		return CREATE_TABLE;
	}
	
	/**
	 * A null or empty cursor logs a warning and returns null; otherwise only id and name are set,
	 * and every other BusStation field keeps its default.
	 */
	public static BusStation parseCursor(Cursor cursor) {
		BusStation busStation = null;
		if (cursor == null || cursor.getCount() == 0) {
			Log.w(TABLE_NAME,
					"Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			busStation = new BusStation();
			busStation.id = cursor.getString(cursor.getColumnIndex(BUS_STATION_ID));
			busStation.name = cursor.getString(cursor.getColumnIndex(NAME));
		}
		return busStation;
	}
	
	/**
	 * Same null or empty rule as parseCursor, but returns only the name of the current row.
	 */
	public static String parseString(Cursor cursor)
	{
		String rlt = null;
		if (cursor == null || cursor.getCount() == 0) {
			Log.w(TABLE_NAME,
					"Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			rlt = cursor.getString(cursor.getColumnIndex(NAME));
		}
		return rlt;
	}
}
