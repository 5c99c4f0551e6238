/*
 * Wraps the intents and the binding that callers use to drive AlarmService. Each control method
 * sends a start intent with one of the service's actions and extras, and binding gives the
 * supplied listener to the service once the connection arrives. doBindService both starts and
 * binds, so the service keeps running after unbinding until stopService is called. doUnbindService
 * removes the listener before unbinding.
 */
package com.quavivio.app.bus.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AlarmServiceAdapter {

	private static final String TAG = ServiceAdapter.class.getSimpleName();
	/**
	 * Null until the connection arrives asynchronously; cleared again in onServiceDisconnected.
	 */
	private AlarmService mBoundService;
	private boolean mIsBound;
	private Context mContext;
	private AlarmService.ArriveNotifyListener callback;

	public AlarmService getBoundService() {
		return mBoundService;
	}

	public AlarmServiceAdapter(Context context, AlarmService.ArriveNotifyListener callback) {
		mContext = context;
		this.callback = callback;
	}

	/**
	 * Registers the callback as a listener on connect; on disconnect it removes the listener and
	 * drops the service reference.
	 */
	private ServiceConnection mConnection = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			mBoundService = ((AlarmService.LocalBinder) service).getService();
			mBoundService.addArriveNotifyListener(AlarmServiceAdapter.this.callback);
		}
		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			mBoundService.removeArriveNotifyListener(AlarmServiceAdapter.this.callback);
			mBoundService = null;
		}
	};

	public void doBindService()
	{
		Intent intent = new Intent(mContext, AlarmService.class);
		mContext.startService(intent);
		// Records whether bindService succeeded; doUnbindService checks it before unbinding.
		mIsBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Sets the line id that the worker waits for and switches the service to START, so tracking
	 * begins from here.
	 */
	public void changeLine(String lineId, String stationId,String mapType) {
		Intent intent = new Intent(mContext, AlarmService.class);
		intent.setAction(AlarmService.ACTION_CHANGE_LINE);
		intent.putExtra(AlarmService.PARAM_LINE_ID, lineId);
		intent.putExtra(AlarmService.PARAM_STATION_ID, stationId);
		intent.putExtra(AlarmService.PARAM_MAP_TYPE,mapType);
		mContext.startService(intent);
	}
	public void stopTrack() {
		Intent intent = new Intent();
		intent.setAction(AlarmService.ACTION_STOP_TRACK);
		intent.setClass(mContext, AlarmService.class);
		mContext.startService(intent);
	}
	public void pauseTrack() {
		Intent intent = new Intent();
		intent.setAction(AlarmService.ACTION_PAUSE_TRACK);
		intent.setClass(mContext, AlarmService.class);
		mContext.startService(intent);
	}
	public void resumeTrack() {
		Intent intent = new Intent();
		intent.setAction(AlarmService.ACTION_RESUME_TRACK);
		intent.setClass(mContext, AlarmService.class);
		mContext.startService(intent);
	}
	/**
	 * Keeps the line and the current running or paused state; only the station and map type
	 * change.
	 */
	public void changeStation(String stationId, String mapType) {
		Intent intent = new Intent(mContext, AlarmService.class);
		intent.setAction(AlarmService.ACTION_CHANGE_STATION);
		intent.putExtra(AlarmService.PARAM_STATION_ID, stationId);
		intent.putExtra(AlarmService.PARAM_MAP_TYPE,mapType);
		mContext.startService(intent);
	}
	/**
	 * Does nothing when not bound, so a second call has no effect.
	 */
	public void doUnbindService()
	{
		if (mIsBound)
		{
			if (mBoundService != null)
				mBoundService.removeArriveNotifyListener(this.callback);
			mContext.unbindService(mConnection);
			mIsBound = false;
		}
	}
	/**
	 * Returns whether a running service was stopped.
	 */
	public boolean stopService() 
	{
		Intent intent = new Intent(mContext, AlarmService.class);
		return mContext.stopService(intent);
	}
}
