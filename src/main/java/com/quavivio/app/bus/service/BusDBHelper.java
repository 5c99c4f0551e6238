/*
 * Keeps an offline table of bus lines in a local SQLite file and answers the app's lookups against
 * it. The constructor first copies a bundled "bus.db" asset into the database path when no file is
 * there, and only then does SQLiteOpenHelper open it. Two insert methods take a JSON response,
 * either as a string or as a file, and upsert one row per line. Several read methods turn rows
 * back into BusLine objects. Every public method opens the database through the helper and closes
 * it before returning, so calls never hold a handle between them.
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusDBHelper extends SQLiteOpenHelper {

	private Context mContext;
	private static final String DB_NAME = "bus.db";

	public static final String OFFLINE_BUS_TABLE_NAME = "offline_bus";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Path and station lists are stored as JSON array text in _path and _station. getBusLinesByID
	 * parses them back into objects.
	 */
	private static final String OFFLINE_BUS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ OFFLINE_BUS_TABLE_NAME
			+ " ("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "_line_id"
			+ " VARCHAR,"
			+ "_line_name"
			+ " VARCHAR,"
			+ "_station"
			+ " VARCHAR,"
			+ "_path"
			+ " VARCHAR,"
			+ "_begin_time"
			+ " VARCHAR,"
			+ "_end_time"
			+ " VARCHAR,"
			+ "_line_from"
			+ " VARCHAR,"
			+ "_line_to"
			+ " VARCHAR,"
			+ "_isdelete"
			+ " INTEGER,"
			+ "_isibus"
			+ " INTEGER," + "_lastmodified" + " INTEGER );";
	/**
	 * The unique index on _line_id makes db.replace an upsert. Inserting line_id "12" twice leaves
	 * a single row holding the second values, under a new _id.
	 */
	private static final String OFFLINE_BUS_TABLE_INDEX_CREATE = "CREATE UNIQUE INDEX idx_line_id ON "
			+ OFFLINE_BUS_TABLE_NAME + "(" + "_line_id" + ")";

	/**
	 * Shared by every caller of getDatabaseHelper and created on the first call, with that call's
	 * context.
	 */
	private static BusDBHelper instance = null;

	public synchronized static BusDBHelper getDatabaseHelper(Context context) {
		if (instance == null) {
			instance = new BusDBHelper(context);
		}

		return instance;
	}

	private BusDBHelper(Context context) {

		// The schema version is read from an integer resource looked up by name. SQLiteOpenHelper
		// compares it with the user_version stored in the database file to choose between onCreate
		// and onUpgrade.
		super(context, DB_NAME, null, context.getResources().getInteger(
				ResUtil.getInstance(context).integer("cx_db_version")));
		mContext = context;

		// The copy must happen in the constructor, before the first getReadableDatabase or
		// getWritableDatabase call. Otherwise the helper would create an empty database at the
		// same path, and the asset would never be copied.
		init(mContext);
	}

	/**
	 * Copies the database bundled in the assets to the system database path
	 * if it is not there yet.
	 */
	private static void init(Context mContext) {
		File fName = mContext.getDatabasePath(DB_NAME);
		File destPat = fName.getParentFile();
		FileOutputStream output = null;
		InputStream input = null;
		try {

			// The databases directory may not exist on a fresh install, and FileOutputStream fails
			// without it.
			if (!destPat.exists())
				destPat.mkdirs();
			// 检查目标数据库文件是否存在，如果不存在，则将包含的数据库文件复制到手机中
			if (!fName.exists()) {
				output = new FileOutputStream(fName);
				// 获取数据库文件输入流，并复制到已打开的输出流中
				input = mContext.getAssets().open(DB_NAME);
				IOUtils.copy(input, output, 1024);
				System.out.println("finish copy db!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A non-null output means the target file was already created, so a failed copy
			// deletes the partial file. The next start then copies the asset again instead of
			// opening a truncated database.
			if (output != null)
				fName.delete();
		} finally {
			IOUtils.closeQuietly(input);
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println(OFFLINE_BUS_TABLE_CREATE);
		// The table must exist before the unique index on it can be created.
		db.execSQL(OFFLINE_BUS_TABLE_CREATE);
		db.execSQL(OFFLINE_BUS_TABLE_INDEX_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops and recreates the table empty, so all offline lines are lost until one
		// of the insert methods runs again.
		db.execSQL("DROP INDEX IF EXISTS idx_line_id");
		db.execSQL("DROP TABLE IF EXISTS " + OFFLINE_BUS_TABLE_NAME);
		onCreate(db);
	}

	public long getCount() {
		SQLiteDatabase db = getReadableDatabase();

		// Counts every row, including rows whose _isdelete flag is set.
		String sql = "SELECT COUNT(*) FROM " + OFFLINE_BUS_TABLE_NAME;
		SQLiteStatement statement = db.compileStatement(sql);
		long count = statement.simpleQueryForLong();
		statement.close();
		db.close();
		return count;
	}

	/**
	 * Insert offline data into database
	 * 
	 * @param strJson
	 */
	public void insertIntoDB(String strJson) {
		SQLiteDatabase db = null;
		try {
			JSONObject jobj = new JSONObject(strJson);
			// A missing or false "success" leaves the database unopened, so nothing is written.
			boolean success = jobj.optBoolean("success");
			if (success) {
				db = getWritableDatabase();
				ContentValues values = null;
				// All rows go into one transaction. If any exception occurs,
				// setTransactionSuccessful is skipped and endTransaction rolls back every row
				// inserted so far.
				db.beginTransaction();

				JSONArray jArray = jobj.optJSONArray("data");

				if (jArray != null) {
					int size = jArray.length();
					JSONObject tmp = null;
					for (int i = 0; i < size; i++) {
						tmp = jArray.optJSONObject(i);
						if (tmp != null) {
							values = new ContentValues();
							// The opt getters turn missing keys into "" or 0 rather than throwing.
							// For "path" and "station", optString returns the JSON text of the
							// array, which matches the format getBusLinesByID parses.
							values.put("_begin_time",
									tmp.optString("begin_time"));
							values.put("_end_time", tmp.optString("end_time"));
							values.put("_lastmodified",
									tmp.optLong("lastmodified"));
							values.put("_line_from", tmp.optString("from"));
							values.put("_line_to", tmp.optString("to"));
							values.put("_line_id", tmp.optString("line_id"));
							values.put("_line_name",
									tmp.optString("line_name"));
							values.put("_isdelete", tmp.optInt("isdelete"));
							values.put("_isibus", tmp.optInt("isibus"));
							values.put("_path", tmp.optString("path"));
							values.put("_station", tmp.optString("station"));

							db.replace(OFFLINE_BUS_TABLE_NAME, null, values);
						}
					}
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
	 * Insert offline data into database
	 * 
	 * @param file
	 */
	public void insertIntoDB(File file) {
		SQLiteDatabase db = null;
		JsonReader reader = null;
		try {
			// Unlike the string version, the database and transaction are opened before the
			// success flag is known. A false flag simply ends the transaction without marking it
			// successful.
			db = getWritableDatabase();
			ContentValues values = null;
			db.beginTransaction();

			// Gson streams the file straight into BusLineJson, so the whole JSON text is never
			// held as one string.
			Gson gson = new GsonBuilder().create();
			reader = new JsonReader(new InputStreamReader(new FileInputStream(
					file), "UTF-8"));

			BusLineJson json = gson.fromJson(reader, BusLineJson.class);
			if (json.isSuccess()) {
				for (BusLine temp : json.getData()) {
					values = new ContentValues();
					values.put("_begin_time", temp.begin_time);
					values.put("_end_time", temp.end_time);
					values.put("_lastmodified", temp.lastmodified);
					values.put("_line_from", temp.from);
					values.put("_line_to", temp.to);
					values.put("_line_id", temp.line_id);
					values.put("_line_name", temp.line_name);
					values.put("_isdelete", temp.isdelete);
					values.put("_isibus", temp.isibus);
					// The parsed lists are serialized back to JSON arrays so these rows store
					// _path and _station in the same text form as the string version.
					values.put("_path", gson.toJson(temp.path));
					values.put("_station", gson.toJson(temp.station));
					db.replace(OFFLINE_BUS_TABLE_NAME, null, values);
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
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Get the name of buslines
	 */
	public ArrayList<BusLine> getBusLineName() {
		SQLiteDatabase db = null;
		Cursor cur = null;
		ArrayList<BusLine> buslines = new ArrayList<BusLine>();
		BusLine busline = null;
		try {
			db = getReadableDatabase();
			/**
			 * db.query (boolean distinct, String table, String[] columns,String
			 * selection, String[] selectionArgs, String groupBy, String having,
			 * String orderBy, String limit)
			 */
			String[] columns = new String[2];
			columns[0] = "_line_name";
			columns[1] = "_isibus";
			// The DISTINCT applies to the pair of name and isibus. A name stored with isibus 0 on
			// one row and 1 on another appears twice, while repeated identical pairs collapse into
			// one entry sorted by name.
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, columns, null, null,
					null, null, "_line_name ASC", null);
			while (cur.moveToNext()) {
				busline = new BusLine();
				busline.line_name = cur.getString(cur
						.getColumnIndex("_line_name"));
				busline.isibus = cur.getInt(cur.getColumnIndex("_isibus"));
				buslines.add(busline);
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
		return buslines;
	}

	/**
	 * Clean all offline data in database
	 */
	public boolean clean() {
		SQLiteDatabase db = null;
		int num = 0;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// Passing a null where clause deletes every row, and the returned count is how many
			// rows were removed.
			num = db.delete(OFFLINE_BUS_TABLE_NAME, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		// Returns false both when the table was already empty and when the delete failed.
		return num > 0 ? true : false;
	}

	public BusLine getBusLinesByID(String lineID) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		BusLine busline = null;
		try {
			db = getReadableDatabase();
			String whereCase = ("_line_id= ?");
			// Because of the unique index, at most one row can match, and only the first is read.
			// An unknown id leaves busline null.
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, null, whereCase,
					new String[] { lineID }, null, null, null, null);
			if (cur.moveToNext()) {
				busline = new BusLine();
				busline.line_id = cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name = cur.getString(cur
						.getColumnIndex("_line_name"));
				busline.begin_time = cur.getString(cur
						.getColumnIndex("_begin_time"));
				busline.end_time = cur
						.getString(cur.getColumnIndex("_end_time"));
				busline.from = cur.getString(cur.getColumnIndex("_line_from"));
				busline.to = cur.getString(cur.getColumnIndex("_line_to"));
				busline.isdelete = cur.getInt(cur.getColumnIndex("_isdelete"));
				busline.isibus = cur.getInt(cur.getColumnIndex("_isibus"));
				busline.lastmodified = cur.getLong(cur
						.getColumnIndex("_lastmodified"));
				// The lists are created before parsing so the caller gets empty lists rather than
				// null when an array has no objects.
				busline.path = new ArrayList<BusLinePoint>();
				busline.station = new ArrayList<BusStation>();
				JSONObject tmp = null;
				JSONArray jArray = null;
				// Parse BusPath data
				String strPath = cur.getString(cur.getColumnIndex("_path"));
				// Any parse error is caught below, but busline was already assigned. The caller
				// then receives the object with the lists filled only as far as parsing got.
				jArray = new JSONArray(strPath);
				if (jArray != null) {
					BusLinePoint busLinePoint = null;
					int size = jArray.length();
					for (int i = 0; i < size; i++) {
						tmp = jArray.optJSONObject(i);
						// Array entries that are not JSON objects are skipped rather than failing
						// the whole line.
						if (tmp != null) {
							busLinePoint = new BusLinePoint(tmp);
							busline.path.add(busLinePoint);
						}
					}
				}
				// Parse Station data
				String strStation = cur
						.getString(cur.getColumnIndex("_station"));
				System.out.println(strStation);
				jArray = new JSONArray(strStation);
				if (jArray != null) {
					BusStation busStation = null;
					int size = jArray.length();
					for (int i = 0; i < size; i++) {
						tmp = jArray.optJSONObject(i);
						if (tmp != null) {
							busStation = new BusStation(tmp);
							busline.station.add(busStation);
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

	public ArrayList<BusLine> getBusLinesByName(String lineName) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		BusLine busline = null;
		ArrayList<BusLine> buslines = new ArrayList<BusLine>();
		try {
			db = getReadableDatabase();
			String whereCase = ("_line_name= ?");
			/**
			 * db.query (boolean distinct, String table, String[] columns,String
			 * selection, String[] selectionArgs, String groupBy, String having,
			 * String orderBy, String limit)
			 */
			String[] columns = new String[4];
			columns[0] = "_line_id";
			columns[1] = "_line_name";
			columns[2] = "_line_from";
			columns[3] = "_line_to";
			// Exact match on the name, with no DISTINCT and no ordering. Several directions of the
			// same line come back as separate entries, and only id, name, from and to are filled
			// in.
			cur = db.query(false, OFFLINE_BUS_TABLE_NAME, columns, whereCase,
					new String[] { lineName }, null, null, null, null);
			while (cur.moveToNext()) {
				busline = new BusLine();
				busline.line_id = cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name = cur.getString(cur
						.getColumnIndex("_line_name"));
				busline.from = cur.getString(cur.getColumnIndex("_line_from"));
				busline.to = cur.getString(cur.getColumnIndex("_line_to"));

				buslines.add(busline);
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
		return buslines;
	}

	public ArrayList<BusLine> getIBusLines() {
		SQLiteDatabase db = null;
		Cursor cur = null;
		BusLine busline = null;
		ArrayList<BusLine> buslines = new ArrayList<BusLine>();
		try {
			db = getReadableDatabase();
			// The literal 1 is compared directly, so only rows whose "isibus" input was 1 are
			// returned. Missing values were stored as 0 and are excluded.
			String whereCase = ("_isibus= 1");
			/**
			 * db.query (boolean distinct, String table, String[] columns,String
			 * selection, String[] selectionArgs, String groupBy, String having,
			 * String orderBy, String limit)
			 */
			String[] columns = new String[4];
			columns[0] = "_line_id";
			columns[1] = "_line_name";
			columns[2] = "_line_from";
			columns[3] = "_line_to";
			// Sorted by name, with the same four fields as getBusLinesByName. All other BusLine
			// fields keep their defaults.
			cur = db.query(true, OFFLINE_BUS_TABLE_NAME, columns, whereCase,
					null, null, null, "_line_name ASC", null);
			while (cur.moveToNext()) {
				busline = new BusLine();
				busline.line_id = cur.getString(cur.getColumnIndex("_line_id"));
				busline.line_name = cur.getString(cur
						.getColumnIndex("_line_name"));
				busline.from = cur.getString(cur.getColumnIndex("_line_from"));
				busline.to = cur.getString(cur.getColumnIndex("_line_to"));

				buslines.add(busline);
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
		return buslines;
	}
}
