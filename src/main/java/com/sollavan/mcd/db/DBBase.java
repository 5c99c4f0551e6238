/*
 * Base for the database helpers: holds a Context and opens the app-private mcd2_client database on
 * each getDB call, leaving the caller to close it.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBBase {  
  private static final String DB_NAME = "mcd2_client";
  private Context mContext;
  public DBBase(Context context) {
    mContext = context;
  }
  
  protected SQLiteDatabase getDB() {
    return mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
  }
}
