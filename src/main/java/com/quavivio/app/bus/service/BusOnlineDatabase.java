/*
 * Keeps a single shared handle to a bundled SQLite file of bus station names. On first
 * construction it copies the asset "bus_stations.db" into the app's databases folder if no file
 * exists there yet, and only then lets the nested SQLiteOpenHelper open it. Callers get the object
 * through getInstance and then insert, update, list or delete rows of BusStaNameTable, keyed by
 * bus_station_id. Every write first checks for an existing row with isRowExists, so inserting an
 * existing id turns into an update of its name.
 */
package com.quavivio.app.bus.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quavivio.app.bus.bean.BusStaNameTable;
import com.quavivio.app.bus.bean.BusStation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.compress.utils.IOUtils;

public class BusOnlineDatabase {
	
    private static final String TAG = "BusOnlineDatabase";
    
    private static final String DATABASE_NAME = "bus_stations.db";
    /**
     * Set by the constructor from the package name before init runs, because init builds both the
     * folder and the file path from it.
     */
    private static String DB_PATH ;
    
    /**
     * Returned by the update and delete methods when no matching row was found or when the delete
     * threw.
     */
    private static final int IS_DONOTUPDATE = -1;
    private static final int IS_EXISTS = 909;

    private static  final int DATABASE_VERSION  = 2;

    /**
     * Both fields are static, so every caller shares one helper and one instance until close
     * clears the instance.
     */
    private static DatabaseHelper mOpenHelper = null;
    private static BusOnlineDatabase instance = null;
    
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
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
            Log.d(TAG, "Create Database.");
            String create_stable_table = "CREATE TABLE IF NOT EXISTS BusStaNameTable ("
                    + "_id integer primary key autoincrement, "
                    + "bus_station_id text not null, "
                    + "name text not null)";
            db.execSQL(create_stable_table);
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
            if (newVersion > oldVersion) {
                switch (oldVersion) {
	                case 1:
	                	db.execSQL("CREATE TABLE IF NOT EXISTS BusStaNameTable ("
	                            + "_id integer primary key autoincrement, "
	                            + "bus_station_id text not null, "
	                            + "name text not null)");
	                    break;
	                default:
	                    break;
                }
            }
        }
        
    }
    
    /**
     * Created lazily under the class lock. The context of the first call decides the path, and
     * contexts passed in later calls are ignored.
     */
    public static synchronized BusOnlineDatabase getInstance(Context context) {
    	if(instance == null){
    		Log.d("TAG", "getInstance.");
    		instance = new BusOnlineDatabase(context);
    	}
        return instance;
    }
    
    /**
     * The order matters: DB_PATH must be set before init, and init copies the file before the
     * helper ever opens it. SQLiteOpenHelper opens lazily, on the first
     * getReadable/getWritableDatabase call.
     */
    private BusOnlineDatabase(Context context) {
    	String packageName = context.getPackageName();
    	DB_PATH = "/data/data/" + packageName + "/databases/";
    	mOpenHelper = new DatabaseHelper(context);
    	init(context);
    }
    
    // Copies the bundled database from the assets on first start
    private static void init(Context context){
    		
    	File dbfile = new File(DB_PATH + DATABASE_NAME);
    	File dirfile = new File(DB_PATH); 

    	FileOutputStream out = null;
    	InputStream in = null;
    	
    	try {
    		if(!dirfile.exists()){
    			dirfile.mkdirs();
    		}
			// The copy happens only when the file is absent, so an existing database, with any
			// rows added at runtime, is never overwritten by the asset.
			if(!dbfile.exists()){
				out = new FileOutputStream(dbfile);
				in = context.getAssets().open(DATABASE_NAME);
				IOUtils.copy(in, out, 1024);
				System.out.println("finish copy db!");
				Log.d("TAG", "finish copy db "+DATABASE_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// out is non-null once the target file has been opened, so a failed or partial copy is
			// deleted and the next start tries the copy again.
			if(out != null)
				dbfile.delete();
		}finally{
			IOUtils.closeQuietly(in);
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * Clears the instance, so the next getInstance builds a new object and reruns init. That copy
     * is skipped if the file is still there.
     */
    public void close() {
        if (instance != null) {
            mOpenHelper.close();
            instance = null;
        }
    }
    
    public void clearData(){
		// Only opens the writable database, which lets the helper run onCreate or onUpgrade if
		// needed, and closes it again.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.close();
    }
    
    public static synchronized boolean isTableExists(SQLiteDatabase db, String tableName) {  
        if (tableName == null || db == null || !db.isOpen()) {  
          return false;  
        }  
          
        // Counts the sqlite_master entries of type "table" with the given name. The name is bound
        // as a parameter, so a result of 1 means the table exists.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",  
                new String[] {"table", tableName});  
        if (!cursor.moveToFirst()) {  
          return false;  
        }  
        int count = cursor.getInt(0);  
        cursor.close();  
        return count > 0;  
    }
    
    public static synchronized boolean isColumnExists(SQLiteDatabase db, String tblName, String col) {
    	 
        if (tblName == null || db == null || !db.isOpen()) {
          return false;
        }
        
        boolean exists = false;
        // Queries every row only to read the cursor's column names. getColumnIndex gives -1 when
        // the column is absent.
        Cursor cursor = db.query(tblName, null, null, null, null, null, null);
        int columnIndex = cursor.getColumnIndex(col);

        if (columnIndex == -1) {
          exists = false;
        } else {
          exists = true;
        }
        cursor.close();
        
        return exists;
      }
    
    public boolean isRowExists(SQLiteDatabase mDb, String tablename, String colums, String where) {
        
    	boolean exists = false;
        Cursor cursor = null;
        try {
        	// The column name is concatenated into the selection, and only the value is bound. Any
        	// exception is caught and reported as "not found".
        	cursor = mDb.query(tablename, new String[] { "_id" }, colums + "=? ", new String[] { where }, null, null, null);
        	if(cursor != null && cursor.getCount() > 0){
                exists = true;
        	}
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	if(cursor != null) cursor.close();
        }
    	
        return exists;
    }
    
    /**
     * Works as an upsert keyed by bus_station_id. If the id already exists it returns the update's
     * row count, for example 1. Otherwise it returns the new row id from insert, or -1 if the
     * insert failed.
     */
    public synchronized long insertBusStaNameTable(BusStation busStation){
    	long code = 0;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		boolean isExists = isRowExists(mDb, "BusStaNameTable", "bus_station_id", busStation.id);
		
        if(isExists){
        	code = updateBusStaNameTableById(busStation);
        } else {
        	ContentValues args = new ContentValues();
            args.put("bus_station_id", busStation.id);
            args.put("name", busStation.name);
        	code = mDb.insert("BusStaNameTable", null, args);
        }
        return code;
    }
    
    /**
     * Changes only the name column. It returns the number of rows changed, or -1 when no row with
     * that id exists.
     */
    public synchronized int updateBusStaNameTableById(BusStation busStation){
    	int code = IS_DONOTUPDATE;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		boolean isExists = isRowExists(mDb, "BusStaNameTable", "bus_station_id", busStation.id);
        
        if(isExists){
        	String whereClause = "bus_station_id =? ";
    		ContentValues args = new ContentValues();
    		args.put("name", busStation.name);
    		code = mDb.update("BusStaNameTable", args, whereClause, new String[] {busStation.id});
        } else {
        	code = IS_DONOTUPDATE;
        }
        return code;
    }
    
    public synchronized ArrayList<String> getUniqueBusStaNames(){
    	
		Cursor cursor = null;
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		ArrayList<String> arrayListBusStaNames = new ArrayList<String>();
         
        try {
        	// Grouping by "name" collapses rows that share a name, so each distinct station name
        	// comes back once. Stations "A" and "B" both named "X" give one "X".
        	cursor = mDb.query("BusStaNameTable", BusStaNameTable.TABLE_COLUMNS, null, null, "name", null, null);
        	if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
        		// Walks the rows by count after moveToFirst, reading each row's value through
        		// BusStaNameTable.parseString.
        		for (int i = 0; i < cursor.getCount(); i++) {
        			BusStaNameTable.parseString(cursor);
        			arrayListBusStaNames.add(BusStaNameTable.parseString(cursor));
        			cursor.moveToNext();
        		}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (cursor != null) cursor.close();
        }
        return arrayListBusStaNames;
    }
    
    /**
     * Returns the number of rows removed: 0 when the id is not present, and -1 only if the delete
     * threw.
     */
    public synchronized int deleteBusStaName(BusStation busStation){
    	int code = IS_DONOTUPDATE;
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		try{
			code = mDb.delete("BusStaNameTable", "bus_station_id = ?", new String[] { busStation.id});
		}catch(Exception e){
			e.printStackTrace();
		}
		return code;
    }
}
