/*
 * One-time setup and teardown of the shared state in BusOnlineApp, kept behind a private
 * singleton. init builds it once: it starts the map manager with the given key, opens the station
 * and favourites databases, and creates the network helper and API client. It then restores the
 * alarm mode from the "setting" preferences and loads saved station names. destroy stops the two
 * services, releases the map manager and databases, and clears the singleton so init can run
 * again. Every public method except init and onEvent throws a RuntimeException if init has not
 * been called.
 */
package com.quavivio.app.bus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.quavivio.app.bus.activity.MainActivity;
import com.quavivio.app.bus.bean.BusStationNames;
import com.quavivio.app.bus.service.AlarmService;
import com.quavivio.app.bus.service.BusOnlineAPIClient;
import com.quavivio.app.bus.service.BusOnlineAppService;
import com.quavivio.app.bus.service.BusOnlineDatabase;
import com.quavivio.app.bus.service.FavouriteStationsDB;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.Constant;
import com.quavivio.app.bus.util.NetworkUtil;

public final class BusOnlineEnv {
    /**
     * Null before init and again after a destroy that succeeds; init and destroy are synchronized
     * on the class.
     */
    private static BusOnlineEnv env;

    private Context mContext;
    private String mapKey;

    private BusOnlineEnv(Context context, String appId) {
        // Only the application context is kept, so the long-lived singleton never holds on to an
        // Activity.
        mContext = context.getApplicationContext();

        mapKey = appId;
        BusOnlineApp.mBMapMan = new BMapManager(mContext);

        // A failed init only shows a short toast; the manager stays assigned and setup carries on.
        if (!BusOnlineApp.mBMapMan.init(this.mapKey, new MyGeneralListener())) {
            Toast.makeText(context.getApplicationContext(),
                    "BMapManager 初始化错误", Toast.LENGTH_SHORT).show();
        }

        BusOnlineApp.mdb = BusOnlineDatabase.getInstance(context);
        BusOnlineApp.mFdb = FavouriteStationsDB.getInstance(context);
        BusOnlineApp.nwmgr = new NetworkUtil(context);
        BusOnlineApp.mApiClient = new BusOnlineAPIClient(context);

        SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean isTimeChecked = pref.getBoolean("alarm_time_checked", false);
        boolean isDistChecked = pref.getBoolean("alarm_distance_checked", false);
        // When both flags are saved as true, the time alarm wins. The saved index defaults to 2,
        // the third entry of each Constant array, and the value of the other mode is left
        // untouched.
        if (isTimeChecked) {
            BusOnlineApp.alarmType = BusOnlineApp.ALARM_TIME;
            BusOnlineApp.alarmTime = Constant.ALARM_MINUTE_NUMBER[pref.getInt("alarm_time", 2)];
        } else if (isDistChecked) {
            BusOnlineApp.alarmDist = Constant.ALARM_STATION_NUMBER[pref.getInt("alarm_distance", 2)];
            BusOnlineApp.alarmType = BusOnlineApp.ALARM_DIST;
        } else {
            BusOnlineApp.alarmType = BusOnlineApp.ALARM_UNCHECKED;
        }
        // When the file gives back null, nothing is stored, and getBusStationNames later creates
        // an empty instance instead.
        BusStationNames busStationNames = (BusStationNames) CommonUtil.getSerializableObject(context, "bus_stations.dat");
        if (busStationNames != null) {
            BusOnlineApp.setBusStationNames(busStationNames);
        }
    }

    /**
     * Later calls are ignored, even with a different appId, until destroy clears env.
     */
    public static synchronized void init(Context context, String appId) {
        if (env == null) {
            env = new BusOnlineEnv(context, appId);
        }
    }

    public static synchronized void destroy() {
        checkEnv();

        env._destroy();
    }

    private static void checkEnv() {
        if (env == null) {
            throw new RuntimeException("please call init() first");
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void onEvent(Context context, String eventId) {
    }

    /**
     * If the manager has been cleared, it is rebuilt with the stored context and key, the same way
     * the constructor builds it.
     */
    public static BMapManager getBMapMan() {
        checkEnv();
        if (BusOnlineApp.mBMapMan == null) {
            BusOnlineApp.mBMapMan = new BMapManager(env.mContext);

            if (!BusOnlineApp.mBMapMan.init(env.mapKey, new MyGeneralListener())) {
                Toast.makeText(env.mContext.getApplicationContext(),
                        "BMapManager 初始化错误", Toast.LENGTH_SHORT).show();
            }
        }
        return BusOnlineApp.mBMapMan;
    }

    /**
     * The services are stopped before the map manager and databases are released. Any exception is
     * printed and swallowed, and env is cleared only when every earlier step succeeded, so a
     * failed destroy leaves init blocked.
     */
    private void _destroy() {
        try {
            Intent i = new Intent(mContext, BusOnlineAppService.class);
            mContext.stopService(i);

            i = new Intent(mContext, AlarmService.class);
            mContext.stopService(i);

            if (BusOnlineApp.mBMapMan != null) {
                BusOnlineApp.mBMapMan.destroy();
            }

            if (BusOnlineApp.mdb != null) {
                BusOnlineApp.mdb.close();
            }

            if (BusOnlineApp.mFdb != null) {
                BusOnlineApp.mFdb.close();
            }

            env = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startBusOnlineActivity() {
        checkEnv();

        Intent i = new Intent(env.mContext, MainActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity. CLEAR_TOP reuses an existing MainActivity and removes the screens
        // above it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        env.mContext.startActivity(i);
    }

    /**
     * Reads its context through the static env, so its toasts need env to be set.
     */
    static class MyGeneralListener implements MKGeneralListener {
        @Override
        public void onGetNetworkState(int iError) {
            // 2: network connection error
            if (iError == 2) {
                Toast.makeText(env.mContext.getApplicationContext(),
                        "您的网络出错啦！", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            if (iError == 300) {
                // 授权Key错误：
                Toast.makeText(env.mContext.getApplicationContext(),
                        "请输入正确的授权Key！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
