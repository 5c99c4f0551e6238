/*
 * Shows public-transit route plans between the start and end nodes stored in BusOnlineApp, in an
 * expandable list where consecutive plans with matching boarding and alighting stops are grouped
 * under one entry. On create it binds the views, sets up an MKSearch whose listener handles
 * transit-search and reverse-geocode results, then builds the list from the app-wide plan list and
 * reveals the policy bar. Tapping a policy button starts a new transit search with that policy,
 * and the callback refills the shared plan list, regroups it, passes it to the adapter and
 * highlights the chosen button. Reverse geocoding runs only while the stored city or address is
 * blank, and fills those static fields.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.adapter.BusRouteListAdapter;
import com.quavivio.app.bus.bean.MKRoutesModel;
import com.quavivio.app.bus.bean.MkLinesModel;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class QueryTransferPlanActivity extends Activity implements View.OnClickListener{
    private final String TAG = this.getClass().getName();

    private TextView mTextViewTitle;
    private Button backBtn;
    
    private ExpandableListView busRouteListView;
    
    private LinearLayout busRouteTransitPolicylay;

    private RelativeLayout busRouteTimeFirstBtn;
    private ImageView busRouteTimeFirstIv;
    
    private RelativeLayout busRouteTransferFirstBtn;
    private ImageView busRouteTransferFirstIv;
    
    private RelativeLayout busRouteWalkFirstBtn;
    private ImageView busRouteWalkFirstIv;
    
    private RelativeLayout busRouteNoSubwayBtn;
    private ImageView busRouteNoSubwayIv;
    
    /**
     * Read from BusOnlineApp in startSearch and reused unchanged by every policy search.
     */
    private MKPlanNode startNode;
    private MKPlanNode endNode;
    
    private MKSearch mkSearch;
    
    /**
     * Holds the same list object as BusOnlineApp.TRANSIT_ROUTE_PLANL_IST, so clearing and
     * refilling it in the transit callback also changes the app-wide list.
     */
    private ArrayList<MKTransitRoutePlan> mkTransitRoutePlanList;
    
    /**
     * Grouped form of the plan list, rebuilt by sortRoutPlanList after each successful search and
     * handed to the adapter.
     */
    private ArrayList<MKRoutesModel> mArraylistRoutesModel;
    
    /**
     * Policy of the most recent button search (3 to 6), 0 until a button is tapped; the transit
     * callback reads it to pick which icon shows as selected.
     */
    private int curTransitPolicy;
    
    /**
     * A new dialog is created for each search; it is dismissed by the transit callback or in
     * onDestroy.
     */
    private ProgressDialog mProgressDialog;
    
    private BusRouteListAdapter busRouteListAdapter2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_transfer_plan"));

        // Views must be bound first, because initMKSearch's callbacks, initView and setListener
        // all dereference these fields.
        findViewById();
        
        initMKSearch();
        
        initView();
        setListener();
    }

    private void findViewById() {
        mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        backBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        
        busRouteListView = (ExpandableListView) findViewById(ResUtil.getInstance(this).id("cx_busRouteListView"));
        
        busRouteTransitPolicylay = (LinearLayout) findViewById(ResUtil.getInstance(this).id("cx_busRouteTransitPolicylay"));
        
        busRouteTimeFirstBtn = (RelativeLayout) findViewById(ResUtil.getInstance(this).id("cx_busRouteTimeFirstBtn"));
        busRouteTimeFirstIv = (ImageView) findViewById(ResUtil.getInstance(this).id("cx_busRouteTimeFirstIv"));
        
        busRouteTransferFirstBtn = (RelativeLayout) findViewById(ResUtil.getInstance(this).id("cx_busRouteTransferFirstBtn"));
        busRouteTransferFirstIv = (ImageView) findViewById(ResUtil.getInstance(this).id("cx_busRouteTransferFirstIv"));
        
        busRouteWalkFirstBtn = (RelativeLayout) findViewById(ResUtil.getInstance(this).id("cx_busRouteWalkFirstBtn"));
        busRouteWalkFirstIv = (ImageView) findViewById(ResUtil.getInstance(this).id("cx_busRouteWalkFirstIv"));
        
        busRouteNoSubwayBtn = (RelativeLayout) findViewById(ResUtil.getInstance(this).id("cx_busRouteNoSubwayBtn"));
        busRouteNoSubwayIv = (ImageView) findViewById(ResUtil.getInstance(this).id("cx_busRouteNoSubwayIv"));
    }

    private void initView() {
        mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_activity_transfer_plan"));
        backBtn.setVisibility(View.VISIBLE);
        
        busRouteListView.setFadingEdgeLength(0);  
        busRouteListView.setCacheColorHint(0);  
        busRouteListView.setSelector(new ColorDrawable(0));  
        busRouteListView.setDividerHeight(0);
        busRouteListView.setGroupIndicator(getResources().getDrawable(ResUtil.getInstance(this).drawable("cx_group_indicator")));
        
        // Place the group indicator at the right edge
    	BitmapFactory.Options o = new BitmapFactory.Options();
    	// Decoding at the default density gives the arrow's width in density-independent units,
    	// which is then converted to pixels with the same helper used for the padding.
    	o.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
		Bitmap  bmp = BitmapFactory.decodeResource(getResources(), ResUtil.getInstance(this).drawable("cx_arrow_up"), o);
		int w = CommonUtil.convertDIP2PX(this, bmp.getWidth());
		Point theScreen = CommonUtil.getScreentDimention(this);
		int padding = CommonUtil.convertDIP2PX(this, 9);
		// Bounds are measured from the screen's right edge; e.g. screen x 720, w 30 and padding 18
		// give left 720-30-18-10 = 662 and right 720-18 = 702.
		busRouteListView.setIndicatorBounds(theScreen.x-w-padding-10, theScreen.x-padding);
		
		// Kept hidden until startSearch has attached the adapter.
		busRouteTransitPolicylay.setVisibility(View.GONE);
		
		startSearch();
    }
    
    @Override
    protected void onDestroy() {
    	// Dismissing before the window goes away keeps Android from reporting a leaked dialog
    	// window.
    	if (mProgressDialog != null && mProgressDialog.isShowing()) {
    		mProgressDialog.dismiss();
    	}
    	super.onDestroy();
    	mkSearch = null;
    }

    private void setListener() {
        backBtn.setOnClickListener(this);
        
        busRouteTimeFirstBtn.setOnClickListener(this);
        busRouteTransferFirstBtn.setOnClickListener(this);
        busRouteWalkFirstBtn.setOnClickListener(this);
        busRouteNoSubwayBtn.setOnClickListener(this);
    }
    
    private void startSearch() {
    	startNode = BusOnlineApp.getStartPlanNode();
        endNode = BusOnlineApp.getEndPlanNode();
        
    	// Uses plans already fetched and stored on BusOnlineApp; no search request is made here.
    	mkTransitRoutePlanList = BusOnlineApp.TRANSIT_ROUTE_PLANL_IST;
    	
    	mArraylistRoutesModel = sortRoutPlanList(mkTransitRoutePlanList);
    	
    	busRouteListAdapter2 = new BusRouteListAdapter(this, mArraylistRoutesModel);
    	busRouteListView.setAdapter(busRouteListAdapter2);
    	
    	// The policy bar appears only once a list is bound.
    	if (busRouteTransitPolicylay.getVisibility() == View.GONE) {
    		busRouteTransitPolicylay.setVisibility(View.VISIBLE);
    	}
    }
    
    private void initMKSearch() {
    	mkSearch = new MKSearch();
    	// 注意，mkSearch中的所有的事件监听都通过该listener返回结果，您可根据不同的返回值进行不同的操作
    	mkSearch.init(BusOnlineEnv.getBMapMan(), new MKSearchListener() {

    		@Override
    		public void onGetPoiDetailSearchResult(int type, int iError) {
    		}

    		@Override
    		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
    		}

    		/**
    		 * 在此处理换乘路线搜索结果
    		 */
    		@Override
    		public void onGetTransitRouteResult(MKTransitRouteResult result,
    				int iError) {
    			// The dialog is closed first so it never stays up, even when the result is
    			// rejected below.
    			if (mProgressDialog != null && mProgressDialog.isShowing()) {
    				mProgressDialog.dismiss();
    			}
    			
    			// On failure the list, the shared plan list and the icons are left as they were.
    			if ((result == null) || (iError != 0)) {
    				Toast.makeText(QueryTransferPlanActivity.this, "获取公交换乘信息失败", Toast.LENGTH_SHORT).show();
    				return;
    			}

    			// All four icons are reset before one is marked, so at most one shows as selected;
    			// with curTransitPolicy still 0 none is marked.
    			busRouteTimeFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_normal"));
    			busRouteTransferFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_normal"));
    			busRouteWalkFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_normal"));
            	busRouteNoSubwayIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_normal"));

    			if (curTransitPolicy == 3) {
    				busRouteTimeFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_selected"));
    			} else if (curTransitPolicy == 4) {
    				busRouteTransferFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_selected"));
    			} else if (curTransitPolicy == 5) {
    				busRouteWalkFirstIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_selected"));
    			} else if (curTransitPolicy == 6) {
    				busRouteNoSubwayIv.setBackgroundResource(ResUtil.getInstance(QueryTransferPlanActivity.this).drawable("cx_bus_route_transit_selected"));
    			}
    			
    			// The results replace the shared list in place; e.g. a result with 4 plans leaves
    			// exactly those 4 in order.
    			mkTransitRoutePlanList.clear();
    			int planNum = result.getNumPlan();
    			for (int i = 0; i < planNum; i ++) {
    				mkTransitRoutePlanList.add(result.getPlan(i));
    			}
    			mArraylistRoutesModel = null;
    			// The list is regrouped and the adapter gets the new data set; the adapter itself
    			// is kept, not recreated.
    			mArraylistRoutesModel = sortRoutPlanList(mkTransitRoutePlanList);
    			busRouteListAdapter2.setDateSet(mArraylistRoutesModel);
    		}

    		@Override
    		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
    				int iError) {
    		}

    		@Override
    		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
    				int iError) {
    		}

    		/**
    		 * 在此处理地址反编码结果
    		 */
    		@Override
    		public void onGetAddrResult(MKAddrInfo result, int iError) {
    			if ((result == null) || (iError != 0)) {
    				Toast.makeText(QueryTransferPlanActivity.this, "获取城市信息失败", Toast.LENGTH_SHORT).show();
    				return;
				}
    			
    			// The city is overwritten only when non-null, so an earlier value survives a
    			// result without one.
    			MKGeocoderAddressComponent addressComponents = result.addressComponents;
    			if (addressComponents != null) {
    				if (addressComponents.city != null) {
    					BusOnlineApp.cityName = result.addressComponents.city;
    				}
    				
    				// District, street and street number are joined with no separators, skipping
    				// null parts; if all are null an empty string is stored, so the next
    				// initMKSearch will geocode again.
    				String strAddr = "";
    				
    		        if (addressComponents.district != null) {
    		        	strAddr += addressComponents.district;
    		        }
    		        if (addressComponents.street != null) {
    		        	strAddr += addressComponents.street;
    		        }
    		        if (addressComponents.streetNumber != null) {
    		        	strAddr += addressComponents.streetNumber;
    		        }
    		        
    		        BusOnlineApp.strAddr = strAddr;
				}
    		}

    		@Override
    		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
    		}

    		@Override
    		public void onGetSuggestionResult(MKSuggestionResult result,
    				int iError) {
    		}

    		@Override
    		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
    		}

    	});

    	// Geocoding is requested only when city or address is null or blank and a current location
    	// exists; otherwise the stored values are used as they are.
    	if (((BusOnlineApp.cityName == null) || ("".equals(BusOnlineApp.cityName.trim()))) ||
		((BusOnlineApp.strAddr == null) || ("".equals(BusOnlineApp.strAddr.trim())))) {
			if (BusOnlineApp.getCurrentLocation() != null) {
	    		// Degrees are scaled to integer micro-degrees, e.g. latitude 31.2 becomes
	    		// 31200000, then converted from WGS-84 to Baidu's coordinate system before the
	    		// lookup.
	    		mkSearch.reverseGeocode(LatLonUtil.fromWgs84ToBaidu(new GeoPoint((int)(BusOnlineApp.getCurrentLocation().getLatitude() * 1E6),
		                (int)(BusOnlineApp.getCurrentLocation().getLongitude() * 1E6))));
			}
		}
    }
    
	@Override
	public void onClick(View v) {
		// The back button closes the screen; each policy button maps to a fixed policy value:
		// time-first 3, transfer-first 4, walk-first 5, no-subway 6.
		if (v.getId() == ResUtil.getInstance(this).id("cx_left_button")) {
			finish();
		} else {
			if (v.getId() == ResUtil.getInstance(this).id("cx_busRouteTimeFirstBtn")) {
				performBusRouteSearch(3);
            } else if (v.getId() == ResUtil.getInstance(this).id("cx_busRouteTransferFirstBtn")) {
            	performBusRouteSearch(4);
            } else if (v.getId() == ResUtil.getInstance(this).id("cx_busRouteWalkFirstBtn")) {
            	performBusRouteSearch(5);
            } else if (v.getId() == ResUtil.getInstance(this).id("cx_busRouteNoSubwayBtn")) {
            	performBusRouteSearch(6);
            }
		}
	}
	
	private void performBusRouteSearch(int transitPolicy) {
		// The dialog is indeterminate and cancelable, so the back key can close it while the
		// search keeps running.
		mProgressDialog = ProgressDialog.show(QueryTransferPlanActivity.this, "", "正在搜索您所需的信息...", true, true);
    	
    	curTransitPolicy = transitPolicy;
    	mkSearch.setTransitPolicy(curTransitPolicy);
    	// Results arrive asynchronously through onGetTransitRouteResult; the city is whatever
    	// BusOnlineApp.cityName holds at this moment.
    	mkSearch.transitSearch(BusOnlineApp.cityName, startNode, endNode);
	}
	
	/**
	 * Groups consecutive plans: each new plan is compared with the first plan of the current group
	 * and, when isRouteLinesSame holds, its lines are folded in as an extra MkLinesModel;
	 * otherwise the group is closed and a new one starts. E.g. plans A, B, C with B matching A and
	 * C not give two groups: A carrying B's lines, then C.
	 */
	private ArrayList<MKRoutesModel> sortRoutPlanList(
			ArrayList<MKTransitRoutePlan> routePlanList) {
		ArrayList<MKRoutesModel> mArrayListRoutesModel = new ArrayList<MKRoutesModel>();
		try {
			if (routePlanList.size()> 0) {
				MKRoutesModel lastRouteModel = new MKRoutesModel();
				lastRouteModel.setRoutePlan(routePlanList.get(0));
				for (int i = 1; i < routePlanList.size(); i++) {
					MKTransitRoutePlan mkRoutePlanTemp = routePlanList.get(i);
					// Comparison is always against the group's first plan, not the plan just
					// before.
					if (isRouteLinesSame(lastRouteModel.getRoutePlan(), mkRoutePlanTemp)) {
						mergeMKLines(lastRouteModel,mkRoutePlanTemp);
						
					} else {
						mArrayListRoutesModel.add(lastRouteModel);
						lastRouteModel = new MKRoutesModel();
						lastRouteModel.setRoutePlan(routePlanList.get(i));
					}
				}
				mArrayListRoutesModel.add(lastRouteModel);
				return mArrayListRoutesModel;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			finish();
		}
		// Reached for an empty input, returning an empty list.
		return mArrayListRoutesModel;
	}

	private void displayRoutes() {
		for (int i = 0; i < 3; i ++) {
			MKTransitRoutePlan mkTransitRoutePlan = mkTransitRoutePlanList .get(i);
			int numLines = mkTransitRoutePlan.getNumLines();
			String s = "";
			s += "" + i + ": ";
			for (int j = 0; j < numLines; j++) {
				MKLine line = mkTransitRoutePlan.getLine(j);
				MKPoiInfo mkPoiInfoOneOn = line.getGetOnStop();
				MKPoiInfo mkPoiInfoOneOff = line.getGetOffStop();
				s += "On=" + mkPoiInfoOneOn.name + ", off=" + mkPoiInfoOneOff.name + ". ";
			}
			s += "\n";
		}
	}

	/**
	 * Each line of the plan is copied into a fresh MkLinesModel that is appended to the group; the
	 * plan itself is not stored in the group.
	 */
	private void mergeMKLines(MKRoutesModel lastRouteModel, MKTransitRoutePlan mkRoutePlanTemp) {
		MkLinesModel lineModel = new MkLinesModel();
		for (int i = 0; i < mkRoutePlanTemp.getNumLines(); i ++) {
			lineModel.addLine(mkRoutePlanTemp.getLine(i));
		}
		lastRouteModel.addLinesModel(lineModel);
	}

	/**
	 * Plans match when they have the same number of lines and, at each position, both the boarding
	 * and alighting stop names are equal, or the second plan's line has null points, in which case
	 * that position is skipped.
	 */
	private boolean isRouteLinesSame(MKTransitRoutePlan mkRoutePlanOne, MKTransitRoutePlan mkRoutePlanTwo) {
		boolean flag = false;
		int numLinesOne = mkRoutePlanOne.getNumLines();
		int numLinesTwo = mkRoutePlanTwo.getNumLines();
		if (numLinesOne == numLinesTwo) {
			for (int i = 0; i < numLinesOne; i++) {
				MKLine lineOne = mkRoutePlanOne.getLine(i);
				MKLine lineTwo = mkRoutePlanTwo.getLine(i);
				MKPoiInfo mkPoiInfoOneOn = lineOne.getGetOnStop();
				MKPoiInfo mkPoiInfoOneOff = lineOne.getGetOffStop();
				MKPoiInfo mkPoiInfoTwoOn = lineTwo.getGetOnStop();
				MKPoiInfo mkPoiInfoTwoOff = lineTwo.getGetOffStop();
				// Stop names are compared with equals, so a null name on the first plan's stop
				// would throw; sortRoutPlanList catches that.
				if (mkPoiInfoOneOn.name.equals(mkPoiInfoTwoOn.name)) {
					if (mkPoiInfoOneOff.name.equals(mkPoiInfoTwoOff.name)) {
					} else {
						if (lineTwo.getPoints() == null) {
							continue;
						}
						// The first position whose names differ and whose line has points ends the
						// check with false.
						return flag;
					}
				} else {
					if (lineTwo.getPoints() == null) {
						continue;
					}
					return flag;
				}
			}
			
			// Set only after every position has passed; differing line counts skip the loop and
			// return false.
			flag = true;
		}
		return flag;
	}
	
}
