/*
 * Converts Favorite objects to and from rows of the zhsz table. build reads PageId, TemplateId and
 * PageName from the current cursor row, and deconstruct packs the same three fields into
 * ContentValues for an insert.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.database.Cursor;

public class FavoriteBuilder extends DatabaseBuilder<Favorite> {
  @Override
  public Favorite build(Cursor cursor) {
    int columnPageIdIndex = cursor.getColumnIndex("PageId"); 
    int columnTemplateIdIndex = cursor.getColumnIndex("TemplateId"); 
    int columnPageNameIndex = cursor.getColumnIndex("PageName"); 
    
    
    Favorite result = new Favorite();
    result.setPageId(cursor.getInt(columnPageIdIndex));
    result.setPageName(cursor.getString(columnPageNameIndex));
    result.setTemplateId(cursor.getInt(columnTemplateIdIndex));
    return result;
  }

  @Override
  public ContentValues deconstruct(Favorite favorite) {
    ContentValues values = new ContentValues();
    values.put("PageName", favorite.getPageName());
    values.put("PageId", favorite.getPageId());
    values.put("TemplateId", favorite.getTemplateId());
    return values;
  }
}
