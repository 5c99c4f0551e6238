/*
 * Holds process-wide state for the client. At creation it reads the device identifiers from the
 * telephony service and registers itself as the static instance. It then builds a
 * resource-directory generator and an init-info helper from the client flag, sizes two
 * memory-based image caches, and opens the app-item and favorites databases. Image lookups resolve
 * a file name against the resource directory, check the matching cache, and decode from disk on a
 * miss. The init-flag and timestamp methods pass straight to the helper, and saveCurrentPage
 * stores whatever setCurrentPage last prepared.
 */
package com.sollavan.mcd2.zhsz;

import android.app.ActivityManager;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;

import com.sollavan.mcd.db.AppItemsDB;
import com.sollavan.mcd.db.Favorite;
import com.sollavan.mcd.db.FavoritesDB;
import com.sollavan.mcd.util.BitmapCache;
import com.sollavan.mcd.util.DrawableCache;
import com.sollavan.mcd.vo.BasePageVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import org.apache.commons.compress.utils.IOUtils;

public class HQCHApplication extends Application {
	private static final String TAG = HQCHApplication.class.getSimpleName();
	public static final String CHECK_FILES_UPDATE_URL = "http://www.mcdserver.example/mcd2/filesupdate/checkfilesupdate.jsp";
	public static final String SERVER_URL = "http://www.mcdserver.example/mcd2/";
	public static final String SAVELOG_URL = SERVER_URL+"servlet/ClientLogSave?";
	public static final String SAVE_SEND_SMS_LOG = SERVER_URL+"servlet/SaveSendSmsLog?";
	public static boolean SHOW_ALL_APP = false;// 是否显示除当前客户端对应的APP之外的所有APP
	public static final boolean DEBUG = true;

	public static final String timeFlag = "2013-03-09 9:00:00.000";
	public static final String defaultLat = "22.533378";
	public static final String defaultLng = "113.935423";
	public static final int VERSION = 1;
	private TelephonyManager mTelephoneManager;

	private String IMEI; // 手机IMEI码
	private String IMSI; // 手机IMSI码

	/**
	 * Static, so a change made through setClientFlag is seen by every caller of getClientFlag and
	 * getServerResourceDir.
	 */
	private static String CLIENT_FLAG = "mdc2_zhszC";

	public static int screenWidth;
	public static int screenHeight;
	private SimpleParserProvider mSimpleParserProvider;

	// 根据实际客户端需要设置资源文件夹
	private Mcd2ResourceDirGenerator mDirGenerator;

	/**
	 * Sentinel meaning the total memory has not been read yet; getTotalMemory reads /proc/meminfo
	 * only while the field still holds it. If the read fails, the field keeps -32768, so
	 * initImageCache's positive test fails and it falls back to available memory.
	 */
	private static final int DEFALT_VALUE = -32768;
	private long mTotalMemery = DEFALT_VALUE;// 系统总内存

	private AppItemsDB mAppItemsDB = null;

	private Favorite currentFavorite;
	private FavoritesDB favoriteDB;

	private static BitmapCache mNetworktImageCache;

	private static DrawableCache mLocalDrawableCaches;

	public ClientInitInfoHelpler mHelper;
	public Main mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		mTelephoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		this.IMEI = mTelephoneManager.getDeviceId();
		this.IMSI = mTelephoneManager.getSubscriberId();

		this.mSimpleParserProvider = new SimpleParserProvider();
		// getInstance returns null until onCreate reaches this assignment, so activities must not
		// call it any earlier.
		this.instance = this;
		if (HQCHApplication.CLIENT_FLAG != null) {
			this.mDirGenerator = Mcd2ResourceDirGenerator.getInstance(HQCHApplication.CLIENT_FLAG);
			this.mHelper = new ClientInitInfoHelpler(this,HQCHApplication.CLIENT_FLAG);
		}
		initImageCache();
		mAppItemsDB = new AppItemsDB(this);
		favoriteDB = new FavoritesDB(this);
		
	}
	/**
	 * Rejects null, then rebuilds the directory generator and helper, so later paths and init-flag
	 * calls use the new flag.
	 */
	public void setClientFlag(String clientFlag){
		if (clientFlag == null) {
			throw new NullPointerException("clientFlag can not be null.");
		}
		HQCHApplication.CLIENT_FLAG = clientFlag;
		this.mDirGenerator = Mcd2ResourceDirGenerator.getInstance(HQCHApplication.CLIENT_FLAG);
		this.mHelper = new ClientInitInfoHelpler(this,HQCHApplication.CLIENT_FLAG);
	}
	
	/**
	 * Like the other helper pass-throughs, this needs mHelper, which is set only when a client
	 * flag existed at onCreate or setClientFlag has run.
	 */
	public int getInitFlag() {
		return this.mHelper.getInitFlag();
	}

	public void updateInitFlag() {
		this.mHelper.updateInitFlag();
	}

	public void resetInitFlag() {
		this.mHelper.resetInitFlag();
	}

	public String getRecentTimeStamp() {
		return this.mHelper.getRecentTimeStamp();
	}

	public void updateTimeStamp() {
		this.mHelper.updateTimeStamp();
	}

	public void resetTimeStamp() {
		this.mHelper.resetTimeStamp();
	}

	public BitmapCache getImageCache() {
		return this.mNetworktImageCache;
	}

	public String generatePath(String pFileName) {
		String path = mDirGenerator.getResourceDir() + File.separator + pFileName;
		return path;
	}

	/**
	 * The cache is keyed by the full path, not the bare name. On a miss, the decoded result is
	 * stored, so later calls for the same name are served from the cache while the entry remains.
	 */
	public Drawable getCachedDrawable(String pFileName) {
		Drawable result = null;
		String path = generatePath(pFileName);
		if (mLocalDrawableCaches.isCached(path)) {
			result = mLocalDrawableCaches.get(path);
		} else {
			result = findDrawable(pFileName);
			mLocalDrawableCaches.put(path, result);
		}
		return result;
	}

	public Drawable findDrawable(String pFileName) {
		Drawable result = null;
		String path = mDirGenerator.getResourceDir() + File.separator + pFileName;
		// If decoding runs out of memory, it retries with inSampleSize 2, which halves each side:
		// a 1024x768 image decodes at 512x384, a quarter of the pixels.
		try {
			result = Drawable.createFromPath(path);
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = false;
			newOpts.inSampleSize = 2;
			newOpts.inDither = false; // 图片不会抖动。对图片的质量影响很大
			Bitmap bm1 = BitmapFactory.decodeFile(path, newOpts);
			BitmapDrawable bm = new BitmapDrawable(bm1);
			result = bm;
		}
		return result;
	}

	/**
	 * Same flow as getCachedDrawable, but it uses the bitmap cache and findBitmap.
	 */
	public Bitmap getCachedBitmap(String pFileName) {
		Bitmap result = null;
		String path = generatePath(pFileName);
		if (mNetworktImageCache.isCached(path)) {
			result = mNetworktImageCache.get(path);
		} else {
			result = findBitmap(pFileName);
			mNetworktImageCache.put(path, result);
		}
		return result;
	}

	public Bitmap findBitmap(String pFileName) {
		Bitmap result = null;
		String path = mDirGenerator.getResourceDir() + File.separator + pFileName;
		System.out.println("path:" + path);
		try {
			result = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = false;
			newOpts.inSampleSize = 2;
			newOpts.inDither = false; // 图片不会抖动。对图片的质量影响很大
			result = BitmapFactory.decodeFile(path, newOpts);
		}
		return result;
	}

	/**
	 * Cache size is 4 entries per whole 100,000,000 bytes, with the division truncating first,
	 * then clamped to 5..20. For example, 1,073,741,824 bytes total gives 10*4=40, clamped to 20.
	 * When total memory is unknown, available memory plus one unit is used instead: 150,000,000
	 * available gives (1+1)*4=8.
	 */
	private void initImageCache() {
		int cacheSize = 0;
		if (this.getTotalMemory() > 0) {
			cacheSize = (int) ((this.getTotalMemory() / 100000000L) * 4);
		} else {
			cacheSize = (int) ((this.getAvailMemory() / 100000000L + 1) * 4);
		}
		if (cacheSize > 20) {
			cacheSize = 20;
		} else if (cacheSize < 5) {
			cacheSize = 5;
		}
		mNetworktImageCache = new BitmapCache(cacheSize);
		mLocalDrawableCaches = new DrawableCache(cacheSize);
	}

	public long getAvailMemory() {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Properties splits each meminfo line at the colon, so "MemTotal: 2048000 kB" yields the value
	 * "2048000 kB". Stripping "kB" and multiplying by 1024L gives 2,097,152,000 bytes, which is
	 * cached after the first successful read.
	 */
	public long getTotalMemory() {
		if (this.mTotalMemery == DEFALT_VALUE) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream("/proc/meminfo");
				Properties prop = new Properties();

				prop.load(fin);
				String totalMemStr = (String) prop.get("MemTotal");
				totalMemStr = totalMemStr.replace("kB", "").trim();
				this.mTotalMemery = Integer.parseInt(totalMemStr) * 1024L;
			} catch (IOException e) {
			} finally {
				IOUtils.closeQuietly(fin);
			}
		}
		return this.mTotalMemery;
	}

	/**
	 * Saves the current time as yyyy-MM-dd HH:mm:ss under "mcd2_apps_update_time" in the
	 * "client_ini" preferences; getMcd2AppsTimeStamp returns timeFlag until this has run.
	 */
	public void updateMcd2AppsTimeStamp() {
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
		sdf.format(new Date());

		SharedPreferences.Editor editor = getSharedPreferences("client_ini", Context.MODE_PRIVATE).edit();
		editor.putString("mcd2_apps_update_time", sdf.format(new Date()));
		editor.commit();
	}

	public String getMcd2AppsTimeStamp() {

		String mcd2AppsTimeStamp = getSharedPreferences("client_ini", Context.MODE_PRIVATE).getString(
				"mcd2_apps_update_time", HQCHApplication.timeFlag);
		return mcd2AppsTimeStamp;
	}

	public File getResourceDir() {
		return mDirGenerator.getResourceDir();
	}

	public File getMcd2Dir() {
		return mDirGenerator.getMcd2Dir();
	}

	public AppItemsDB getAppItemsDB() {
		return mAppItemsDB;
	}

	/**
	 * Returns -1 when no current page is set, 0 when a favorite with the same page name already
	 * exists, and 1 after adding it.
	 */
	public int saveCurrentPage() {
		int result = -1;
		if (currentFavorite != null) {
			if (!favoriteDB.favoriteExists(currentFavorite.getPageName())) {
				favoriteDB.addFavorite(currentFavorite);
				result = 1;
			} else {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Ids are set before the page XML is parsed from the resource directory. If opening or parsing
	 * throws, the exception is printed and currentFavorite keeps its ids but gets no page name.
	 */
	public void setCurrentPage(int templateId, int pageId, String pageXml) {
		try {
			currentFavorite = new Favorite();
			currentFavorite.setPageId(pageId);
			currentFavorite.setTemplateId(templateId);
			FileInputStream in = new FileInputStream(new File(getResourceDir(), pageXml));
			try {
				currentFavorite.setPageName(mSimpleParserProvider.getPageVoParser()
						.parseData(in, BasePageVo.class).getPageName());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Favorite> getAllFavorites() {
		return favoriteDB.queryAllFavorites();
	}

	public void deleteFavorite(String pageName) {
		favoriteDB.deleteFavorite(pageName);
	}

	public Main getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(com.sollavan.mcd2.zhsz.Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	private static HQCHApplication instance;

	public static HQCHApplication getInstance() {
		return instance;
	}

	/**
	 * Built from the static CLIENT_FLAG, so it follows any setClientFlag call.
	 */
	public String getServerResourceDir() {
		return "http://www.mcdserver.example/mcd2/filesupdate/" + CLIENT_FLAG + "/";
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getIMSI() {
		return IMSI;
	}

	public DrawableCache getLocalDrawableCaches() {
		return mLocalDrawableCaches;
	}

	public ParsersProvider getParsersProvider() {
		return mSimpleParserProvider;
	}

	public String getClientFlag() {
		return CLIENT_FLAG;
	}

	// Destroys the activity and removes its record from LocalActivityManager's private collections via reflection.
	public static boolean destroyAct(String id, LocalActivityManager mgr) {
		// Returns false only for a null manager. It returns true otherwise, even when the
		// reflection throws or no matching record is found.
		if (mgr != null) {
			mgr.destroyActivity(id, false);
			try {
				Field instancesField;
				// After destroyActivity, it drops the id from the private mActivities map, then
				// scans mActivityArray for the record whose private id field matches.
				instancesField = LocalActivityManager.class.getDeclaredField("mActivities");
				if (instancesField != null) {
					instancesField.setAccessible(true);
					Map<String, Object> mActivites = (Map<String, Object>) instancesField.get(mgr);
					if (mActivites != null && mActivites.size() > 0) {
						mActivites.remove(id);
					}
					instancesField = LocalActivityManager.class.getDeclaredField("mActivityArray");
					if (instancesField != null) {
						instancesField.setAccessible(true);
						ArrayList<Object> mActivityArrays = (ArrayList<Object>) instancesField.get(mgr);
						if (mActivityArrays != null && mActivityArrays.size() > 0) {
							Iterator it = mActivityArrays.iterator();
							while (it.hasNext()) {
								Object o = it.next();
								Field idField = o.getClass().getDeclaredField("id");
								if (idField != null) {
									idField.setAccessible(true);
									String _id = (String) idField.get(o);
									if (id.equals(_id)) {
										// Returns right after the removal, so the iterator is
										// never advanced over the modified list.
										mActivityArrays.remove(o);
										return true;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		return true;
	}
}
