/*
 * Keeps a local SQLite table of bus lines and answers queries against it. On first construction it
 * copies a prebuilt database file from the app assets into the database path, before
 * SQLiteOpenHelper opens anything. The two insertIntoDB methods fill the table from a JSON
 * response string or a JSON stream inside one transaction, and clean empties it. The getters read
 * lines back by name, by id or by the _isibus flag. Every public method opens its own database
 * handle and closes it before returning, so callers never hold one.
 */
package com.quavivio.app.bus.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusLineJson;
import com.quavivio.app.bus.bean.BusLinePoint;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.util.ResUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusDBHelper2 extends SQLiteOpenHelper {  
    private static final String DB_NAME ="bus.db" ;  
	public static final String OFFLINE_BUS_TABLE_NAME = "_bus";
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * Each row stores a line's path and stations as JSON text. getBusLinesByID parses them back
	 * into lists.
	 */
	private static final String OFFLINE_BUS_TABLE_CREATE = 
				"CREATE TABLE IF NOT EXISTS " + OFFLINE_BUS_TABLE_NAME + " (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"_line_id VARCHAR," + 
				"_line_name VARCHAR," +
				"_station VARCHAR," +
				"_path VARCHAR," +
				"_begin_time VARCHAR," +
				"_end_time VARCHAR," +	
				"_line_from VARCHAR," +	
				"_line_to VARCHAR," +	
				"_isdelete INTEGER," +	 	
				"_isibus INTEGER," +	 	
				"_lastmodified INTEGER" +	 	
				" );";	
	private Context mContext;

	/**
	 * Lazily created singleton, guarded by the synchronized factory. It keeps whichever Context
	 * was passed on the first call.
	 */
	private static BusDBHelper2 instance;
	public static synchronized BusDBHelper2 getDatabaseHelper(Context context) {
		if (instance == null) {
			instance = new BusDBHelper2(context);
		}
		return instance;
	}
	
	private BusDBHelper2(Context context) {
        // The schema version comes from an integer resource looked up by name through ResUtil.
        // Raising that resource makes the next open call onUpgrade.
        super(context, DB_NAME, null, context.getResources().getInteger(ResUtil.getInstance(context).integer("cx_db_version")));
        mContext = context;
        // Runs before any getReadableDatabase or getWritableDatabase call, so the helper opens the
        // copied asset file rather than creating an empty one.
        init(mContext);
    }
	
	// copies the bundled database from assets on first run
	private static void init(final Context ctx) {  
        final File file = ctx.getDatabasePath(DB_NAME);  
        final File dir = file.getParentFile();  
        FileOutputStream outs = null;  
  
        try {  
            if (!dir.exists()) {  
                dir.mkdirs();  
            }  
  
            // An existing file is never overwritten, so the asset is copied only once per install.
            if (file.exists()) {  
                return;  
            }  
  
            outs = new FileOutputStream(file);  
  
            InputStream in = ctx.getAssets().open(DB_NAME);  
            try {
                IOUtils.copy(in, outs, 1024);  
            } finally {
                in.close();
            }
            System.out.println("finish copy db!");
        } catch (Exception e) {  
            e.printStackTrace();  
            // outs is non-null only if the file was created. Deleting the partial copy lets the
            // next launch retry instead of opening a truncated database.
            if (outs != null)
                file.delete();
        } finally {  
            if (outs != null) {  
                try {  
                    outs.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
    }  

	@Override
	public void onCreate(SQLiteDatabase db) {   
		System.out.println(OFFLINE_BUS_TABLE_CREATE);
		db.execSQL(OFFLINE_BUS_TABLE_CREATE);
	}
	// upgrade database when version is changed
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every stored line, including the rows copied from the asset. The table comes back
		// empty until an insertIntoDB call refills it.
		db.execSQL("DROP TABLE IF EXISTS " + OFFLINE_BUS_TABLE_NAME);
		onCreate(db);
	}
	
	public long getCount() {
		SQLiteDatabase db=getReadableDatabase();
		String sql="SELECT COUNT(*) FROM "+OFFLINE_BUS_TABLE_NAME;
		SQLiteStatement statement=db.compileStatement(sql);
		long count= statement.simpleQueryForLong();//返回数据中第一列的第一个值，个数统计或者主键值查找的时候很有用。
		statement.close();
		// Closes the handle right after the single-value query, like the other methods here.
		db.close();
		return count;
	}
	
	/**
	 * Parses a JSON response string, for example {"success":true,"data":[...]}. It writes nothing
	 * and opens no database unless success is true.
	 */
	public void insertIntoDB(String response)
	{
		SQLiteDatabase dbl=null;
		try {
        	JSONObject jobj=new JSONObject(response);
        	boolean isSuccess=jobj.optBoolean("success");
        	if(isSuccess)
        	{
        		dbl = getWritableDatabase();
        		dbl.beginTransaction();
            	JSONArray jArray=jobj.optJSONArray("data");
            	if(jArray != null) {
            		int size = jArray.length();
            		for(int i = 0; i < size; i++) {
            			JSONObject tmp = jArray.optJSONObject(i);
            			if(tmp!=null) {
            				ContentValues values = new ContentValues();
            				// opt* getters never throw on missing keys: a missing string becomes
            				// "" and a missing number becomes 0.
            				values.put("_begin_time", tmp.optString("begin_time"));
            				values.put("_end_time",  tmp.optString("end_time"));
            				values.put("_lastmodified", tmp.optLong("lastmodified"));
            				values.put("_line_from", tmp.optString("from"));
            				values.put("_line_to", tmp.optString("to"));
            				values.put("_line_id", tmp.optString("line_id"));
            				values.put("_line_name", tmp.optString("line_name"));
            				values.put("_isdelete", tmp.optInt("isdelete"));
            				values.put("_isibus", tmp.optInt("isibus"));
            				values.put("_path", tmp.optString("path"));
            				values.put("_station", tmp.optString("station"));
            				// Plain insert, so sending the same line twice stores two rows.
            				dbl.insert(OFFLINE_BUS_TABLE_NAME,null, values);
            			}
            		}
            	}
            	// If any exception is thrown earlier, this is skipped and endTransaction rolls
            	// back every row of the batch.
            	dbl.setTransactionSuccessful();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (dbl != null) {
        		dbl.endTransaction();
        		dbl.close();
        	}
        }
	}
	
	/**
	 * Streams JSON through Gson into BusLineJson instead of building a whole JSONObject. The
	 * reader is never closed, so the caller still owns and must close the stream.
	 */
	public void insertIntoDB(InputStream in) 
	{
		SQLiteDatabase db=null;
		try {
			// The transaction starts before parsing, so a malformed stream or a null data list is
			// caught below and leaves the table unchanged.
			db = getWritableDatabase();
			db.beginTransaction();
			Gson gson=new GsonBuilder().create();
			JsonReader reader = new JsonReader(new InputStreamReader(in,"UTF-8"));
			
			BusLineJson jsonData= (BusLineJson)gson.fromJson(reader, BusLineJson.class);
            if(jsonData.isSuccess())
            {
            	Iterator<BusLine> iterator=jsonData.getData().iterator();
            	while(iterator.hasNext())
            	{
            		BusLine busLine=iterator.next();
            		ContentValues values = new ContentValues();
					values.put("_begin_time", busLine.begin_time);
					values.put("_end_time",  busLine.end_time);
					values.put("_lastmodified", busLine.lastmodified);
					values.put("_line_from", busLine.from);
					values.put("_line_to", busLine.to);
					values.put("_line_id", busLine.line_id);
					values.put("_line_name", busLine.line_name);
					values.put("_isdelete", busLine.isdelete);
					values.put("_isibus", busLine.isibus);
					// path and station are lists on the bean and are serialized back to JSON text
					// to fit the VARCHAR columns.
					values.put("_path", 	gson.toJson(busLine.path));
					values.put("_station", gson.toJson(busLine.station));
					// The only key is the autoincrement _id, which is not supplied, so replace
					// never finds a conflict here and each call adds a new row.
					db.replace(OFFLINE_BUS_TABLE_NAME,null, values);
            	}
            	db.setTransactionSuccessful();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (db != null) {
        		db.endTransaction();
        		db.close();
        	}
        }
	}
	
	/**
	 * Returns one entry per distinct (_line_name, _isibus) pair, sorted by name. A name stored
	 * once with _isibus 0 and once with 1 appears twice. Only those two fields are set on each
	 * bean. On any error it returns the list gathered so far, possibly empty.
	 */
	public ArrayList<BusLine> getBusLineName()
	{
		SQLiteDatabase db = null;
		Cursor cur = null;
		ArrayList<BusLine> busLineNames = new ArrayList<BusLine>();
		try {
			db = getReadableDatabase();
			String[] columns = new String[] {
				"_line_name",	
				"_isibus"
			};		   
			
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, columns, 
					null, null, null, null, "_line_name ASC", null);
			while (cur.moveToNext()) {
				BusLine busline = new BusLine();
				busline.line_name=cur.getString(cur.getColumnIndex("_line_name"));
				busline.isibus=cur.getInt(cur.getColumnIndex("_isibus"));
				busLineNames.add(busline);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return busLineNames;
	}
	
	/**
	 * Deletes all rows in one transaction. Passing a null where clause makes delete return the
	 * number of rows removed, so the result is false for an already empty table or on failure.
	 */
	public boolean clean()
	{
		SQLiteDatabase db = null;
		int nRowAffected = 0;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			nRowAffected = db.delete(OFFLINE_BUS_TABLE_NAME, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return nRowAffected > 0;
	}
	
	/**
	 * Builds a full BusLine for the given _line_id, or returns null when no row matches. The
	 * distinct query selects every column including _id, so it does not merge duplicate rows.
	 */
	public BusLine getBusLinesByID(String ID) 
	{
		SQLiteDatabase db = null;
		Cursor cur = null;
		BusLine busline=null;
		try {
			db = getReadableDatabase();
			String whereCase = "_line_id" + "= ?";
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, null, 
			 	whereCase, new String[] { String.valueOf(ID) }, null, null, null, null);
			// only the first matching row is read
			if(cur.moveToNext())
			{
				// The bean is assigned before the JSON is parsed. If parsing _path or _station
				// throws, the catch below still returns this bean with lists that may be partly
				// filled.
				busline=new BusLine();
				busline.line_id=cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name=cur.getString(cur.getColumnIndex("_line_name"));
				busline.begin_time=cur.getString(cur.getColumnIndex("_begin_time"));
				busline.end_time=cur.getString(cur.getColumnIndex("_end_time"));
				busline.from=cur.getString(cur.getColumnIndex("_line_from"));
				busline.to=cur.getString(cur.getColumnIndex("_line_to"));
				busline.isdelete=cur.getInt(cur.getColumnIndex("_isdelete"));
				busline.isibus=cur.getInt(cur.getColumnIndex("_isibus"));
				busline.lastmodified=cur.getLong(cur.getColumnIndex("_lastmodified"));
				busline.path=new ArrayList<BusLinePoint>();
				busline.station=new ArrayList<BusStation>();
				JSONObject tmp ;

				String pathJson=cur.getString(cur.getColumnIndex("_path"));
				JSONArray pathArrayObj=new JSONArray(pathJson);
				if(pathArrayObj != null) {
            		int size = pathArrayObj.length();
            		for(int i = 0; i < size; i++) {
            			// Entries that are not JSON objects are skipped, not added as empty
            			// points.
            			tmp = pathArrayObj.optJSONObject(i);
            			if(tmp!=null) {
            				BusLinePoint point=new BusLinePoint(tmp);
            				busline.path.add(point);
            			}
            		}
            	}
				
				String stationJson=cur.getString(cur.getColumnIndex("_station"));
				System.out.println(stationJson);
				JSONArray stationArrayObj=new JSONArray(stationJson);
				if(stationArrayObj != null) {
            		int size = stationArrayObj.length();
            		for(int i = 0; i < size; i++) {
            			tmp = stationArrayObj.optJSONObject(i);
            			if(tmp!=null) {
            				BusStation station=new BusStation(tmp);
            				busline.station.add(station);
            			}
            		}
            	}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return busline;
	}

	/**
	 * Despite the parameter name, the argument is matched exactly against _line_name. It returns
	 * every matching row unordered, with only id, name, from and to set. No match gives an empty
	 * list.
	 */
	public ArrayList<BusLine> getBusLinesByName(String ID) 
	{
		SQLiteDatabase db = null;
		Cursor cur = null;
		ArrayList<BusLine> busLines = new ArrayList<BusLine>();			
		try {
			db = getReadableDatabase();
			String whereCase = "_line_name" + "= ?";
			String[] columns = new String[] {
				"_line_id",		   
				"_line_name",
				"_line_from",
				"_line_to"
			};		   
			cur = db.query(false, OFFLINE_BUS_TABLE_NAME, columns, 
					whereCase, new String[] { String.valueOf(ID) }, null, null, null, null);
			while(cur.moveToNext()) {
				BusLine busline = new BusLine();
				busline.line_id=cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name=cur.getString(cur.getColumnIndex("_line_name"));
				busline.from=cur.getString(cur.getColumnIndex("_line_from"));
				busline.to=cur.getString(cur.getColumnIndex("_line_to"));
				busLines.add(busline);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return busLines;
	}
	
	public ArrayList<BusLine> getIBusLines() {
		SQLiteDatabase db = null;
		Cursor cur = null;
		ArrayList<BusLine> busLines = new ArrayList<BusLine>();			
		try {
			db = getReadableDatabase();
			// _isibus holds the isibus integer taken from the input JSON. Only rows equal to 1
			// qualify, and they are returned distinct on the four selected columns, sorted by
			// name.
			String whereCase = "_isibus"+ "= 1";
			String[] columns = new String[] {
				"_line_id",		   
				"_line_name",
				"_line_from",
				"_line_to"
			};		   
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, columns, 
					whereCase, null, null, null, "_line_name ASC", null);
			while(cur.moveToNext()) {
				BusLine busline = new BusLine();
				busline.line_id=cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name=cur.getString(cur.getColumnIndex("_line_name"));
				busline.from=cur.getString(cur.getColumnIndex("_line_from"));
				busline.to=cur.getString(cur.getColumnIndex("_line_to"));
				busLines.add(busline);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return busLines;
	}
}
