/*
 * Runs as a sticky background Android service that turns server requests into numbered
 * asynchronous results and streams device location fixes to registered listeners. Each request
 * method draws a fresh message id and checks connectivity. If there is no connection it reports an
 * error result at once with arg2 = -1; otherwise it hands a task to a pool of five threads, which
 * calls the shared API client and delivers a Result tagged with a request type. Results reach
 * observers through startCallback, matched by hash code, and a task that throws reports arg2 = -2
 * instead. The location client delivers a fix every ten seconds, pushes each fix to all observers,
 * and starts a looping sound and a system dialog when the fix is within 500 metres of the alarm
 * station.
 */
package com.quavivio.app.bus.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusOnlineAppService extends Service implements IBusOnlineAppService {
	
	private static final String TAG = BusOnlineAppService.class.getSimpleName();

	/**
	 * Fixed size of the worker pool; a request submitted while five tasks are running waits in the
	 * executor's queue.
	 */
	private static final int MAX_WORK_THREAD = 5;
	/**
	 * Static, so it is shared by every instance of the service; generate() increments before
	 * returning, so the first id handed out is 1001.
	 */
	private static int messageId = 1000;

	/**
	 * Keyed by each callback's hashCode(), so registering the same object twice keeps one entry,
	 * and two callbacks with equal hash codes replace each other.
	 */
	private Map<Integer, ServiceCallback> observers;

	/**
	 * Taken from the application-wide client in onCreate and cleared in onDestroy; worker tasks
	 * read it only when they run.
	 */
	private BusOnlineAPIClient client;

	private ExecutorService pool;

	/********** 百度地图定位相关 *****************/
	private BaiduLocationListener baiduLocationListener = new BaiduLocationListener();
	/**
	 * Public so other code can reach the location client; it is started in onCreate and stopped in
	 * onDestroy.
	 */
	public LocationClient mLocationClient = null;
	/**
	 * True while the alarm sound plays, which keeps later fixes from starting a second alarm; it
	 * is cleared by either dialog button or by a failure while starting.
	 */
	private boolean isAlarming;
	/**
	 * Loaded with the default notification sound in onCreate and reused for every alarm; it is
	 * released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate() {

		Log.i(TAG, "BusOnlineAppService onCreate");

		// 初始化百度Loction服务配置项
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(baiduLocationListener);
		LocationClientOption lco = new LocationClientOption();
		lco.setOpenGps(true);
		lco.setProdName("QuavivioBus");
		lco.setPriority(LocationClientOption.NetWorkFirst);
		lco.setCoorType("bd09ll");
		// A fix every 10 seconds (1000 * 10 ms) sets how often observers get location pushes and
		// how often the alarm distance is checked.
		lco.setScanSpan(1000 * 10);
		lco.disableCache(true);
		lco.setAddrType("all");
		mLocationClient.setLocOption(lco);
		mLocationClient.start();

		pool = Executors.newFixedThreadPool(MAX_WORK_THREAD);

		// The synchronized wrapper guards single put and remove calls, but iterating still needs
		// the explicit lock that startCallback takes.
		observers = Collections.synchronizedMap(new HashMap<Integer, ServiceCallback>());

		client = BusOnlineApp.mApiClient;
		
		//init sound source
		mMediaPlayer = new MediaPlayer();
		// The data source is set once here, and prepare() is called only when an alarm fires; if
		// setting the source throws, creation carries on anyway.
		Uri alert = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		try {
			mMediaPlayer.setDataSource(BusOnlineAppService.this, alert);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.i(TAG, "BusOnlineAppService onStartCommand startId " + startId);

		// START_STICKY asks the system to recreate the service after it is killed; nothing in the
		// intent is read.
		return Service.START_STICKY;
	}
	
	

	@Override
	public IBinder onBind(Intent intent) {
		
		Log.i(TAG, "BusOnlineAppService onBind");
		
		return mBinder;
	}
	
	/**
	 * Created with the service, so onBind returns the same binder to every client.
	 */
	private final IBinder mBinder = new LocalBinder(); 
	
	public class LocalBinder extends Binder { 
	    /**
	     * Gives bound clients the service object itself, so they call the request methods directly
	     * within the same process.
	     */
	    public BusOnlineAppService getService() { 
	        return BusOnlineAppService.this; 
	    } 
	} 

	@Override
	public void onDestroy() {
		// All teardown steps share one try block, so an exception in an early step skips the later
		// ones, while super.onDestroy() still runs.
		try {
			Log.i(TAG, "BusOnlineAppService onDestroy");
			mLocationClient.unRegisterLocationListener(baiduLocationListener);
			mLocationClient.stop();
			client = null;
			if (pool != null && !pool.isShutdown()) {
				// shutdown() refuses new submissions but lets queued and running tasks finish.
				pool.shutdown();
			}
			observers.clear();
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} catch (Exception e) {e.printStackTrace();}

		super.onDestroy();
	}
	
	

	/**
	 * The messageId argument is the value the request method returned, or -999 for a location
	 * push; the Result's requestType identifies which request it answers.
	 */
	public interface ServiceCallback {
		void callback(int messageId, Result result);
	}

	/**
	 * Callers pass this same callback's hashCode() to the request methods, which is how
	 * startCallback finds the callback again.
	 */
	public void registerServiceCallBack(ServiceCallback callback) {
		observers.put(callback.hashCode(), callback);
	}

	/**
	 * Removes by hash code, so the entry is removed even when the object passed is a different one
	 * with an equal hashCode().
	 */
	public void unregisterServiceCallBack(ServiceCallback callback) {
		observers.remove(callback.hashCode());
	}

	/**
	 * Synchronized so concurrent callers get distinct ids. When messageId reaches
	 * Integer.MAX_VALUE - 1 it is reset to 1000 and then incremented, so ids run from 1001 up to
	 * that bound and then start again at 1001 without overflowing.
	 */
	private synchronized int generate() {
		if (messageId >= Integer.MAX_VALUE - 1) {
			messageId = 1000;
		}
		messageId++;
		return messageId;
	}
	
	/**
	 * The result is delivered synchronously on the caller's thread. Example: with id 1001 and no
	 * connection, the observer receives 1001 with arg2 = -1 and a null payload before the request
	 * method returns 1001.
	 */
	private int sendNetworkErrorMessage(int messageId, int hashcode, int requestType) {
		Result result = new Result();
		result.requestType = requestType;
		result.obj = null;
		result.arg2 = -1;
		startCallback(messageId, hashcode, result);
		return messageId;
	}
	
	/**
	 * Called from ServiceThread.run when a task throws; arg2 = -2 marks the failure, and it is
	 * delivered on the pool thread.
	 */
	private void sendError(int messageId, int hashcode, int requestType) {
		Result result = new Result();
		result.requestType = requestType;
		result.obj = null;
		result.arg2 = -2;
		startCallback(messageId, hashcode, result);
	}

	// Notifies the observer whose hash code matches, or every observer for hash code 0 (a push)
	private synchronized void startCallback(int messageId, int hashcode, Result result) {
		// Values are copied under the map's own lock, so callbacks run without holding it and a
		// callback that registers or unregisters during delivery does not disturb the loop. The
		// method lock, which generate() also uses, means two deliveries never run at the same
		// time.
		ServiceCallback[] snapshot;
		synchronized (observers) {
			snapshot = observers.values().toArray(new ServiceCallback[0]);
		}
		// For a non-zero hash code, only the first observer whose hashCode() equals it is called,
		// and then the loop ends; if none matches, the result is dropped. For hash code 0, each
		// observer in the snapshot is called.
		for (ServiceCallback callback : snapshot) {
			if (callback.hashCode() == hashcode) {
				callback.callback(messageId, result);
				System.out.println("-----------find callback -------------");
				break;
			}
			if (hashcode == 0)
				callback.callback(messageId, result);
		}
	}

	/**
	 * Each request method subclasses this with an anonymous doTask(). Because run() is final,
	 * every task gets the same guard: any Throwable, including one from the client call, becomes a
	 * -2 error result with the same message id and hash code.
	 */
	abstract private class ServiceThread implements Runnable {
		private int messageId;
		private int hashcode;
		private int type;

		public ServiceThread(int msgId, int hashcode, int type) {
			this.messageId = msgId;
			this.hashcode = hashcode;
			this.type = type;
		}

		@Override
		public final void run() {
			try {
				doTask();
			} catch (Throwable th) {
				th.printStackTrace();
				sendError(messageId, hashcode, type);
			}
		}

		public abstract void doTask();
	}

	/**
	 * Returns the message id at once. The CarListJSONResponse arrives later as result.obj, with
	 * requestType 1006 and arg1 set to that same id.
	 */
	@Override
	public int busTrack(final int hashCode, final String ids, final String sublineId,
			final String stationId, final String mapType) {

		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1006);
			
		} else {
			// A final copy is needed because msgid is reassigned above, so the anonymous task
			// cannot capture it directly.
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1006) {
				@Override
				public void doTask() {
					Log.d(TAG, "[Request Message Id]:" + msg_id + "-http bus track");
					CarListJSONResponse busLine = client.busTrack(ids, sublineId,
							stationId, mapType);
					Log.d(TAG, "[Response Message Id]:" + msg_id + "-http bus track");

					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1006;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			// execute() returns immediately, and the client call and the callback run on a pool
			// thread rather than on the main thread.
			pool.execute(task);
			Log.d(TAG, "[Request Message Id]:" + msgid
					+ "-http bus track create thread task");
		}
		return msgid;
	}

	/**
	 * Follows the same pattern as busTrack with requestType 1007. The BusLineJSONResponse becomes
	 * the payload, and isFromStation is passed through unchanged; note that lng comes before lat
	 * here.
	 */
	@Override
	public int busLineChange(final int hashCode, final String sublineId,
			final String stationId, final double lng, final double lat,
			final String mapType, final boolean isFromStation) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1007);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1007) {
				@Override
				public void doTask() {
					Log.d(TAG, "[Request Message Id]:" + msg_id + "-http bus line change");

					BusLineJSONResponse busLine = client.busLineChange(sublineId, stationId,
							lng, lat, mapType, isFromStation);

					Log.d(TAG, "[Response Message Id]:" + msg_id + "-http bus line change");

					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1007;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
			Log.d(TAG, "[Request Message Id]:" + msgid
					+ "-http bus line create thread task");
		}
		return msgid;
	}
	
	/**
	 * Follows the same pattern with requestType 1021 and a Response payload.
	 */
	public int getCommonBusLine(final int hashCode, final String sublineId, final String mapType) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1021);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1021) {
				@Override
				public void doTask() {
					Log.d(TAG, "[Request Message Id]:" + msg_id + "-http bus line change");

					Response busLine = client.getCommonBusLine(sublineId, mapType);

					Log.d(TAG, "[Response Message Id]:" + msg_id + "-http bus line change");

					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1021;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
			Log.d(TAG, "[Request Message Id]:" + msgid
					+ "-http bus line create thread task");
		}
		return msgid;
	}

	@Override
	public int getIBusLines(final int hashCode) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1009);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1009) {
				@Override
				public void doTask() {
					Response busLine = client.getIBusLines("860515");

					System.out.println("----------after client.getIBusLines()--------------");
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1009;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getBusLinesByName(final int hashCode, final String name) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1011);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1011) {
				@Override
				public void doTask() {
					Response busLine = client.getBusLinesByName("860515", name, "BAIDU_MAP");
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1011;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getBusLinesByID(final int hashCode, final String lineId, final boolean isibus) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1010);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1010) {
				@Override
				public void doTask() {
					Response busLine = client.getBusLinesByID(lineId, isibus, "BAIDU_MAP");
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1010;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getIBusLineNames(final int hashCode) {
		int msgid = generate();

		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1012);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1012) {
				@Override
				public void doTask() {
					Response busLine = client.getIBusLineNames("860515");
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1012;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getBusStations(final int hashCode, final String lastTime) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1017);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1017) {
				@Override
				public void doTask() {
					Response busStations = client.getBusStations(lastTime);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1017;
					result.obj = busStations;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;

	}
	
	@Override
	public int getNearByBusStations(final int hashCode, final double lat,
			final double lng, final String mapType) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1019);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1019) {
				@Override
				public void doTask() {
					Response busStations = client.getNearByBusStations(lat, lng, mapType);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1019;
					result.obj = busStations;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;

	}
	
	@Override
	public int getBusLinesByBusStation(final int hashCode, final String busStation) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1018);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1018) {
				@Override
				public void doTask() {
					Response busLine = client.getBusLinesByBusStation(busStation);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1018;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getBusLinesBetweenStations(final int hashCode, final String beginStation, final String endStation) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1020);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1020) {
				@Override
				public void doTask() {
					Response busLine = client.getBusLinesBetweenStations(beginStation, endStation);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1020;
					result.obj = busLine;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getNotices(final int hashcode, final long looktime, final int type, final int pageSize) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashcode, 1013);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashcode, 1013) {
				@Override
				public void doTask() {
					Response resp = client.getNotices(looktime, type, pageSize);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1013;
					result.obj = resp;
					startCallback(msg_id, hashcode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int scoreBusLine(final int hashcode, final String sublineId, final String custname, 
			final int score, final String comment) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashcode, 1015);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashcode, 1015) {
				@Override
				public void doTask() {
					Response resp = client.scoreBusLine(sublineId, custname, score, comment);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1015;
					result.obj = resp;
					startCallback(msg_id, hashcode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	/**
	 * Follows the same pattern with requestType 1014; contact and comment are forwarded unchanged.
	 */
	public int reportBusLine(final int hashCode, final String sublineId, final String custname, 
			final String contact, final String comment) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashCode, 1014);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashCode, 1014) {
				@Override
				public void doTask() {
					Response resp = client.reportBusLine(sublineId, custname, contact, comment);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1014;
					result.obj = resp;
					startCallback(msg_id, hashCode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	@Override
	public int getLineScore(final int hashcode, final String sublineid, final int pageno, final int pagesize) {
		int msgid = generate();
		if (!BusOnlineApp.nwmgr.isNetWorkConnected()) {
			msgid = sendNetworkErrorMessage(msgid, hashcode, 1016);
		} else {
			final int msg_id = msgid;
			ServiceThread task = new ServiceThread(msgid, hashcode, 1016) {
				@Override
				public void doTask() {
					Response resp = client.getLineScore(sublineid, pageno, pagesize);
					Result result = new Result();
					result.arg1 = msg_id;
					result.requestType = 1016;
					result.obj = resp;
					startCallback(msg_id, hashcode, result);
				}
			};
			pool.execute(task);
		}
		return msgid;
	}
	
	/**
	 * 百度地图定位回调监听
	 * 
	 */
	private class BaiduLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// A null fix is ignored entirely: no push and no alarm check happen.
			if (null != location) {

				Log.i(TAG, "Baidu Map onLocationChanged() provider："
						+ location.getLocType());

				Log.i(TAG, "Baidu Map onLocationChanged() lat："
						+ location.getLatitude() + ", lon："
						+ location.getLongitude());
				
				// The fix is stored app-wide before observers are notified, so an observer that
				// reads the current location inside its callback sees this fix.
				BusOnlineApp.setCurrentLocation(location);
				
				Result result = new Result();
				result.requestType = 1004;
				result.obj = location;
				// -999 marks a location push rather than a reply to a request. Hash code 0 targets
				// no particular caller, so every observer is notified.
				startCallback(-999, 0, result);
				// alarm when within 500m of the alarm station
				if (null != BusOnlineApp.sAlarmStation && !isAlarming) {
					// Both points become geo points for DistanceUtil. Example: a fix 480 m away
					// goes on to start the alarm, while one 520 m away returns here and waits
					// about ten seconds for the next fix.
					double distance = DistanceUtil.getDistance(LatLonUtil.fromLatLngToGeoPoint(BusOnlineApp.sAlarmStation.lat, BusOnlineApp.sAlarmStation.lng), 
							LatLonUtil.fromLatLngToGeoPoint(location.getLatitude(), location.getLongitude()));
					if (distance > 500) return;
						// This changes the device-wide ringer mode and vibrate setting before
						// playing.
						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
						// If notification volume is zero, nothing plays and isAlarming stays
						// false, so the check repeats on each later fix inside the radius.
						if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
							mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
							mMediaPlayer.setLooping(true);
							try {
								// prepare() runs before every start() because stop() in the button
								// handlers leaves the player needing preparation again.
								mMediaPlayer.prepare();
								mMediaPlayer.start();
								isAlarming = true;
								// The negative button also clears the alarm station, so no further
								// alarm fires. The positive button only stops the sound, so the
								// next fix inside the radius alarms again.
								AlertDialog dialog = (new AlertDialog.Builder(
										BusOnlineAppService.this)
								.setIcon(ResUtil.getInstance(BusOnlineAppService.this).drawable("cx_ic_launcher"))
								.setTitle("即将到达" + BusOnlineApp.sAlarmStation.name
							+",请做好下车准备"))
								.setNegativeButton("不再提醒",
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										mMediaPlayer.stop();
										isAlarming = false;
										BusOnlineApp.sAlarmStation = null;
									}
								})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mMediaPlayer.stop();
								isAlarming = false;
								dialog.dismiss();
							}
						}).create();
								// show as a global dialog from the service
								dialog.getWindow().setType(
						    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								// The system alert window type lets a service with no activity
								// show the dialog; that window type needs the overlay permission.
								dialog.show();
							} catch (Exception e) {
								// A failure in prepare, start or the dialog stops the player and
								// resets isAlarming, so the next fix in range tries again.
								e.printStackTrace();
								if (mMediaPlayer != null)
									mMediaPlayer.stop();
								isAlarming = false;
							}
						}
					}

				}
		}

		/**
		 * Left empty; only ordinary location fixes are used.
		 */
		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
		
}
}
