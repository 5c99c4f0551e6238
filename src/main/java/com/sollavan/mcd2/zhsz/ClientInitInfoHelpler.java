/*
 * Keeps per-client setup state in the private SharedPreferences file "client_ini", keying each
 * value by the client flag plus a suffix. The stored values are an init flag (0 or 1), a recorded
 * version code and a timestamp string. Each getter returns a default when its key is absent, and
 * each setter writes one key and commits synchronously.
 */
package com.sollavan.mcd2.zhsz;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClientInitInfoHelpler {
	
	private String mClientFlag;
	
	private Context mContext;
	
	/**
	 * A null flag is rejected up front, since every preference key is built by appending a suffix
	 * to it.
	 */
	public ClientInitInfoHelpler(Context context,String clientFlag){
		mContext = context;
		if (clientFlag == null) {
			throw new NullPointerException("clientFlag cannot be null");
		}
		mClientFlag = clientFlag;
	}
	
	/**
	 * 获取初始化标志
	 */
	public int getInitFlag() { 
		SharedPreferences mPreferences = mContext.getSharedPreferences( "client_ini", Context.MODE_PRIVATE ); 
		// 0 is returned for a client whose flag was never written, the same value resetInitFlag
		// stores.
		int recordInitFlag = mPreferences.getInt( mClientFlag + "_init" , 0 ); 
		return recordInitFlag;
	}
	
	/**
	 * 更新初始化标志
	 */
	public final void updateInitFlag() { 
		SharedPreferences.Editor mEdit = mContext.getSharedPreferences( "client_ini" , Context.MODE_PRIVATE ).edit(); 
		mEdit.putInt( mClientFlag + "_init" , 1 );  //初始化标志为1 
		// commit writes synchronously, so a getInitFlag call right after this returns 1.
		mEdit.commit();
	}
	
	/**
	 * 获取记录的版本号
	 */
	public int getVersionCode() { 
		SharedPreferences mPreferences = mContext.getSharedPreferences( "client_ini", Context.MODE_PRIVATE ); 
		int recordVersionCode = mPreferences.getInt( mClientFlag + "_versionCode" , 0 ); 
		return recordVersionCode;
	}
	
	/**
	 * 更新版本号
	 */
	public final void updateVersionCode(int versionCode) { 
		SharedPreferences.Editor mEdit = mContext.getSharedPreferences( "client_ini" , Context.MODE_PRIVATE ).edit(); 
		mEdit.putInt( mClientFlag + "_versionCode" , versionCode );
		mEdit.commit();
	}
	
	public final void resetInitFlag() { 
		SharedPreferences.Editor mEdit = mContext.getSharedPreferences( "client_ini" , Context.MODE_PRIVATE ).edit(); 
		mEdit.putInt( mClientFlag + "_init" , 0 );  //初始化标志为 0
		mEdit.commit();
	}
	
	public String getRecentTimeStamp() {
		SharedPreferences mPreferences = mContext.getSharedPreferences("client_ini", Context.MODE_PRIVATE);
		// An absent timestamp falls back to the same fixed string that resetTimeStamp writes.
		String timeStamp = mPreferences.getString(mClientFlag + "_timeStamp", "2013-03-09 9:00:00.000");
		return timeStamp;
	}

	public void updateTimeStamp() {
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
		sdf.format(new Date());
		// The stored pattern has whole seconds and no milliseconds, unlike the fallback string,
		// which carries them.
		setTimeStamp(sdf.format(new Date()));
	}
	
	public void setTimeStamp(String timeStamp) {
		SharedPreferences.Editor mEdit = mContext.getSharedPreferences("client_ini", Context.MODE_PRIVATE).edit();
		mEdit.putString(mClientFlag + "_timeStamp", timeStamp);
		mEdit.commit();
	}
	
	public void resetTimeStamp() {
		SharedPreferences.Editor mEdit = mContext.getSharedPreferences("client_ini", Context.MODE_PRIVATE).edit();
		mEdit.putString(mClientFlag + "_timeStamp", "2013-03-09 9:00:00.000");
		mEdit.commit();
	}

}
