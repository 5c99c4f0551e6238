/*
 * Keeps bus stations in one SQLite table, BusStationTable in bus.db, reached through a single
 * shared SQLiteOpenHelper, with the station name used as the key for matching rows. Callers get
 * the one instance from getInstance, then upsert by name, list rows by count descending, or delete
 * by name. close() releases the helper and clears the instance, so the next getInstance builds a
 * fresh one. The helper creates the table on first open. Insert, update, list and delete are
 * synchronized on the instance.
 */
package com.quavivio.app.bus.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quavivio.app.bus.bean.BusStation;

import java.util.ArrayList;

public class FavouriteStationsDB {

	private static final String TAG = "FavouriteStationsDB";
		
	private static final String DATABASE_NAME = "bus.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it runs onUpgrade, which only logs, so the existing
	 * table layout is kept as is.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Returned by updateBusStationTableById when no row has the name, and by deleteBusStations
	 * when the delete throws.
	 */
	private static final int IS_DONOTUPDATE = -1;
	private static final int IS_EXISTS = 909;

	/**
	 * Both fields are static: each instance built after close() replaces the shared helper in its
	 * constructor.
	 */
	private static FavouriteStationsDB instance = null;
	private static DatabaseHelper mOpenHelper = null;

	private FavouriteStationsDB(Context context) {
		mOpenHelper = new FavouriteStationsDB.DatabaseHelper(context);
	}
	
	// singleton
	public synchronized static FavouriteStationsDB getInstance(Context context) {
		// Lazy creation is guarded by the class lock of this synchronized static method, so
		// concurrent first calls build one instance.
		if (null == instance) {
			Log.d("TAG", "getInstance.");
			instance = new FavouriteStationsDB(context);
		}
		return instance;
	}

	// close db
	public void close() {
		// Acts only while an instance exists; clearing it makes the next getInstance create a new
		// helper.
		if (null != instance) {
			mOpenHelper.close();
			instance = null;
		}
	}
	
	// clear db
	public void clearData(){
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Removes every row but keeps the table; with AUTOINCREMENT, later _id values continue
		// past the highest one used before.
		db.execSQL("DELETE FROM BusStationTable");
		db.close();
	}

	// exists table
	synchronized static public boolean isTableExists(SQLiteDatabase mDb, String tableName) {
		if (tableName == null || mDb == null || !mDb.isOpen()) {
			return false;
		}
		// Counts sqlite_master entries of type table with that name, with both values bound as
		// parameters; a count above 0 means the table exists.
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", tableName });
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(0);
			cursor.close();
			return count > 0;
		}
		return false;
	}
	
	// exists column in a table
	synchronized static public boolean isColumnExists(SQLiteDatabase mDb,
			String tblName, String colName) {
		if (tblName == null || mDb == null || !mDb.isOpen()) {
			return false;
		}
		boolean result = true;
		// Reads no rows, only the cursor's column names; getColumnIndex returns -1 when the column
		// is absent.
		Cursor cursor = mDb.query(tblName, null, null, null, null, null, null);
		int index = cursor.getColumnIndex(colName);
		if (index == -1) {
			result = false;
		}
		if (cursor != null)
			cursor.close();
		return result;
	}

	// exists row
	synchronized public boolean isRowExists(SQLiteDatabase mDb,
			String tablename, String colums, String where) {
		boolean existsResult = false;
		Cursor cursor = null;
		try {
			// Only the value is bound: the column name is joined into the selection text. Any
			// matching row gives true; a query exception gives false.
			cursor = mDb.query(tablename, new String[] { "_id" }, colums + "=? ",
					new String[] { where }, null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0))
				existsResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return existsResult;
	}

	// create database
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		public DatabaseHelper(Context context) {
			this(context, DATABASE_NAME, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// create a table
			Log.d(TAG, "Create Database.");
			db.execSQL("CREATE TABLE IF NOT EXISTS BusStationTable (_id integer primary key autoincrement, bus_station_id text , name text not null, distance text null, duration text null, code text null, lat text null, lng text null, count integer null)");
		}

		@Override
		public synchronized void close() {
			Log.d(TAG, "Close Database.");
			super.close();
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			Log.d(TAG, "Open Database.");
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "Upgrade Database.");
		}
	}
	
	/**
	 * insert bustation,update if exists.
	 * 
	 * @param busStation
	 * @return row id of the inserted row, or the update result if the station exists
	 */
	synchronized public long insertBusStationTable(BusStation busStation) {
		long insertResult = 0;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		// Name decides the path: a known name turns this into an update and returns its row count
		// (for example 1), not a row id.
		if (isRowExists(mDb, "BusStationTable",
				"name", busStation.name)) {
			insertResult = updateBusStationTableById(busStation);
		} else {
			ContentValues cvs = new ContentValues();
			cvs.put("bus_station_id",
					busStation.id);
			cvs.put("code", busStation.code);
			cvs.put("distance", busStation.distance);
			cvs.put("duration",
					busStation.duration);
			// The lat and lng columns are declared text, so SQLite's text affinity stores these
			// numbers in text form.
			cvs.put("lat", Double.valueOf(busStation.lat));
			cvs.put("lng", Double.valueOf(busStation.lng));
			cvs.put("name", busStation.name);
			cvs.put("count", Integer.valueOf(busStation.count));
			// Returns the new row id, or -1 if the insert fails.
			insertResult = mDb.insert("BusStationTable",
					null, cvs);
			mDb.close();
		}
		return insertResult;
	}
	
	/**
	 * update station.
	 * 
	 * @param busStation
	 * @return number of updated rows, or -1 if the station does not exist
	 */
	synchronized public int updateBusStationTableById(BusStation busStation) {
		int updateCount = IS_DONOTUPDATE;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		if (isRowExists(mDb, "BusStationTable", "name",
				busStation.name)) {
			// Rewrites every field except bus_station_id, which keeps the value written at insert
			// time.
			String where = "name =? ";
			ContentValues cvs = new ContentValues();
			cvs.put("code", busStation.code);
			cvs.put("distance", busStation.distance);
			cvs.put("duration",
					busStation.duration);
			cvs.put("name", busStation.name);
			cvs.put("lat", Double.valueOf(busStation.lat));
			cvs.put("lng", Double.valueOf(busStation.lng));
			cvs.put("count", Integer.valueOf(busStation.count));
			
			// Returns the number of rows changed; every row sharing the name is updated.
			updateCount = mDb.update("BusStationTable", cvs,
					where, new String[]{busStation.name});
			mDb.close();
		}
		return updateCount;
	}
	
	/**
	 * get all busstations.order by count
	 * 
	 * @return stations, or null if there are none
	 */
	synchronized public ArrayList<BusStation> getBusStationsOrderByCount() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		// Stays null when the table is empty or the query throws, so callers must check for null
		// rather than an empty list.
		ArrayList<BusStation> busStations = null;
		try {
			cursor = mDb.query(
					"BusStationTable",//表名
					BusStation.BusStationColumns.TABLE_COLUMNS ,//列名数组
					null, //WHERE,使用?表示列值
					null, //WHERE参数数组
					null,//GROUP BY
					null,//HAVING
					"count DESC");//order
			if ((cursor != null) && (cursor.getCount() > 0)) {
				// create arraylist
				busStations = new ArrayList<BusStation>();
				int nIndex = 0;
				cursor.moveToFirst();
				// Walks exactly getCount rows; parseCursor reads the current row, then moveToNext
				// advances.
				while (nIndex < cursor.getCount()) {
					BusStation busstation = BusStation.BusStationColumns.parseCursor(cursor);
					busStations.add(busstation);
					cursor.moveToNext();
					nIndex++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != mDb) {
				mDb.close();
			}
		}
		return busStations;
	}
	
	/**
	 * delete station
	 * 
	 * @param _name
	 * @return number of deleted rows, or -1 on error
	 */
	synchronized public int deleteBusStations(String _name) {
		int result = IS_DONOTUPDATE;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		try {
			// Returns the rows removed, 0 if no row has the name; -1 remains only when an
			// exception occurs.
			result = mDb.delete("BusStationTable", "name = ?",
					new String[] { _name });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != mDb) {
				mDb.close();
			}
		}
		return result;
	}
}
