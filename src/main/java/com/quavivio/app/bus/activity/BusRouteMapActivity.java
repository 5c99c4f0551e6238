/*
 * Shows the transit route plan held in BusOnlineApp.mkTransitRoutePlan on a Baidu map and fits the
 * view to it. onCreate sets up the title, back button and map, draws the plan as a TransitOverlay
 * and zooms to that overlay's span. After a 400 ms delay it runs displayRouteTask, which gathers
 * the plan's points off the UI thread and reduces them to min/max latitude and longitude fields.
 * Back on the UI thread, the task zooms and centres the map on that box. The activity's lifecycle
 * callbacks are forwarded to the MapView, and a failure while building the overlay or gathering
 * points closes the activity.
 */
package com.quavivio.app.bus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class BusRouteMapActivity extends ExActivity implements View.OnClickListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();

    private MapView mMapView;
    private MapController mMapController;
    private Button backBtn;
    private TextView mTextViewTitle;
    /**
     * Rebuilt on every findDisplayArea call and read only by zoomToSpan.
     */
    private ArrayList<GeoPoint> zoomToSpanGeoPointList;

    /**
     * Bounding box in microdegrees (E6), written by zoomToSpan on the background thread and read
     * in onPostExecute, which AsyncTask runs only after doInBackground returns.
     */
    private int maxLat, maxLon;
    private int minLat, minLon;
    private GeoPoint busUserGeoPoint;

    private List<Overlay> mOverlays;
    /**
     * Start of the first route, kept as the centre to fall back on if fitting the box throws.
     */
    private GeoPoint startPointRoute;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_bus_route_map"));
        addBtnEvent();
        handler = new Handler();
        // onDestroy removes this pending Runnable, so the task is not started if the activity is
        // destroyed within the 400 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new displayRouteTask().execute();
            }
        }, 400);
    }

    private void addBtnEvent() {
        mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_activity_bus_route_map"));
        backBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        mMapView = (MapView) findViewById(ResUtil.getInstance(this).id("cx_bmapView"));
        mMapView.setBuiltInZoomControls(false);
        // Zoom 12 is kept only when there is no plan; otherwise zoomToSpan below replaces it.
        mMapView.getController().setZoom(12);
        mMapView.getController().enableClick(true);
        mMapController = mMapView.getController();
        if (BusOnlineApp.mkTransitRoutePlan != null) {
            try {
                TransitOverlay routeOverlay = new TransitOverlay(BusRouteMapActivity.this, mMapView);
                routeOverlay.setData(BusOnlineApp.mkTransitRoutePlan);
                // Clearing first leaves the route overlay as the only overlay on the map.
                mMapView.getOverlays().clear();
                mMapView.getOverlays().add(routeOverlay);
                mMapView.refresh();
                // First, coarse fit from the overlay's own spans; displayRouteTask refines zoom
                // and centre later.
                mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
            } catch (Exception e) {
                // Any failure while building the overlay closes the screen and shows a
                // network-error toast asking the user to view again.
                BusRouteMapActivity.this.finish();
                Toast.makeText(BusRouteMapActivity.this, "网络错误，请重新查看", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook forwards to the MapView before calling super.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mMapView.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        mMapView.destroy();
        super.onDestroy();
    }

    private void findDisplayArea() {
        try {
            zoomToSpanGeoPointList = new ArrayList<GeoPoint>();
            GeoPoint startPoint, endPoint;
            ArrayList<ArrayList<GeoPoint>> routePointLists;
            ArrayList<GeoPoint> linePoints;

            // The first pass adds each route's start, end and polyline points; the second adds
            // each line's boarding and alighting stop coordinates and its points. Null points are
            // skipped, but a null plan or list throws and is handled by the catch below.
            int numRoute = BusOnlineApp.mkTransitRoutePlan.getNumRoute();
            /**
             * 将路线点加入缩放列表
             */
            for (int i = 0; i < numRoute; i++) {
                // Only route 0 sets startPointRoute.
                if (i == 0)
                    startPointRoute = BusOnlineApp.mkTransitRoutePlan.getRoute(i).getStart();
                startPoint = BusOnlineApp.mkTransitRoutePlan.getRoute(i).getStart();
                endPoint = BusOnlineApp.mkTransitRoutePlan.getRoute(i).getEnd();
                if (startPoint != null)
                    zoomToSpanGeoPointList.add(startPoint);
                if (endPoint != null)
                    zoomToSpanGeoPointList.add(endPoint);
                routePointLists = BusOnlineApp.mkTransitRoutePlan.getRoute(i).getArrayPoints();
                for (ArrayList<GeoPoint> arrayList : routePointLists) {
                    for (GeoPoint geoPoint : arrayList) {
                        if (geoPoint != null) {
                            zoomToSpanGeoPointList.add(geoPoint);
                        }
                    }
                }
            }

            /**
             * 将路线上的站点加入缩放列表
             */
            int numLines = BusOnlineApp.mkTransitRoutePlan.getNumLines();
            for (int i = 0; i < numLines; i++) {
                startPoint = BusOnlineApp.mkTransitRoutePlan.getLine(i).getGetOnStop().pt;
                endPoint = BusOnlineApp.mkTransitRoutePlan.getLine(i).getGetOffStop().pt;
                if (startPoint != null)
                    zoomToSpanGeoPointList.add(startPoint);
                if (endPoint != null)
                    zoomToSpanGeoPointList.add(endPoint);
                linePoints = BusOnlineApp.mkTransitRoutePlan.getLine(i).getPoints();
                for (GeoPoint geoPoint : linePoints) {
                    if (geoPoint != null) {
                        zoomToSpanGeoPointList.add(geoPoint);
                    }
                }

            }
            // Turns the collected points into the min/max fields.
            zoomToSpan();
        } catch (Exception e) {
            // The error is logged and the activity is finished without a toast.
            Log.e(TAG,e.toString());
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button ids are resolved by name at run time, so the comparison goes through ResUtil
        // rather than a constant.
        if (id == ResUtil.getInstance(this).id("cx_left_button")) {
            this.finish();
        }
    }

    /**
     * Runs findDisplayArea in the background; the returned "ok" is never inspected.
     */
    class displayRouteTask extends AsyncTask<Void, Void, String> {

        public displayRouteTask() {
        }

        @Override
        protected String doInBackground(Void... params) {

            findDisplayArea();
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            try {
                if (mMapView == null) {
                    Log.d("", "map view is null.");
                    BusRouteMapActivity.this.finish();
                } else {
                    Log.d("", "map view is not null.");
                    int mapLatSpan, mapLonSpan;
                    int buslatSpan, buslonSpan;
                    mapLatSpan = mMapView.getLatitudeSpan();
                    mapLonSpan = mMapView.getLongitudeSpan();
                    float zoomLevel = mMapView.getZoomLevel();
                    // Example: minLat 39,900,000 and maxLat 39,950,000 give a span of 50,000,
                    // which is 0.05°. With an empty point list, MIN_VALUE minus MAX_VALUE wraps to
                    // 1, so both spans become 1.
                    buslatSpan = Math.abs(maxLat - minLat);
                    buslonSpan = Math.abs(maxLon - minLon);
                    mMapController.zoomToSpan(buslatSpan, buslonSpan);
                    mMapView.invalidate();
                    mapLatSpan = mMapView.getLatitudeSpan();
                    mapLonSpan = mMapView.getLongitudeSpan();
                    zoomLevel = mMapView.getZoomLevel();

                    // Re-reads the visible spans after zooming; if the box still exceeds either
                    // one and the zoom is below the maximum, the map steps out one level.
                    if ((buslatSpan > mapLatSpan || buslonSpan > mapLonSpan)
                            && zoomLevel < mMapView.getMaxZoomLevel()) {
                        mMapController.setZoom(zoomLevel - 1F);
                    }
                    // Midpoint of the box, e.g. (39,950,000 + 39,900,000) / 2 = 39,925,000. With
                    // an empty list, MAX_VALUE plus MIN_VALUE is -1, and -1 / 2 gives 0.
                    mMapController.setCenter(new GeoPoint((maxLat + minLat) / 2,
                            (maxLon + minLon) / 2));
                }
            } catch (Exception e) {
                // If fitting throws, the map is only recentred on the first route's start, when
                // one is known.
                if (startPointRoute != null) {
                    mMapController.setCenter(startPointRoute);
                }
            }
        }

    }

    private void zoomToSpan() {

        // Opposite extremes make the first point set both the minimum and the maximum.
        minLat = Integer.MAX_VALUE;
        maxLat = Integer.MIN_VALUE;
        minLon = Integer.MAX_VALUE;
        maxLon = Integer.MIN_VALUE;
        for (GeoPoint geoPoint : zoomToSpanGeoPointList) {
            int lon = geoPoint.getLongitudeE6();
            int lat = geoPoint.getLatitudeE6();
            maxLon = Math.max(lon, maxLon);
            maxLat = Math.max(lat, maxLat);
            minLon = Math.min(lon, minLon);
            minLat = Math.min(lat, minLat);
        }
    }

}
