/*
 * Maps AppItem objects to and from rows of the apps table. build reads the current cursor row into
 * a new AppItem, and deconstruct turns an AppItem into ContentValues for an insert. Both methods
 * use the same nine column names, so renaming a column in one and not the other breaks the round
 * trip. Every value is handled as a string, matching the VARCHAR columns.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollavan.mcd.vo.simplepage.AppItem;

public class AppItemBuilder extends DatabaseBuilder<AppItem> {
  @Override
  public AppItem build(Cursor cursor) {
    int columnClientFlagIndex = cursor.getColumnIndex("ClientFlag"); 
    int columnClientFlagIDIndex = cursor.getColumnIndex("ClientFlagID"); 
    int columnClientNameIndex = cursor.getColumnIndex("ClientName"); 
    int columnClientInfoIndex = cursor.getColumnIndex("ClientInfo"); 
    int columnClientIconIndex = cursor.getColumnIndex("ClientIcon"); 
    int columnClientIconURLIndex = cursor.getColumnIndex("ClientIconURL");
    int columnFCaptureIndex =  cursor.getColumnIndex("FCapture"); 
    int columnFCaptureURLIndex = cursor.getColumnIndex("FCaptureURL"); 
    int columnNewTimeIndex = cursor.getColumnIndex("NewTime");
    
    AppItem result = new AppItem();
    result.setClientFlag(cursor.getString(columnClientFlagIndex));
    result.setClientFlagid(cursor.getString(columnClientFlagIDIndex));
    result.setClientIcon(cursor.getString(columnClientIconIndex));
    result.setClientIconURL(cursor.getString(columnClientIconURLIndex));
    result.setClientInfo(cursor.getString(columnClientInfoIndex));
    result.setClientName(cursor.getString(columnClientNameIndex));
    result.setfCapture(cursor.getString(columnFCaptureIndex));
    result.setfCaptureURL(cursor.getString(columnFCaptureURLIndex));
    result.setNewTime(cursor.getString(columnNewTimeIndex));
    
    return result;
  }

  @Override
  public ContentValues deconstruct(AppItem item) {
    ContentValues values = new ContentValues();
    values.put("ClientFlag", item.getClientFlag());
    values.put("ClientFlagID", item.getClientFlagid());
    values.put("ClientName", item.getClientName());
    values.put("ClientInfo", item.getClientInfo());
    values.put("ClientIcon", item.getClientIcon());
    values.put("ClientIconURL", item.getClientIconURL());
    values.put("FCapture", item.getfCapture());
    values.put("FCaptureURL", item.getfCaptureURL());
    values.put("NewTime", item.getNewTime());
    return values;
  }
}
