package com.quavivio.app.bus.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * Connects one client to BusOnlineAppService. It starts and binds the service, tags each request
 * with this adapter's hashCode(), and delivers results on the thread that created the adapter.
 */
public class ServiceAdapter implements BusOnlineAppService.ServiceCallback {

	private static final String TAG = ServiceAdapter.class.getSimpleName();

	private Context mContext;
	private BusOnlineAppService mBoundService;
	private boolean mIsReady;
	private boolean mIsBound;
	private ServiceAdapterCallback mCallback;

	/**
	 * return bind service
	 *
	 * @return return bind service
	 */
	private BusOnlineAppService getBoundService() {
		// Only logs. Before the first connection this still returns mBoundService, which is then
		// null.
		if (!mIsReady) {
			Log.e(TAG, "Service is not bound");
		}
		return mBoundService;
	}

	/**
	 * 
	 * is service ready
	 *
	 * @return return true, if ready, otherwise false
	 */
	public boolean isServiceReady() {
		return mIsReady;
	}

	/**
	 * ServiceAdapter
	 *
	 * @param context
	 *            context
	 * @param callback
	 *            callback
	 */
	public ServiceAdapter(Context context, ServiceAdapterCallback callback) {
		// The constructor only starts the service. Until doBindService connects, the guarded
		// request methods return -1.
		mContext = context;
		mCallback = callback;

		// start service
		context.startService(new Intent(mContext, BusOnlineAppService.class));
	}

	public interface ServiceAdapterCallback {
		/**
		 * 
		 * callback
		 *
		 * @param messageId
		 *            messageId
		 * @param result
		 *            result
		 */
		void callback(int messageId, Result result);

		/**
		 * 
		 * service ready
		 *
		 */
		void serviceReady();
	}

	/**
	 * create service connection
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast holds only for the in-process LocalBinder that BusOnlineAppService returns.
			mBoundService = ((BusOnlineAppService.LocalBinder) service)
					.getService();
			mBoundService.registerServiceCallBack(ServiceAdapter.this);
			// Set after the callback is registered, so no request can be issued before its result
			// can be delivered.
			mIsReady = true;
			// notify user
			Message msg = mHandler.obtainMessage();
			// Message 1 runs serviceReady on the handler thread, after onServiceConnected has
			// returned.
			msg.what = 1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBoundService.unregisterServiceCallBack(ServiceAdapter.this);
			mBoundService = null;
		}
	};

	/**
	 * bind service to register service callback
	 */
	public void doBindService() {
		mIsBound = mContext.bindService(new Intent(mContext, BusOnlineAppService.class),
				mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * unbind service to unregister service callback
	 */
	public void doUnbindService() {
		// unbindService throws IllegalArgumentException for a connection that was never bound, so
		// unbinding happens only after a successful bind.
		if (mIsReady) {
			mBoundService.unregisterServiceCallBack(ServiceAdapter.this);
			mIsReady = false;
		}
		if (mIsBound) {
			mContext.unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * stop service
	 * 
	 */
	public void stopService() {
		mContext.stopService(new Intent(mContext, BusOnlineAppService.class));
	}

	/**
	 * Built without a Looper, so it uses the creating thread's looper. what 0 carries a result (id
	 * in arg1, Result in obj); what 1 means the service is ready.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				if (mCallback != null) {
					mCallback.callback(msg.arg1, (Result) msg.obj);
				}
				break;
			}
			case 1: {
				if (mCallback != null) {
					mCallback.serviceReady();
				}
				break;
			}
			default:
				super.handleMessage(msg);
			}
		};
	};

	@Override
	public void callback(int messageId, Result result) {
		// The service may call back from another thread. Posting here moves delivery onto the
		// handler thread.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.arg1 = messageId;
		msg.obj = result;
		mHandler.sendMessage(msg);
	}

	/**
	 * 车辆跟踪
	 * 
	 * @param lineIds
	 *            lineIds
	 * @param startId
	 *            startId
	 * @param endId
	 *            endId
	 * @param mapType
	 *            mapType
	 * @return request id, or -1 if the service is not ready
	 */
	public int busTrack(String lineIds, String startId, String endId,
			String mapType) {
		// -1 means nothing was sent because the service is not bound yet.
		if (isServiceReady()) {
			// hashCode() serves as this adapter's client id for the service.
			return getBoundService().busTrack(hashCode(), lineIds, startId,
					endId, mapType);
		} else {
			return -1;
		}
	}

	/**
	 * 站点变换
	 * 
	 * @param startId
	 *            startId
	 * @param endId
	 *            endId
	 * @param lng
	 *            lng
	 * @param lat
	 *            lat
	 * @param mapType
	 *            mapType
	 * @param isTransfer
	 *            isTransfer
	 * @return request id, or -1 if the service is not ready
	 */
	public int busLineChange(String startId, String endId, double lng,
			double lat, String mapType, boolean isTransfer) {
		if (isServiceReady()) {
			return getBoundService().busLineChange(hashCode(), startId, endId,
					lng, lat, mapType, isTransfer);
		} else {
			return -1;
		}
	}
	
	public int getCommonBusLine(String lineIds,String mapType){
		if (isServiceReady()) {
			return getBoundService().getCommonBusLine(hashCode(), lineIds,mapType);
		} else {
			return -1;
		}
	}

	public int getIBusLines() {
		if (isServiceReady()) {
			return getBoundService().getIBusLines(hashCode());
		} else {
			return -1;
		}

	}

	public int getIBusLineNames() {
		if (isServiceReady()) {
			return getBoundService().getIBusLineNames(hashCode());
		} else {
			return -1;
		}
	}

	/**
	 * @param name
	 */
	public int getBusLinesByName(String name) {
		if (isServiceReady()) {
			return getBoundService().getBusLinesByName(hashCode(), name);
		} else {
			return -1;
		}
	}

	/**
	 * @param lineid
	 * @param isibus
	 */
	public int getBusLinesByID(String lineid, boolean isibus) {
		if (isServiceReady()) {
			return getBoundService()
					.getBusLinesByID(hashCode(), lineid, isibus);
		} else {
			return -1;
		}
	}

	/**
	 * @param looktime
	 * @param type
	 * @param pageSize
	 */
	public int getNotices(long looktime, int type, int pageSize) {
		if (isServiceReady()) {
			return getBoundService().getNotices(hashCode(), looktime, type,
					pageSize);
		} else {
			return -1;
		}
	}

	/**
	 * @param sublineid
	 * @param pageno
	 * @param pagesize
	 */
	public int getScoreList(String sublineid, int pageno, int pagesize) {
		if (isServiceReady()) {
			return getBoundService().getLineScore(hashCode(), sublineid, pageno,
					pagesize);
		} else {
			return -1;
		}
	}

	/**
	 * @param sublineId
	 * @param custname
	 * @param score
	 * @param comment
	 */
	public int scoreBusLine(String sublineId, String custname, int score,
			String comment) {
		if (isServiceReady()) {
			return getBoundService().scoreBusLine(hashCode(), sublineId, custname,
					score, comment);
		} else {
			return -1;
		}
	}

	/**
	 * @param sublineId
	 * @param custname
	 * @param tel
	 * @param comment
	 */
	public int reportBusLine(String sublineId, String custname, String tel,
			String comment) {
		if (isServiceReady()) {
			return getBoundService().reportBusLine(hashCode(), sublineId,
					custname, tel, comment);
		} else {
			return -1;
		}
	}
	
	/**
	 * No readiness check here or in the three methods below. Call them only after serviceReady(),
	 * because getBoundService() is null until then.
	 */
	public int getBusStations(String lastTime) {
		return getBoundService().getBusStations(hashCode(), lastTime);
	}

	public int getNearByBusStations(double lat, double lng, String mapType) {
		return getBoundService().getNearByBusStations(hashCode(), lat, lng,
				mapType);
	}

	public int getBusLinesByBusStation(String stationId) {
		return getBoundService().getBusLinesByBusStation(hashCode(), stationId);
	}
	
	public int getBusLinesBetweenStations(String startId, String endId) {
		return getBoundService().getBusLinesBetweenStations(hashCode(), startId, endId);
	}

}
