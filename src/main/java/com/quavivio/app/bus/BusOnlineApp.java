/*
 * Application-wide state shared by every screen through static fields: the map manager, the two
 * databases, the network helper and the API client, which BusOnlineEnv fills in at startup, plus
 * the arrival-alarm settings, the line, station and cars currently shown, route-plan nodes and
 * several cached lists. Most getters create an empty object on first read and keep it, so callers
 * of those getters receive a non-null object. The exception is getCurrentLocation, which never
 * stores its placeholder.
 */
package com.quavivio.app.bus;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusLineHistory;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.BusStationNames;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.service.BusOnlineAPIClient;
import com.quavivio.app.bus.service.BusOnlineDatabase;
import com.quavivio.app.bus.service.FavouriteStationsDB;
import com.quavivio.app.bus.util.NetworkUtil;

import java.util.ArrayList;

public class BusOnlineApp {
    private static final String TAG = BusOnlineApp.class.getSimpleName();
    public static BMapManager mBMapMan = null;

    public static BusOnlineDatabase mdb;

    public static FavouriteStationsDB mFdb;

    public static NetworkUtil nwmgr;

    public static BusOnlineAPIClient mApiClient;

    public static BusStation sAlarmStation;
    /**
     * Holds one of the three ALARM_ constants below. It starts as ALARM_TIME until BusOnlineEnv
     * reads the saved preferences and may change it.
     */
    public static int alarmType = BusOnlineApp.ALARM_TIME;
    public static final int ALARM_DIST = 1;
    public static final int ALARM_TIME = 2;
    public static final int ALARM_UNCHECKED = 3;
    /**
     * alarmDist is a station count and alarmTime a minute count. Each is looked up in the Constant
     * arrays by a saved index, and each stays 0 until that lookup happens.
     */
    public static int alarmDist = 0;
    public static int alarmTime = 0;

    public static MKTransitRoutePlan mkTransitRoutePlan;

    public static ArrayList<MKTransitRoutePlan> TRANSIT_ROUTE_PLANL_IST;

    public static BusLine sCurrentBusLine;
    public static BusStation sCurrentStationRef;
    public static ArrayList<Car> sCurrentCars;

    /**
     * These nodes are reached only through the accessors below. A setter may store null, and the
     * next get then replaces it with a new empty node.
     */
    private static MKPlanNode BUS_STARTNODE;
    private static MKPlanNode BUS_ENDNODE;

    private static BDLocation currentLocation;

    public static BusStation sSelectedStationLocation; // 选择地图站点的位置

    public static String strAddr;// 选择地图时,传递的地图地址信息

    public static String cityName;
    public static String lastTime;
    public static String versionName;

    /**
     * These lists are created eagerly, so callers can read or add to them without a null check.
     */
    public static ArrayList<BusLine> openlines = new ArrayList<BusLine>();

    public static ArrayList<BusLineHistory> searchHistroyList = new ArrayList<BusLineHistory>();
    public static ArrayList<BusLineHistory> transferLineHistoryList = new ArrayList<BusLineHistory>();

    public static ArrayList<BusStation> busStationsList = new ArrayList<BusStation>();
    public static ArrayList<BusStation> nearByBusStationsList = new ArrayList<BusStation>();

    /**
     * Stays null until getBusStationNames creates an empty instance or setBusStationNames stores
     * one; BusOnlineEnv stores the copy it loads from bus_stations.dat.
     */
    public static BusStationNames busStationNames = null;

    public static MKPlanNode getStartPlanNode() {
        if (BUS_STARTNODE == null) {
            BUS_STARTNODE = new MKPlanNode();
        }
        return BUS_STARTNODE;
    }

    public static MKPlanNode getEndPlanNode() {
        if (BUS_ENDNODE == null) {
            BUS_ENDNODE = new MKPlanNode();
        }
        return BUS_ENDNODE;

    }

    public static void setStartPlanNode(MKPlanNode startNode) {
        BUS_STARTNODE = startNode;
    }

    public static void setEndPlanNode(MKPlanNode endNode) {
        BUS_ENDNODE = endNode;
    }

    public static BDLocation getCurrentLocation() {
        if (currentLocation == null) {
            // no location yet: return a fresh (0, 0) location without storing it
            BDLocation location = new BDLocation();
            location.setLatitude(0.0d);
            location.setLongitude(0.0d);
            return location;
        }
        return currentLocation;
    }

    /**
     * Unlike getCurrentLocation, this getter keeps the new empty station, so later callers share
     * and edit the same object.
     */
    public static BusStation getSelectedStationLocation() {
        if (sSelectedStationLocation == null) {
            sSelectedStationLocation = new BusStation();
        }
        return sSelectedStationLocation;
    }

    public static void setCurrentLocation(BDLocation curlocation) {
        currentLocation = curlocation;
    }

    public static BusStationNames getBusStationNames() {
        if (busStationNames == null) {
            busStationNames = new BusStationNames();
        }

        return busStationNames;
    }

    public static void setBusStationNames(BusStationNames busStationNames) {
        BusOnlineApp.busStationNames = busStationNames;
    }
}
