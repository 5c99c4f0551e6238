/*
 * Stores AppItem records in the apps table of the mcd2_client database. The constructor creates
 * the table if needed. Each method opens the database through getDB, does one insert, delete or
 * query, and closes it again, so no connection is held between calls. Rows are keyed by
 * ClientFlag, which the table declares UNIQUE.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollavan.mcd.vo.simplepage.AppItem;

import java.util.ArrayList;

public class AppItemsDB extends DBBase {
  private static final String TABLE_APPS = "apps";
  
  public AppItemsDB(Context context) {
    super(context);
    create();
  }
  
  /**
   * IF NOT EXISTS makes repeated construction harmless; a table that already exists keeps its
   * current schema.
   */
  private void create() {
    SQLiteDatabase db = getDB();
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_APPS 
        + " (ClientFlag VARCHAR UNIQUE, ClientFlagID VARCHAR, ClientName VARCHAR, ClientInfo VARCHAR, ClientIcon VARCHAR, ClientIconURL VARCHAR, FCapture VARCHAR, FCaptureURL VARCHAR, NewTime VARCHAR, "
        + " _id INTEGER PRIMARY KEY AUTOINCREMENT);");
    db.close();
  }
  
  public void deleteAppItem(String clientFlag){
	    String[] whereArgs = new String[] {clientFlag};
	    SQLiteDatabase db = getDB();
	    // Removes every row whose ClientFlag matches; no match is not an error.
	    db.delete(TABLE_APPS, "ClientFlag=?", whereArgs);
	    db.close();
	  }
  
  /**
   * Reports whether any row has this ClientFlag. Only that column is fetched because just the row
   * count matters.
   */
  public boolean containAppItem(String clientFlag)
  {
    boolean found = false;
    String[] columns = new String[] {"ClientFlag"};
    String[] whereArgs = new String[] {clientFlag};
    SQLiteDatabase db = getDB();
    Cursor cursor = db.query(TABLE_APPS, columns, "ClientFlag=?", whereArgs, null, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      found = true;
    }
    cursor.close();
    db.close();
    return found;
  }
  
  /**
   * ClientFlag is UNIQUE, so inserting an item whose flag already exists violates the constraint.
   * insert then returns -1 and adds no row, which is why containAppItem exists as a check.
   */
  public void addAppItem(AppItem favorite) {

    AppItemBuilder builder = new AppItemBuilder();
    ContentValues values = builder.deconstruct(favorite);
    SQLiteDatabase db = getDB();
    db.insert(TABLE_APPS, null, values);
    db.close();
  }
  

  /**
   * Returns every row in the order the query yields them, with no sort, and returns an empty list
   * for an empty table.
   */
  public ArrayList<AppItem> queryAllAppItems() {
    ArrayList<AppItem> results = new ArrayList<AppItem>();
    SQLiteDatabase db = getDB();
    String[] columns = new String[] {"ClientFlag", "ClientFlagID", "ClientName", "ClientInfo", "ClientIcon", "ClientIconURL", "FCapture", "FCaptureURL", "NewTime"};
    Cursor cursor = db.query(TABLE_APPS, columns, null, null, null, null, null);
    if (cursor == null) {
      db.close();
      return results;
    }
    // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body never
    // runs.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    	AppItem f = new AppItemBuilder().build(cursor);
      results.add(f);
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    

    return results;
  }

}
