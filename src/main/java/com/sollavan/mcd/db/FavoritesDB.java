/*
 * Keeps favorite pages in the zhsz table of the mcd2_client database, the same file DBBase opens,
 * although this class opens it itself. The constructor creates the table. Every other method opens
 * the database, runs one statement or query and closes it, so no connection outlives a call.
 * PageName is UNIQUE and serves as the key for deleting and for existence checks.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class FavoritesDB {
	private static final String TABLE_ZHSZ = "zhsz";

	private static final String DB_NAME = "mcd2_client";
	private Context mContext;

	public FavoritesDB(Context context) {
		mContext = context;
		create();
	}

	private void create() {
		SQLiteDatabase db = getDB();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ZHSZ
				+ " (PageName VARCHAR UNIQUE, PageId INTEGER, TemplateId INTEGER, "
				+ " _id INTEGER PRIMARY KEY AUTOINCREMENT);");
		db.close();
	}

	/**
	 * Matching uses the page name only; PageId and TemplateId play no part.
	 */
	public void deleteFavorite(String pageName) {
	    SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	    String[] whereArgs = new String[] { pageName };
	    db.delete(TABLE_ZHSZ, "PageName=?", whereArgs);
	    db.close();
		
	}

	/**
	 * A second favorite with an existing PageName violates the UNIQUE constraint, so insert
	 * returns -1 and the table is left unchanged.
	 */
	public void addFavorite(Favorite favorite) {

		SQLiteDatabase db = getDB();
		FavoriteBuilder builder = new FavoriteBuilder();
		ContentValues values = builder.deconstruct(favorite);
		db.insert(TABLE_ZHSZ, null, values);
		db.close();
	}

	public boolean favoriteExists(String pageName) {
		boolean found = false;
		SQLiteDatabase db = getDB();
		String[] columns = new String[] { "PageName" };
		String[] whereArgs = new String[] { pageName };
		Cursor cursor = db.query(TABLE_ZHSZ, columns, "PageName=?", whereArgs,
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			found = true;
		}
		cursor.close();
		db.close();
		return found;
	}

	/**
	 * Builds one Favorite per row. Each pass creates a new FavoriteBuilder, which looks up the
	 * column indexes again for that row.
	 */
	public ArrayList<Favorite> queryAllFavorites() {
		ArrayList<Favorite> results = new ArrayList<Favorite>();
		SQLiteDatabase db = getDB();
		String[] columns = new String[] { "PageName", "PageId", "TemplateId" };
		Cursor cursor = db
				.query(TABLE_ZHSZ, columns, null, null, null, null, null);
		if (cursor == null) {
			db.close();
			return results;
		}
		// With no rows, isAfterLast is already true after moveToFirst, so an empty list is
		// returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Favorite f = new FavoriteBuilder().build(cursor);
			results.add(f);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();

		return results;
	}

	private SQLiteDatabase getDB() {
		return mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,
				null);
	}
}
