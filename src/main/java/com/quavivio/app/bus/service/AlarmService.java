/*
 * Runs a background worker thread that polls the API client for the buses heading to a chosen
 * station on a chosen line, and raises an arrival notification when the leading bus gets close.
 * Results, start, pause, stop and error events go to registered listeners on the main thread
 * through CallbackHandler. Commands arrive as start intents for change line, change station,
 * pause, resume and stop, and as connectivity and screen broadcasts. Each command writes the
 * shared state field, and resuming calls notify on the static locker that the paused worker waits
 * on. The worker reads the line, station, map type and bus ids that onStartCommand writes, so it
 * polls only once ACTION_CHANGE_LINE has set a non-empty line id.
 */
package com.quavivio.app.bus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.sollavan.mcd2.zhsz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AlarmService extends Service {
    /**
     * Codes the worker posts to CallbackHandler; each maps to one listener callback, except
     * ARRIVED, which builds a notification.
     */
    private static final int MSG_BUS_TRACKING_STOP = 0;
    private static final int MSG_BUS_TRACKING_RESULT = 1;
    private static final int MSG_BUS_TRACKING_ARRIVED = 2;
    private static final int MSG_BUS_TRACKING_ERROR = 3;
    private static final int MSG_BUS_TRACKING_PAUSE = 4;
    private static final int MSG_BUS_TRACKING_START = 5;
    public static final String PARAM_TRACK_IDS = "busIds";
    public static final String PARAM_LINE_ID = "lineId";
    public static final String PARAM_STATION_ID = "stationId";
    public static final String PARAM_PREVIOUS_STATION_ID = "previousStationId";
    public static final String PARAM_STATE = "state";

    /**
     * Values of state: the worker leaves its loop on STOP, blocks on locker while PAUSE, and polls
     * on START. The service starts in PAUSE, so nothing is fetched until a change-line, resume,
     * network-connected or screen-on event sets START.
     */
    public static final int REQUEST_STOP_TRACK = 0;
    public static final int REQUEST_START_TRACK = 1;
    public static final int REQUEST_PAUSE_TRACK = 2;
    /**
     * Every arrival notification uses this one id, so a new one replaces the previous one, and
     * onDestroy cancels it by the same id.
     */
    public static final int NOTIFICATION_ID = R.id.cx_actionbar;
    /**
     * Synchronized list created in onCreate and iterated on the main thread by CallbackHandler.
     */
    List<ArriveNotifyListener> listeners;

    private CallbackHandler mHandler;
    private NotificationManager mNM;
    private int state = REQUEST_PAUSE_TRACK;
    /**
     * Latest bus list from the worker; this same object is what MSG_BUS_TRACKING_RESULT hands to
     * listeners.
     */
    private ArrayList<Car> list;
    /**
     * Bus ids from the previous poll, built by CommonUtil.getBusCarIds and sent with the next
     * busTrack request; reset to empty whenever the line or station changes.
     */
    private String busIds = "";
    private String stationId = "";
    private String lineID = "";
    public static final String PARAM_MAP_TYPE = "mapType";
    public static final String PARAM_CURRENT_TRACK_ID="currentTrackingBusID";
    private WorkerThread worker;
    private String mapType;
    /**
     * carid of the first bus in the previous result; a change of first bus resets both alarm
     * flags. Set to 0 by a line or station change.
     */
    private int currentTrackingBusID;
    private IntentFilter connectivityFilter;
    private ConnectivityChangedReceiver mConnectivityReceiver;
    private ScreenOnOffReceiver mScreenReceiver;
    private IntentFilter screenOnFilter;
    private IntentFilter screenOffFilter;
    private final IBinder mBinder = new LocalBinder();
    public static final String ACTION_CHANGE_LINE = "ACTION_CHANGE_LINE";
    public static final String ACTION_STOP_TRACK = "ACTION_STOP_TRACK";
    public static final String ACTION_PAUSE_TRACK = "ACTION_PAUSE_TRACK";
    public static final String ACTION_RESUME_TRACK = "ACTION_RESUME_TRACK";
    public static final String ACTION_CHANGE_STATION = "ACTION_CHANGE_STATION";
    /**
     * Static, so shared by every instance; both flags are cleared on a line or station change and
     * when the leading bus changes, which re-arms the alarms.
     */
    private static boolean firstCheckPass = false;//第一次提醒：比较时间或距离
    private static boolean secondCheckPass = false;//第二次提醒：都设置成1分钟就要提醒
    /**
     * Monitor the paused worker waits on; every writer that sets START takes this lock and calls
     * notify so the worker wakes.
     */
    private static Object locker = new Object();

    /**
     * Only builds the filters; the receivers are registered in onCreate and unregistered in
     * onDestroy.
     */
    public AlarmService() {
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listeners = Collections.synchronizedList(new ArrayList<ArriveNotifyListener>());
        // Created on the thread running onCreate, which for a Service is the main thread, so every
        // message below is handled there.
        mHandler = new CallbackHandler(this);
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        worker = new WorkerThread();
        // The worker starts at once, but because state begins as PAUSE its first pass posts a
        // pause callback and blocks on locker.
        worker.start();
        mConnectivityReceiver = new ConnectivityChangedReceiver();
        mScreenReceiver = new ScreenOnOffReceiver();
        registerReceiver(mConnectivityReceiver, connectivityFilter);
        // One receiver instance is registered for two filters; the single unregisterReceiver call
        // in onDestroy removes both registrations.
        registerReceiver(mScreenReceiver, screenOffFilter);
        registerReceiver(mScreenReceiver, screenOnFilter);
    }

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service alive; a message
     * that arrives after the service is gone is dropped.
     */
    static class CallbackHandler extends Handler {

        private final WeakReference<AlarmService> mService;

        CallbackHandler(AlarmService service) {
            mService = new WeakReference<AlarmService>(service);
        }

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            AlarmService service = mService.get();
            try {
                if (service != null) {
                    switch (msg.what) {
                        case MSG_BUS_TRACKING_RESULT:
                            for (ArriveNotifyListener l : service.listeners) {
                                // msg.obj is the worker's list object, cast without a check.
                                l.onTrackResult((ArrayList<Car>) msg.obj);
                            }
                            break;
                        case MSG_BUS_TRACKING_ARRIVED:
                            if (msg.obj != null) {
                                System.out.println("arrived notify");
                                service.showAppNotification(msg.obj.toString());
                            }
                            break;
                        case MSG_BUS_TRACKING_ERROR:
                            for (ArriveNotifyListener listener : service.listeners) {
                                // Listeners always receive -1; the failed response the worker put
                                // in msg.obj is not passed on.
                                listener.onTrackError(-1);
                            }
                            break;
                        case MSG_BUS_TRACKING_STOP:
                            for (ArriveNotifyListener l : service.listeners) {
                                l.onTrackStop();
                            }
                            break;
                        case MSG_BUS_TRACKING_START:
                            for (ArriveNotifyListener l : service.listeners) {
                                l.onTrackStart();
                            }
                            break;
                        case MSG_BUS_TRACKING_PAUSE:
                            for (ArriveNotifyListener l : service.listeners) {
                                l.onTrackPause();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the arrival notification: the title is the fixed reminder text, the ticker is the
     * cx_imcoming_message resource formatted with arriveInfo, and the body is arriveInfo.
     * FLAG_AUTO_CANCEL removes it when tapped, and DEFAULT_ALL asks for the default sound,
     * vibration and lights.
     */
    void showAppNotification(String arriveInfo) {
        CharSequence from = "到站提醒";
        CharSequence message = arriveInfo;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        // Set the info for the views that show in the notification panel.
        String text = getString(ResUtil.getInstance(this).string("cx_imcoming_message"), arriveInfo);
        Notification notif = new Notification(ResUtil.getInstance(this).drawable("cx_ic_launcher"), text, System.currentTimeMillis());
        notif.setLatestEventInfo(this, from, message, contentIntent);
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notif.defaults = Notification.DEFAULT_ALL;
        // Send the notification.
        mNM.notify(NOTIFICATION_ID, notif);
    }

    /**
     * Every callback runs on the main thread, dispatched by CallbackHandler.
     */
    public interface ArriveNotifyListener {

        public void onTrackPause();

        public void onTrackResult(ArrayList<Car> list);

        public void onTrackStart();

        public void onTrackError(int status);

        public void onTrackStop();
    }

    /**
     * A listener that is already present is ignored, so registering twice does not double the
     * callbacks.
     */
    public void addArriveNotifyListener(ArriveNotifyListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeArriveNotifyListener(ArriveNotifyListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Each action only rewrites shared fields and state; the worker picks the changes up on its
     * next pass. A null intent is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_CHANGE_LINE.equals(intent.getAction())) {
                // Clearing busIds, currentTrackingBusID and both flags makes the next poll a fresh
                // query and lets the new target alarm from scratch.
                busIds = "";
                this.stationId = intent.getStringExtra(PARAM_STATION_ID);
                this.lineID = intent.getStringExtra(PARAM_LINE_ID);
                this.mapType = intent.getStringExtra(PARAM_MAP_TYPE);
                currentTrackingBusID=0;
                firstCheckPass = false;
                secondCheckPass = false;
                // Wakes the worker if it is waiting in the paused state; notify requires holding
                // locker.
                synchronized (locker) {
                    state = REQUEST_START_TRACK;
                    locker.notify();
                }
            } else if (ACTION_CHANGE_STATION.equals(intent.getAction())) {
                // Unlike change-line, this keeps the current state, so a paused worker stays
                // paused and only the station and map type change.
                busIds = "";
                this.stationId = intent.getStringExtra(PARAM_STATION_ID);
                this.mapType = intent.getStringExtra(PARAM_MAP_TYPE);
                currentTrackingBusID=0;
                firstCheckPass = false;
                secondCheckPass = false;
            } else if (ACTION_STOP_TRACK.equals(intent.getAction())) {
                // The interrupt ends the worker's sleep or wait with an exception. Its catch
                // swallows it, and the next pass sees STOP at the top of the loop and exits.
                state = REQUEST_STOP_TRACK;
                if (worker != null)
                    worker.interrupt();
            } else if (ACTION_RESUME_TRACK.equals(intent.getAction())) {
                synchronized (locker) {
                    state = REQUEST_START_TRACK;
                    locker.notify();
                }

            } else if (ACTION_PAUSE_TRACK.equals(intent.getAction())) {
                // Interrupting cuts the 10 s sleep short, so the worker reaches the locker wait
                // right away instead of after the sleep.
                state = REQUEST_PAUSE_TRACK;
                if (worker != null) {
                    worker.interrupt();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 说明：请求查询最近在途公交，并提供结果回调接口，结果接口在主线程中回调。<br>
     */
    private class WorkerThread extends Thread {
        /**
         * Each pass exits on STOP, blocks on locker while PAUSE, waits 200 ms while no line is
         * set, then calls busTrack, publishes the result, runs the alarm checks and sleeps 10 s.
         * Every exception, InterruptedException included, is caught, and the loop re-checks state;
         * this is how pause and stop take effect.
         */
        @Override
        public void run() {
            while (true) {
                try {
                    if (state == REQUEST_STOP_TRACK) {
                        break;
                    }
                    synchronized (locker) {
                        // Checked while holding locker, so a START-and-notify from another thread
                        // cannot fall between this check and the wait.
                        if (state == REQUEST_PAUSE_TRACK) {
                            Message msg = mHandler.obtainMessage(MSG_BUS_TRACKING_PAUSE);
                            mHandler.sendMessage(msg);
                            locker.wait();
                        }
                    }

                    // Retries every 200 ms until both the app's current line object and lineID are
                    // set.
                    if (BusOnlineApp.sCurrentBusLine == null || TextUtils.isEmpty(lineID)) {//线路未设置时稍后再查
                        sleep(200);
                        continue;
                    }
                    // Sent on every poll, not only when tracking first begins.
                    Message msg = mHandler.obtainMessage(MSG_BUS_TRACKING_START);
                    mHandler.sendMessage(msg);
                    // Snapshot of the target taken before the request, compared after it to detect
                    // a line or station change made meanwhile.
                    String requestLineId = lineID;
                    String requestStationId = stationId;
                    CarListJSONResponse resp = BusOnlineApp.mApiClient.busTrack(busIds, lineID, stationId, mapType);
                    if (resp.success) {
                        if (list != null) {
                            list.clear();
                        }
                        list = resp.busCarList;

                        if (list == null) {
                            list = new ArrayList<Car>();
                        }

                        // When the server returns no buses but CommonUtil.isOnService reports the
                        // line in service, a Car with carid -520, placed at the watched station
                        // with staticinRefState 1, is added. Listeners therefore still get a
                        // non-empty list, and the alarm step below recognises the -520 id and
                        // skips it.
                        if (list.size() == 0 && CommonUtil.isOnService(BusOnlineApp.sCurrentBusLine)) {
                            Car bus = new Car();
                            bus.carid = -520;
                            bus.staticinRefId = stationId;
                            bus.staticinRefState = 1;
                            list.add(bus);
                        }

                        // Kept for the next request, unless the line or station changed meanwhile.
                        if (TextUtils.equals(requestLineId, lineID) && TextUtils.equals(requestStationId, stationId)) {
                            busIds = CommonUtil.getBusCarIds(list);
                        }

                        msg = mHandler.obtainMessage(MSG_BUS_TRACKING_RESULT);
                        msg.obj = list;
                        mHandler.sendMessage(msg);

                        // alarmType 3 turns the alarm checks off; the result has already been
                        // published above.
                        if (list == null || list.size() <= 0 || BusOnlineApp.alarmType == 3) {
                            //no alarm do nothing
                        } else {
                            Car tmpBus = list.get(0);

                            // This entry never alarms; continue skips the trailing sleep, so the
                            // 10 s wait is done here.
                            if (tmpBus.carid == -520) {
                                sleep(10000);
                                continue;
                            }
                            //如果上次追踪的车辆与这次追踪的车辆不一致,并且type不为“无提醒”，则重新启用提醒
                            if (tmpBus.carid != currentTrackingBusID) {
                                currentTrackingBusID = tmpBus.carid;
                                firstCheckPass = false;
                                secondCheckPass = false;
                            } else {
                                int difference = -1;
                                if (BusOnlineApp.sCurrentBusLine != null) {
                                    // getDifference works from the bus's reference station, the
                                    // watched station and the line's stations; the result is used
                                    // below as the number of stations left, and it stays -1 when
                                    // the line object is missing.
                                    difference = CommonUtil.getDifference(tmpBus.staticinRefId, stationId, BusOnlineApp.sCurrentBusLine.station);
                                }

                                // No alarm check for this car; wait 10 s and poll again.
                                if (difference < 0) {//追到的这辆车排在本站之后，不提醒
                                    sleep(10000);
                                    continue;
                                }

                                // Near-arrival alarm: fires once per bus when it is one station
                                // away with waittime at most 60 s. It sets secondCheckPass first,
                                // so the early alarm below is skipped on this poll and on every
                                // later one for this bus.
                                String message;
                                //秒提醒
                                if (!secondCheckPass && tmpBus.waittime <= 60 && difference == 1)//避免几秒钟内连续提醒
                                {
                                    message = String.format(Locale.CHINESE, "%1$s车辆即将到站，请做好准备", BusOnlineApp.sCurrentBusLine.line_name);
                                    secondCheckPass = true;
                                    sendArrivedMessage(message);
                                }
                                //再判断另一种提醒
                                if (!firstCheckPass && !secondCheckPass)//避免几秒钟内连续提醒
                                {
                                    // Early alarm, at most once per bus: type 1 compares the
                                    // stations left with alarmDist, and type 2 compares waittime
                                    // in seconds with alarmTime in minutes times 60. Example:
                                    // alarmTime 3 gives a 180 s threshold, so waittime 150 fires
                                    // and 200 does not.
                                    switch (BusOnlineApp.alarmType) {
                                        case 1:
                                            if (difference <= BusOnlineApp.alarmDist) {
                                                message = generateMessage(tmpBus, difference);
                                                firstCheckPass = true;
                                                sendArrivedMessage(message);
                                            }
                                            break;
                                        case 2:
                                            if (tmpBus.waittime <= BusOnlineApp.alarmTime * 60) {
                                                message = generateMessage(tmpBus, difference);
                                                firstCheckPass = true;
                                                sendArrivedMessage(message);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        msg = mHandler.obtainMessage(MSG_BUS_TRACKING_ERROR);
                        msg.obj = resp;
                        mHandler.sendMessage(msg);
                    }
                    // Shared poll interval; pause and stop interrupts usually land here and are
                    // swallowed by the catch below.
                    sleep(10000);
                    System.out.println("tracking...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("track stop!");
            // After the loop exits, listeners get a stop callback through the handler.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_BUS_TRACKING_STOP));
        }

        /**
         * Formats the stations left and waittime: under 60 s as seconds, a whole number of minutes
         * as minutes, otherwise minutes and seconds. Example: 45 gives 45 s, 120 gives 2 min, and
         * 150 gives 2 min 30 s.
         */
        private String generateMessage(Car tmpBus, int difference) {
            String message;
            if (tmpBus.waittime < 60) {
                message = String.format(Locale.CHINESE, "%1$s离本站还有%2$d个站，约%3$d秒", BusOnlineApp.sCurrentBusLine.line_name, difference, tmpBus.waittime);
            } else if (tmpBus.waittime % 60 == 0) {
                message = String.format("%1$s离本站还有%2$d个站,约%3$d分", BusOnlineApp.sCurrentBusLine.line_name, difference, tmpBus.waittime / 60);
            } else {
                message = String.format("%1$s离本站还有%2$d个站,约%3$d分%4$d秒", BusOnlineApp.sCurrentBusLine.line_name, difference, tmpBus.waittime / 60, tmpBus.waittime % 60);
            }
            return message;
        }

        /**
         * Posts the text to the handler so the notification is built on the main thread.
         */
        private void sendArrivedMessage(String message) {
            Message msg;
            msg = mHandler.obtainMessage(MSG_BUS_TRACKING_ARRIVED);
            msg.obj = message;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Stops the worker with STOP plus an interrupt, which its loop reacts to, then cancels the
     * arrival notification and unregisters both receivers registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_BUS_TRACKING_STOP));
        listeners.clear();
        state = REQUEST_STOP_TRACK;
        worker.interrupt();
        mNM.cancel(NOTIFICATION_ID);
        unregisterReceiver(mConnectivityReceiver);
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * Gives clients in the same process the service instance directly, so they can add and remove
     * listeners.
     */
    public class LocalBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    /**
     * Acts only while the worker is alive. A connected network sets START and wakes the worker,
     * even after a pause requested through ACTION_PAUSE_TRACK. Losing the network sets PAUSE,
     * interrupts the sleep so the worker reaches its wait, and tells listeners at once.
     */
    public class ConnectivityChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (worker != null && worker.isAlive()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    System.out.println("network is connected");
                    synchronized (locker) {
                        AlarmService.this.state = REQUEST_START_TRACK;
                        locker.notify();
                    }
                } else {
                    System.out.println("network is not connected");
                    AlarmService.this.state = REQUEST_PAUSE_TRACK;
                    worker.interrupt();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_BUS_TRACKING_PAUSE));
                }
            }
        }
    }

    /**
     * Acts only when alarmType is 3, the type for which the worker raises no alarms. Screen off
     * pauses polling and screen on resumes it, in the same way as the connectivity receiver.
     */
    public class ScreenOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (worker != null && worker.isAlive() && BusOnlineApp.alarmType == 3) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    System.out.println("screen off");
                    AlarmService.this.state = REQUEST_PAUSE_TRACK;
                    worker.interrupt();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_BUS_TRACKING_PAUSE));
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    System.out.println("screen on");
                    synchronized (locker) {
                        AlarmService.this.state = REQUEST_START_TRACK;
                        locker.notify();
                    }
                }
            }
        }
    }
}
