/*
 * Shows the current bus line's path, stations, cars and the user's position on a Baidu map, and
 * lets the user pick a new reference station by tapping one. Setup reads the app-wide
 * BusOnlineApp.sCurrentBusLine, sCurrentStationRef and current location, plus a car list from the
 * intent. It then binds two service adapters. A station change rewrites the global reference
 * station, informs the alarm adapter and asks for bus tracking. Results come back through
 * callback, for cars and location, and through the onTrack methods, for car updates and errors.
 * Each of these redraws the overlays in place.
 */
package com.quavivio.app.bus.activity;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.map.CarOverlay;
import com.quavivio.app.bus.map.PathOverlay;
import com.quavivio.app.bus.map.StationOverlay;
import com.quavivio.app.bus.service.AlarmService;
import com.quavivio.app.bus.service.AlarmServiceAdapter;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class IntelligentLineMapActivity extends ExMapActivity implements ServiceAdapter.ServiceAdapterCallback, View.OnClickListener, AlarmService.ArriveNotifyListener {

    /**
     * Shows the distance from the user to the reference station; rewritten on each location result
     * of request type 1004.
     */
    private TextView distance;

    private ServiceAdapter mServiceAdapter;
    private AlarmServiceAdapter mAlarmServiceAdapter;

    private StationOverlay mStationOverlay;
    private CarOverlay mCarOverlay;
    private PathOverlay mPathOverlay;

    /**
     * The user's position, shared by the location overlay and the centering math; callback mutates
     * it in place and then sets it on the overlay again.
     */
    private LocationData locData;
    private MyLocationOverlay mMyLocationOverlay;

    private Drawable stationMarker;

    private Drawable carMarker;
    private Resources res;
    private Button backBtn;

    /**
     * Set once the user picks another reference station; onBackPressed reads it to choose the
     * result code.
     */
    private boolean isChanged;

    /**
     * Map type name sent with every station change and bus-track request.
     */
    private String mapType = "BAIDU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_line_map"));
        // Any exception in setup, for instance a null current bus line or reference station
        // dereferenced in initLayout, is printed and the activity finishes. initLayout runs before
        // mAlarmServiceAdapter is assigned, which works because the station listener only reads it
        // on later taps.
        try {
            initLayout();
            mServiceAdapter = new ServiceAdapter(this, this);
            mServiceAdapter.doBindService();

            mAlarmServiceAdapter = new AlarmServiceAdapter(this, this);
            mAlarmServiceAdapter.doBindService();

            BusOnlineEnv.onEvent(this, "ev_map");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    private void initLayout() {
        res = getResources();
        ((TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"))).setText("查看地图");
        distance = (TextView) findViewById(ResUtil.getInstance(this).id("cx_distance"));
        backBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        mMapView.getController().enableClick(true);

        mMyLocationOverlay = new MyLocationOverlay(mMapView);
        locData = new LocationData();
        /**
         * 设定初始位置
         */
        locData.latitude = BusOnlineApp.getCurrentLocation().getLatitude();
        locData.longitude = BusOnlineApp.getCurrentLocation().getLongitude();
        locData.direction = BusOnlineApp.getCurrentLocation().getDerect();
        mMyLocationOverlay.setData(locData);
        mMapView.getOverlays().add(mMyLocationOverlay);

        mPathOverlay = new PathOverlay(mMapView, BusOnlineApp.sCurrentBusLine.path, false);
        mMapView.getOverlays().add(mPathOverlay);
        stationMarker = res.getDrawable(ResUtil.getInstance(this).drawable("cx_bus_station_marker"));
        carMarker = res.getDrawable(ResUtil.getInstance(this).drawable("cx_bus_ico"));

        mStationOverlay = new StationOverlay(this, stationMarker, mMapView, BusOnlineApp.sCurrentBusLine.station,
        		false);
        mStationOverlay.setChangeRefStationable(true);
        // Highlights the app-wide reference station at start, so sCurrentStationRef must be
        // non-null here.
        mStationOverlay.setToRefStation(BusOnlineApp.sCurrentStationRef.id);
        mStationOverlay.setOnChangeRefStationListener(new StationOverlay.OnChangeRefStationListener() {

            @Override
            public void onChanged(int position, BusStation currentStation) {
                // A null station is ignored. Otherwise the global reference station is replaced
                // and the alarm adapter is told. A new bus-track request for that station is sent
                // only while a bus line is current.
                if (currentStation != null) {
                    isChanged = true;
                    BusOnlineApp.sCurrentStationRef = currentStation;
                    mAlarmServiceAdapter.changeStation(currentStation.id, mapType);
                    if(BusOnlineApp.sCurrentBusLine != null){
                    	mServiceAdapter.busTrack("",
                            BusOnlineApp.sCurrentBusLine.line_id, currentStation.id,
                            mapType);
                    }
                }
            }

        });
        mMapView.getOverlays().add(mStationOverlay);
        mCarOverlay = new CarOverlay(this, carMarker, mMapView);
        ArrayList<Car> cars = (ArrayList<Car>) getIntent().getSerializableExtra("CARS");
        mCarOverlay.setCars(cars);
        mMapView.getOverlays().add(mCarOverlay);
        // The first car is tapped only when the intent carried at least one; a missing or empty
        // CARS extra skips the tap.
        if (cars != null && cars.size() > 0) {
            mCarOverlay.onTap(0);
        }

        /**
         * 将中心点设定到站点范围与当前位置的中心
         */
        Rect rect = new Rect(mStationOverlay.getBound());
        // Longitude and latitude become micro-degree ints in x and y, and the station bounds grow
        // to include the user. For example, bounds spanning x 116300000 to 116400000 and a user at
        // 116.5 widen the right edge to 116500000, so centerX becomes 116400000.
        rect.union((int) (locData.longitude * 1E6), (int) (locData.latitude * 1E6));
        mMapView.getController().setZoom(13.0f);
        mMapView.getController().setCenter(new GeoPoint(rect.centerY(), rect.centerX()));
        mMapView.refresh();

    }

    @Override
    protected void onDestroy() {
        // Overlays are destroyed and nulled first. Unbinding sits in a try block so that a failure
        // there still reaches super.onDestroy.
        if (mCarOverlay != null) {
            mCarOverlay.destroy();
            mCarOverlay = null;
        }
        if (mStationOverlay != null) {
            mStationOverlay.destroy();
            mStationOverlay = null;
        }
        if (mPathOverlay != null) {
            mPathOverlay.destroy();
            mPathOverlay = null;
        }
        try {
            if (mServiceAdapter != null) {
                mServiceAdapter.doUnbindService();
                mServiceAdapter = null;
            }
            if (mAlarmServiceAdapter != null) {
                mAlarmServiceAdapter.doUnbindService();
                mAlarmServiceAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void serviceReady() {
    }

    @Override
    public void onBackPressed() {
        // Callers get RESULT_OK only after a station change; otherwise the default result is left
        // unchanged.
        if (isChanged)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getInstance(this).id("cx_left_button")) {
            // Going through onBackPressed means the on-screen back button sets the same result
            // code as the system back key.
            onBackPressed();
        }
    }

    @Override
    public void callback(int rid, Result result) {

        if (result != null) {
            // An arg2 of -1 is reported as a network error for every request type and skips all
            // other handling.
            if (result.arg2 == -1) {
                Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
            } else {
                if (result.requestType == 1007) {
                    if (result.obj != null) {
                        BusLineJSONResponse response = ((BusLineJSONResponse) result.obj);
                    } else {
                        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (result.requestType == 1006) {
                    // Type 1006 carries a car list. On success it replaces the cars, taps the
                    // first one when any exist and redraws; a failed response shows its server
                    // message.
                    if (result.obj != null) {
                        CarListJSONResponse response = ((CarListJSONResponse) result.obj);
                        if (response.success) {
                            mCarOverlay.setCars(response.busCarList);
                            if (mCarOverlay.size() > 0) {
                                mCarOverlay.onTap(0);
                            }
                            mMapView.refresh();

                        } else {
                            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                } else if (result.requestType == 1004) {
                    System.out.println("update my postion");
                    // Type 1004 carries a BDLocation; a null location leaves the map and distance
                    // text unchanged.
                    BDLocation location = (BDLocation) result.obj;
                    if (location != null) {
                        locData.latitude = location.getLatitude();
                        locData.longitude = location.getLongitude();
                        locData.direction = location.getDerect();

                        mMyLocationOverlay.setData(locData);

                        if (BusOnlineApp.sCurrentStationRef != null) {
                            // Distance is computed only when a reference station exists, passing
                            // longitude before latitude for both points. GPS fixes also show
                            // coordinates and fix time, while other fixes show only metres to one
                            // decimal, e.g. 352.46 becomes 352.5.
                            float dis = LatLonUtil.getDistance(location.getLongitude(), location.getLatitude(),
                                    BusOnlineApp.sCurrentStationRef.lng, BusOnlineApp.sCurrentStationRef.lat);
                            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                                distance.setText(String.format(
                                        "%1$.1f米 lat:%2$f lng:%3$f 时间:%4$s", dis,
                                        location.getLatitude(), location.getLongitude(),
                                        location.getTime()));
                            } else {
                                distance.setText(String.format("%1$.1f米", dis));
                            }
                        }
                        if (mMapView != null) {
                            mMapView.refresh();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onTrackStop() {

    }

    @Override
    public void onTrackResult(ArrayList<Car> cars) {
        // A non-empty list replaces the cars unless its first car has id -520. Then, if a car
        // popup is open with a selection, that index is tapped again so the popup follows the new
        // data. An error from that tap is printed, and the map still redraws.
        if(cars.size() > 0 && (cars.get(0).carid != -520)){
            mCarOverlay.setCars(cars);
            try {
                if (mCarOverlay.isPopupShow() && mCarOverlay.getSelected() != -1) {
                    mCarOverlay.onTap(mCarOverlay.getSelected());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMapView.refresh();
        }else{
            // 列表为空或首辆车id为-520时清空车辆
            mCarOverlay.setCars(new ArrayList<Car>());
            mMapView.refresh();
        }
    }

    @Override
    public void onTrackError(int code) {
        // Codes -14 through -10 inclusive get the network message; for example -12 does, while -9
        // or -15 show the raw code.
        if ((code >= -14 && code <= -10)) {
            Toast.makeText(this, "刷新车辆数据失败:网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "刷新车辆数据失败:" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTrackPause() {

    }

    @Override
    public void onTrackStart() {

    }

}
