/*
 * Downloads an archive of bus line data in the background and imports it into the local bus
 * database. Each request sends the stored Last-Modified value as If-Modified-Since, so only a 200
 * answer triggers work. A 200 body, gunzipped when the server marks it gzip, is unpacked as a TGZ
 * into the cache's "tmp" folder. BusDBHelper then imports each file, and each file is deleted
 * after its import. Notifications report progress through one shared notification id, and any
 * exception cancels that notification.
 */
package com.quavivio.app.bus.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quavivio.app.bus.util.HttpConnectionUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.util.TgzUtil;
import com.sollavan.mcd2.zhsz.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

public class DownloadService extends IntentService {
    /**
     * A single fixed id, so each showAppNotification call replaces the previous notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = R.id.cx_fl_title;
    private SharedPreferences preference;
    private NotificationManager mNM;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preference = getSharedPreferences("setting", Context.MODE_PRIVATE);
        mNM = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
        	BusDBHelper busDBHelper = BusDBHelper.getDatabaseHelper(getApplicationContext());
            
            HttpConnectionUtil connUtil = HttpConnectionUtil.getHttpConnectionUtil();
            // With no stored value yet, the date bundled as the "cx_last_modified" string resource
            // is sent instead.
            String lastModified = preference.getString("Last_Modified", getResources().getString(ResUtil.getInstance(this).string("cx_last_modified")));
            System.out.println("lastModified == " + lastModified);
            
            HttpResponse response = connUtil.getInputStream("http://busapi.transit.example/v2/businfo/buslines_860515_baidu.tgz",
                    new BasicHeader("If-Modified-Since", lastModified));
            
            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("statusCode == "+statusCode);
        	// Any other status, such as 304 Not Modified, leaves the database, the preference and
        	// the notifications untouched.
        	if(statusCode == 200){
                showAppNotification("正在更新离线数据");
                Header encoding = response.getFirstHeader("Content-Encoding");
                Header modifyDate = response.getFirstHeader("Last-Modified");
                InputStream fis;
                // Wraps the body in a gzip decoder only when Content-Encoding says gzip. Otherwise
                // the raw stream goes straight to the TGZ extractor.
                if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) { // 判断是否压缩  
                	fis = new GzipCompressorInputStream(response.getEntity().getContent());
                } else {
                	fis = response.getEntity().getContent();
                }
                String targetDir = getCacheDir() + File.separator + "tmp";
                File file = new File(targetDir);
                if(!file.exists()){
                	file.mkdirs();
                }
                //TGZ数据处理与入库
                List<File> unTgzfiles = TgzUtil.deCompressTGZFile(fis, file);
                System.out.println("finish decompress!");
                
                // Imports the unpacked files one at a time and deletes each one right after its
                // import, so the tmp folder empties as the loop runs.
                for (int i = 0; i < unTgzfiles.size(); i++) {
					busDBHelper.insertIntoDB(unTgzfiles.get(i));
					unTgzfiles.get(i).delete();
					System.gc();
				}
                
                // The new date is stored only when the database has rows and the server sent
                // Last-Modified. After an empty import the old date is kept, and the next run
                // downloads the archive again.
                if(busDBHelper.getCount() > 0 && modifyDate != null) {
                	lastModified = modifyDate.getValue();
                	preference.edit().putString("Last_Modified", modifyDate.getValue()).commit();
                	System.out.println("update last_modified " + lastModified);
                }
                showAppNotification("易行公交离线数据已更新");
        	}
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the "updating" notification so it does not stay on screen after a failed
			// download or import.
			mNM.cancel(NOTIFICATION_ID);
		}
    }
    
    /**
     * Reads the whole file as UTF-8 one character at a time. It returns null if reading throws an
     * IOException.
     */
    private static String readInput(File mapFile) {
       	StringBuffer strBuffer = new StringBuffer();  
        FileInputStream is = null;
        Reader in = null;
		try {
			is = new FileInputStream(mapFile);
	        in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			int c;
			while ((c = in.read()) > -1)
				strBuffer.append((char) c);
			return strBuffer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return null;
    }
    
    void showAppNotification(String message) {
        CharSequence from = "易行公交"; // don't translate
        Intent intent = new Intent();
        // Wraps an empty Intent, so tapping the notification only dismisses it through
        // FLAG_AUTO_CANCEL.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setup notification
        String str = getString(ResUtil.getInstance(this).string("cx_imcoming_message"), message);
        Notification notif = new Notification(ResUtil.getInstance(this).drawable("cx_ic_launcher"), str, System.currentTimeMillis());

        notif.setLatestEventInfo(this, from, message, contentIntent);
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        mNM.notify(NOTIFICATION_ID, notif);
    }

}
