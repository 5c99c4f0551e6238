/*
 * Shows a map that starts at a saved or fallback position, waits for the first location fix, then
 * fetches nearby addresses over SOAP and places a marker for each. Each marker has a popup that
 * opens route guidance. The first fix goes through handler: message 100 centers the map and starts
 * GetDataThread, and that thread's MSG_OK then builds the popup view, the markers and the
 * my-location overlay, in that order. A separate search flow uses stacked panels. Panel 1 picks
 * the start, the end and the travel mode, panel 2 runs place searches as the user types, and panel
 * 4 lists the steps of a computed route that goMap can draw. Worker threads hand their results to
 * searchHandler or handler before any view is touched.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.core.PoiItem;
import com.mapabc.mapapi.location.LocationManagerProxy;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapActivity;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.mapabc.mapapi.map.Overlay;
import com.mapabc.mapapi.map.RouteMessageHandler;
import com.mapabc.mapapi.map.RouteOverlay;
import com.mapabc.mapapi.poisearch.PoiPagedResult;
import com.mapabc.mapapi.poisearch.PoiSearch;
import com.mapabc.mapapi.route.Route;
import com.mapabc.mapapi.route.Segment;
import com.sollavan.mcd.util.JSONParserUtil;
import com.sollavan.mcd.util.SharedPreferencesUtil;
import com.sollavan.mcd.vo.simplepage.AddressInfo;
import com.sollavan.mcd.vo.simplepage.SimplePageMapItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMapVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.adapter.Search4Adaper;
import com.sollavan.mcd2.zhsz.function.FunctionPublic;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.compress.utils.IOUtils;

public class SimplePageMap extends MapActivity implements LocationListener,View.OnClickListener,AdapterView.OnItemClickListener,RouteMessageHandler{
	
	protected static final String TAG = "SimplePageMap";
	public MapView mMapView;

	private SimplePageMapVo pageVo;

	/**
	 * Result codes for handler: GetDataThread sends MSG_OK or MSG_FAILURE, and onLocationChanged
	 * sends the value of MSG_GET_LOCATION_OK as the literal 100.
	 */
	private static final int MSG_FAILURE = -1;
	private static final int MSG_OK = 1;
	private static final int MSG_GET_LOCATION_OK = 100;
	
	private Geocoder geocoder;
	public MapController mMapController;
	
	private List<AddressInfo> addressList;
	private List<SimplePageMapItemVo> itemVoList;
	/**
	 * Latest fix as decimal-degree strings, null until onLocationChanged runs; initLocation,
	 * initData, searchRoute and the popup click all read these fields.
	 */
	private String defaultLat;
	private String defaultLng;
	private Handler handler;

    /**
     * Makes only the first fix save the position and start the address load.
     */
    private boolean isFirstEnter = true;
    private Button myLocationBtn;
	private LinearLayout mapTopLayout;
	private ImageView leftBtn;
	private ImageView middleBtn;
    private ImageView rightBtn;
    private Button searchBtn;
    private Button trafficBtn;
    /**
     * Mirrors the traffic layer, which onCreate switches on, so the first tap on the traffic
     * button turns it off.
     */
    private boolean isTrafficOn = true;
    private View mPopView;
    GeoPoint geoPoint;
    List<Overlay> list ;
    private LocationManagerProxy locationManager = null;
    private LocationListenerProxy mLocationListener = null;
    private MyLocationOverlay mLocationOverlay;
	private String bestProvider;
	
	private RelativeLayout search1RL;
	private Button search1BackBtn;
	private Button search1FromBtn;
	private Button search1ToBtn;
	private Button search1CarBtn;
	private Button search1BusBtn;
	private Button search1RouteBtn;
	
	private RelativeLayout search2RL;
	private Button search2BackBtn;
	private EditText search2ET;
	private ListView search2ListView;
	
	private RelativeLayout search3RL;
	private Button search3BackBtn;
	private ImageView search3ToolIV;
	private TextView search3FromTV;
	private TextView search3ToTV;
	private TextView search3ToolTV;
	private ListView search3ListView;
	
	private RelativeLayout search4RL;
	private Button search4BackBtn;
	private Button search4GoMapBtn;
	private TextView search4From1TV;
	private TextView search4To1TV;
	private TextView search4MinTV;
	private TextView search4From2TV;
	private TextView search4To2TV;
	private ListView search4ListView;
	
	/**
	 * Which end panel 2 is editing; it is read when search results arrive and again when a
	 * suggestion is picked.
	 */
	private boolean isFrom = true;
	/**
	 * Travel mode, mapped to calculation mode 10 or 0 in searchRouteResult; goMap also uses it to
	 * choose the car or bus paint.
	 */
	private boolean isCar = true;
	/**
	 * True while the search panels are open; onPause and onResume use it to decide whether the
	 * main activity's top bar is shown.
	 */
	private boolean isInSearch = false;
	private boolean isSubmitSearch = false;
	
	private ArrayAdapter<String> adapter;
	private List<String> searchRetData = new ArrayList<String>();
	/**
	 * Incremented once per search; a result is applied only if its captured number still equals
	 * this value.
	 */
	private int searchSeq = 0;
	
	/**
	 * Index into page 1 of the chosen result, or -1 when nothing has been picked; for the start,
	 * -1 means the current fix is used.
	 */
	private int fromPosition = -1;
	private int toPosition = -1;
	
	/**
	 * The first two hold the latest results for each end as they arrive. The chosen pair are
	 * copies taken when a suggestion is tapped, so later typing cannot change which place a stored
	 * position refers to.
	 */
	private PoiPagedResult startSearchResult;
	private PoiPagedResult endSearchResult;
	private PoiPagedResult chosenStartResult;
	private PoiPagedResult chosenEndResult;
	
	/**
	 * Written by the worker thread in searchRouteResult; processRoute and goMap read only the
	 * first route.
	 */
	private List<Route> routeResult;
	/**
	 * The route overlay currently on the map; goMap removes it before adding a new one.
	 */
	private RouteOverlay ol;
	
	private Search4Adaper adapter4;
	private List<Map<String, String>> search4Data = new ArrayList<Map<String,String>>();

	/**
	 * Set only by overlayToBack.
	 */
	private GeoPoint startPoint = null;  
	private GeoPoint endPoint = null;
	/**
	 * Static flag set to true when the marker popup opens RouteActivity.
	 */
	public static boolean isFromMap = false;
	private ProgressDialog progDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simplepage_map);
		
		//地图说明 
		initLayout();
		// The description image on the main activity appears only while descFlag is unset; this
		// run writes it true, so the image shows once, and a tap hides it.
		boolean descFlag = SharedPreferencesUtil.getBoolean(this, "descFlag");
		if (!descFlag) {
			final ImageView descIV = (ImageView) HQCHApplication
					.getInstance().getMainActivity()
					.findViewById(R.id.iv_desc);
			descIV.setVisibility(View.VISIBLE);
			descIV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					descIV.setVisibility(View.GONE);
				}
			});
			
			SharedPreferencesUtil.writeToConfig(this, "descFlag", true);
		}
		
		trafficBtn = (Button) findViewById(R.id.btn_traffic);
		mapTopLayout = (LinearLayout) findViewById(R.id.map_top);
		leftBtn = (ImageView) findViewById(R.id.left_btn);
		middleBtn = (ImageView) findViewById(R.id.middle_btn);
		rightBtn = (ImageView) findViewById(R.id.right_btn);
		trafficBtn.setOnClickListener(this);
		
		// 解析页面配置和列表数据
		String containerXml = getIntent().getStringExtra("containerXml");
		String itemXml = getIntent().getStringExtra("ItemXml1");
		FileInputStream fPageStream = null;
		FileInputStream fItemStream = null;
		// Both files are resolved against the application resource directory. Any failure leaves
		// pageVo or itemVoList null, and the finally block closes whichever streams were opened.
		try {
			fPageStream = new FileInputStream(new File(getResourceDir(),
					containerXml));
			pageVo = (SimplePageMapVo) HQCHApplication.getInstance()
					.getParsersProvider().getPageVoParser()
					.parseData(fPageStream, SimplePageMapVo.class);

			fItemStream = new FileInputStream(new File(getResourceDir(),
					itemXml));

			itemVoList = (List<SimplePageMapItemVo>) HQCHApplication.getInstance().getParsersProvider()
					.getItemVoListParser()
					.parseItemList(fItemStream, SimplePageMapItemVo.class);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(fPageStream);
			IOUtils.closeQuietly(fItemStream);
		}
		// The top buttons show only when the flag equals 1, and all three share listener l.
		if (pageVo != null && pageVo.getShowTopViewFlag() == 1) {
			mapTopLayout.setVisibility(View.VISIBLE);
			Drawable leftPic = HQCHApplication.getInstance().getCachedDrawable(
					pageVo.getLeftPic());
			leftBtn.setBackgroundDrawable(leftPic);
			Drawable middlePic = HQCHApplication.getInstance().getCachedDrawable(
					pageVo.getMiddlePic());
			middleBtn.setBackgroundDrawable(middlePic);
			Drawable rightPic = HQCHApplication.getInstance().getCachedDrawable(
					pageVo.getRightPic());
			rightBtn.setBackgroundDrawable(rightPic);
			
			leftBtn.setOnClickListener(l);
			middleBtn.setOnClickListener(l);
			rightBtn.setOnClickListener(l);
			
		}
		// Message 100 comes from the first fix and starts GetDataThread. MSG_OK builds the popup
		// before the markers because the markers' focus listeners move mPopView.
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case MSG_OK:
					initPopView();
					initOverLayItem();
					initMyLocation();
					break;
					
				case MSG_FAILURE:
					
					showToast("获取数据失败");
					break;
					
				case MSG_GET_LOCATION_OK:
					initLocation();
					new Thread(new GetDataThread()).start();
					break;
				}
			}

		};
		
		// Must run before the mMapController calls below, because initNew assigns the controller.
		initNew();
		
    	// These locals shadow the fields and are used only to center the map here. If either
    	// preference is empty, a fallback pair is used. Degrees become integer microdegrees, for
    	// example 22.533378 × 1E6 gives 22533378.
    	String defaultLat = SharedPreferencesUtil.getString(this,
				"defaultLat");
		String defaultLng = SharedPreferencesUtil.getString(this,
				"defaultLng");
		if ("".equals(defaultLat) || "".equals(defaultLng)) {
			defaultLat = "22.533378";
			defaultLng = "113.935423";
		}
		
		System.out.println("GeoPoint-----------------b");
        GeoPoint point = new GeoPoint((int) (Double.parseDouble(defaultLat)* 1E6),
				(int) (Double.parseDouble(defaultLng)* 1E6));
        
        mMapController.setZoom(13); // 设置地图zoom级别
        mMapController.setCenter(point); // 设置地图中心点
        mMapView.setTraffic(true);
        mMapView.postInvalidate();
        System.out.println("GeoPoint-----------------ed");
	}

	/**
	 * Runs on the main thread for message 2002 and fills panel 4 from the first route. Example:
	 * two steps of "15分钟" and "5分钟" with lengths 800 and 400 give "自驾路程最短：20分钟/1200米".
	 */
	protected void processRoute() {
		
		if (progDialog != null) {
			progDialog.dismiss();
		}
		
		if (routeResult.size() != 0){
			Route route = routeResult.get(0);
			if (route.getStepCount() > 0 ){
				search4RL.setVisibility(View.VISIBLE);
				// With -1 the route started from the current fix, so that label is shown instead
				// of the start button text.
				if (fromPosition == -1) {
					search4From1TV.setText("当前定位位置");
					search4From2TV.setText("当前定位位置");
				} else {
					search4From1TV.setText(search1FromBtn.getText().toString());
					search4From2TV.setText(search1FromBtn.getText().toString());
				}
				search4To1TV.setText(search1ToBtn.getText().toString());
				search4To2TV.setText(search1ToBtn.getText().toString());
				
				int time = 0;
				int distantce = 0;
				
				search4Data.clear();
				// The unit is taken from step 0. Each step's time is then summed as a plain
				// number under that one unit, and the time is shown as unknown if any step uses
				// another unit.
				String timeUnit = getUnit(route.getStep(0).getConsumeTime());
				boolean mixedUnits = false;
				for (int i = 0; i < route.getStepCount(); i++) {
					String desc = route.getStepedDescription(i);

					Map<String, String> map = new HashMap<String, String>();
					map.put("desc", desc);
					search4Data.add(map);
					
					//计算所需时间和距离
					time += getNumber(route.getStep(i).getConsumeTime());
					if (!timeUnit.equals(getUnit(route.getStep(i).getConsumeTime()))) {
						mixedUnits = true;
					}
					distantce += route.getStep(i).getLength();
				}
				
				String tool;
				if (isCar) {
					tool = "自驾路程最短：";
				} else {
					tool = "公交路程最短：";
				}
				// A total of 0 is also shown as unknown, for example when every step time lacks
				// leading digits.
				String timeStr = time == 0 || mixedUnits? "时间未知":time+timeUnit;
				
				timeStr = tool + timeStr + "/" + distantce + "米";
				search4MinTV.setText(timeStr);
				adapter4.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Reads only the leading digits: "15分钟" gives 15, "1小时30分" gives 1 and "约5分" gives 0. A digit
	 * run beyond the int range makes parseInt throw NumberFormatException.
	 */
	private int getNumber(String str) {
		
		StringBuffer sb = new StringBuffer();
		for (int i= 0; i< str.length(); i++){
			Character c = str.charAt(i);
			if ("0123456789".contains(String.valueOf(c))){
				sb.append(c);
			} else {
				break;
			}
		}
		return sb.toString().equals("")? 0: Integer.parseInt(sb.toString());
	}
	
	/**
	 * Returns the text from the first non-digit onward, for example "15分钟" gives "分钟". If every
	 * character is a digit, an empty string is returned.
	 */
	private String getUnit(String str) {
		char c;
		int index = str.length();
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			if (!"0123456789".contains(String.valueOf(c))) {
				index = i;
				break;
			}
		}
		return str.substring(index);
	}

	/**
	 * Every button goes to this activity's onClick, and both list views go to onItemClick. The
	 * dropdown adapter wraps searchRetData itself, so clearing or filling that list and then
	 * notifying refreshes the suggestions.
	 */
	private void initLayout() {
		searchBtn = (Button) findViewById(R.id.btn_search);
		myLocationBtn = (Button) findViewById(R.id.btn_my_location);
		
		search1RL = (RelativeLayout) findViewById(R.id.rl_search);
		search1BackBtn = (Button) findViewById(R.id.btn_search_back);
		search1FromBtn = (Button) findViewById(R.id.btn_search_from);
		search1ToBtn = (Button) findViewById(R.id.btn_search_to);
		search1CarBtn = (Button) findViewById(R.id.btn_search_car);
		search1BusBtn = (Button) findViewById(R.id.btn_search_bus);
		search1RouteBtn = (Button) findViewById(R.id.btn_search_route);
		
		search2RL = (RelativeLayout) findViewById(R.id.rl_search2);
		search2BackBtn = (Button) findViewById(R.id.btn_search2_back);
		search2ET = (EditText) findViewById(R.id.et_search2);
		search2ListView = (ListView) findViewById(R.id.listview2);
		
		search3RL = (RelativeLayout) findViewById(R.id.rl_search3);
		search3BackBtn = (Button) findViewById(R.id.btn_search3_back);
		search3ToolIV = (ImageView) findViewById(R.id.iv_search3_tool);
		search3FromTV = (TextView) findViewById(R.id.tv_search3_from);
		search3ToTV = (TextView) findViewById(R.id.tv_search3_to);
		search3ToolTV = (TextView) findViewById(R.id.tv_search3_tool);
		search3ListView = (ListView) findViewById(R.id.listview3);
		
		search4RL = (RelativeLayout) findViewById(R.id.rl_search4);
		search4BackBtn = (Button) findViewById(R.id.btn_search4_back);
		search4GoMapBtn = (Button) findViewById(R.id.btn_search4_go_map);
		search4From1TV = (TextView) findViewById(R.id.tv_search4_from1);
		search4To1TV = (TextView) findViewById(R.id.tv_search4_to1);
		search4MinTV = (TextView) findViewById(R.id.tv_search4_min);
		search4From2TV = (TextView) findViewById(R.id.tv_search4_from2);
		search4To2TV = (TextView) findViewById(R.id.tv_search4_to2);
		search4ListView = (ListView) findViewById(R.id.listview4);
		 
		intOnClick(searchBtn);
		intOnClick(myLocationBtn);
		
		intOnClick(search1BackBtn);
		intOnClick(search1FromBtn);
		intOnClick(search1ToBtn);
		intOnClick(search1CarBtn);
		intOnClick(search1BusBtn);
		intOnClick(search1RouteBtn);
		
		intOnClick(search2BackBtn);
		intOnClick(search3BackBtn);
		intOnClick(search3ToolIV);
		intOnClick(search4BackBtn);
		intOnClick(search4GoMapBtn);
		
		search3ListView.setOnItemClickListener(this);
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, searchRetData);
		
		search2ListView.setAdapter(adapter);
		search2ET.addTextChangedListener(mTextWatcher);
		
		search2ListView.setOnItemClickListener(this);
		
		adapter4 = new Search4Adaper(this, search4Data);
		search4ListView.setAdapter(adapter4);
	}

	private void intOnClick(View view) {
		view.setOnClickListener(this);
	}

	private void initMyLocation() {
		// Adds the my-location overlay and starts it; after that, onPause and onResume switch it
		// off and on.
		mLocationOverlay = new MyLocationOverlay(
				this, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		mLocationOverlay.enableMyLocation();
	}
 
	private void initOverLayItem() {
		// Adds one overlay per address, each using the icon of the first item in itemVoList. The
		// loop index is handed to the focus listener so that a popup click finds the same address.
		// It needs addressList non-null and itemVoList non-empty.
		for (int i = 0; i < addressList.size(); i++) {
			AddressInfo itemVo = addressList.get(i);
			Drawable d = HQCHApplication.getInstance().getCachedDrawable(
					itemVoList.get(0).getPic());

			MyItemizedOverlay myItemizedOverlay = new MyItemizedOverlay(d);

			// Multiplying by 1E6 and truncating with intValue gives microdegrees, for example
			// "113.935423" becomes 113935423.
			Double geoLatitude = Double.parseDouble(itemVo.getLatitude());
			geoLatitude = geoLatitude * 1E6;

			Double geoLongitude = Double.parseDouble(itemVo.getLongitude());

			geoLongitude = geoLongitude * 1E6;
			Log.i(TAG, "latitude:" + itemVo.getLatitude() + ",longitude:"+ itemVo.getLongitude());

			GeoPoint point = new GeoPoint(geoLatitude.intValue(), geoLongitude.intValue());
			OverlayItem overlayItem = new OverlayItem(point, itemVo.getName(), itemVo.getDetail());
			myItemizedOverlay.addOverlay(overlayItem);
			myItemizedOverlay.setOnFocusChangeListener(new MyOnFocusChangeListener(myItemizedOverlay.getLayoutX(), myItemizedOverlay.getLayoutY(), i));

			mMapView.getOverlays().add(myItemizedOverlay);
		}

	}

	private void initData() {
		// Runs on GetDataThread and sends the current fix with distance "10000". If the call or
		// the parse throws before assignment, addressList keeps its earlier value, null on the
		// first run, and GetDataThread then reports failure.
		String methodName = "getBizInfo";
		String[] param = { "longitude", "latitude", "distance" };
		String[] value = { String.valueOf(defaultLng), String.valueOf(defaultLat),
				"10000" };
		String nameSpace = "http://ws.atm.example";
		String subUrl = "http://atm.example/atm/atm.ws";
		Class<AddressInfo> c = AddressInfo.class;
		String result = SoapRequest.Ksoap2ForSoap(methodName, param, value,
				nameSpace, subUrl);
		try {
			List<Object> list = JSONParserUtil.parseItem(c, result, null,"item");
			addressList = new ArrayList<AddressInfo>();
			for (int i = 0; i < list.size(); i++) {
				addressList.add((AddressInfo) list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	private class GetDataThread implements Runnable {

		public void run() {
			initData();
			if (addressList == null) {
				handler.sendEmptyMessage(MSG_FAILURE);
			} else {
				handler.sendEmptyMessage(MSG_OK);
			}
		}
	}

	private void initLocation() {
		// Shared by the first-fix message and the my-location button; until a fix exists it only
		// shows a toast.
		if (defaultLat == null) {
			showToast("正在定位中...");
		} else {
			mMapView.preLoad();
			geoPoint = new GeoPoint((int) (Double.valueOf(defaultLat) * 1E6),
					(int) (Double.valueOf(defaultLng) * 1E6));
			mMapController.setCenter(geoPoint); // 设置地图中心点
		}
	}

	/**
	 * Sends the top buttons to the pages configured in pageVo; navigation happens only when both
	 * ids are positive, and any other view keeps them at 0.
	 */
	private View.OnClickListener l = new View.OnClickListener() {

		public void onClick(View v) {
			int nTempId = 0;
			int nPageId = 0;
			if (v.getId() == R.id.left_btn) {
				nTempId = pageVo.getLeftNextTemplateId();
				nPageId = pageVo.getLeftNextPageId();
			} else if (v.getId() == R.id.right_btn) {
				nTempId = pageVo.getRightNextTemplateId();
				nPageId = pageVo.getRightNextPageId();
			} else if (v.getId() == R.id.middle_btn) {
				nTempId = pageVo.getMiddleNextTemplateId();
				nPageId = pageVo.getMiddleNextPageId();
			}
			if (nTempId > 0 && nPageId > 0) {
				HQCHApplication.getInstance().getMainActivity().pageGroup
						.goNextPage(nTempId, nPageId, true);
			}
		}
	};

	/**
	 * MapActivity hook; this screen always answers false.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Codes: 2000 fills suggestions from the start search, 2001 from the end search, 2002 shows a
	 * finished route, and 2004 reports a failure. Only page 1 titles are listed, so a list
	 * position equals the page-1 index that searchRoute later uses.
	 */
	private Handler searchHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Every message clears the suggestions first, including 2002 and 2004. After a
			// failed search, 2004 notifies the adapter that the list is now empty.
			searchRetData.clear();
			PoiItem poiItem;
			switch (msg.what) {
			case 2000:
				try {
					List<PoiItem> poiItems = startSearchResult.getPage(1);
					for (int i = 0; i < poiItems.size(); i++) {
						poiItem = poiItems.get(i);
						searchRetData.add(poiItem.getTitle());
					}
				} catch (MapAbcException e) {
					e.printStackTrace();
				}

				adapter.notifyDataSetChanged();
				break;
			case 2001 :
				try {
					List<PoiItem> poiItems = endSearchResult.getPage(1);
					for (int i = 0; i < poiItems.size(); i++) {
						poiItem = poiItems.get(i);
						searchRetData.add(poiItem.getTitle());
					}
				} catch (MapAbcException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
				break;
				
			case 2002:
				processRoute();
				break;
			case 2004:
				adapter.notifyDataSetChanged();
				break;
			}
		}
		
	};
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			
			final String searchStr = search2ET.getText().toString().trim();
			if (!"".equals(searchStr)){
				// Every non-empty edit starts its own search thread. Only the latest search is
				// applied, on the main thread, and isFrom is read then, so the result goes to
				// whichever end is being edited at that moment.
				final int seq = ++searchSeq;
				final PoiSearch.Query query = new PoiSearch.Query(searchStr, "", "0755");
				new Thread(new Runnable() {

					public void run() {
						try {
							PoiSearch poiSearch = new PoiSearch(SimplePageMap.this,
									query);
							final PoiPagedResult result = poiSearch.searchPOI();
							searchHandler.post(new Runnable() {
								public void run() {
									if (seq != searchSeq) {
										return;
									}
									if (isFrom) {
										startSearchResult = result;
										searchHandler.sendEmptyMessage(2000);
									} else {
										endSearchResult = result;
										searchHandler.sendEmptyMessage(2001);
									}
								}
							});
						} catch (Exception e) {
							searchHandler.post(new Runnable() {
								public void run() {
									if (seq == searchSeq) {
										searchHandler.sendEmptyMessage(2004);
									}
								}
							});
						}
					}
				}).start();
			} else {
				// Empty text starts no search and just empties the suggestions.
				searchRetData.clear();
				adapter.notifyDataSetInvalidated();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/*
	 * 创建PopupOverlay view
	 */
	void initPopView() {

		// Created once, hidden and anchored at bottom center; the focus listener later positions
		// it on a marker and shows it.
		if (mPopView == null) {
			mPopView = LayoutInflater.from(this).inflate(R.layout.overlay_popup,
					null);
			mMapView.addView(mPopView, new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			mPopView.setVisibility(View.GONE);
		}

	}

	protected File getResourceDir() {
		return HQCHApplication.getInstance().getResourceDir();
	}

	
	private void initNew() {
		// Binds the map and its controller, keeps the overlay list, and creates the location proxy
		// with the key from resources before choosing a provider with empty criteria.
		mMapView = (MapView)findViewById(R.id.map_view);
		mMapView.setClickable(true);
		mMapView.setEnabled(true);
		mMapView.setBuiltInZoomControls(true);		
		mMapController = mMapView.getController();
		geocoder = new Geocoder(this);
		list = mMapView.getOverlays();
		
		
		Criteria criteria = new Criteria();
		locationManager = LocationManagerProxy.getInstance(this, getResources().getString(R.string.maps_api_key));
		bestProvider = locationManager.getBestProvider(criteria, false);
	}

	/**
	 * The popup offsets are copied from the overlay when the listener is built, and index points
	 * into addressList.
	 */
	private class MyOnFocusChangeListener implements ItemizedOverlay.OnFocusChangeListener {

		private int layoutX;
		private int layoutY;
		private int index;

		public MyOnFocusChangeListener(int layoutX, int layoutY, int index) {

			this.layoutX = layoutX;
			this.layoutY = layoutY;
			this.index = index;
		}

		public void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus) {

			// A null focus, when no marker is focused, leaves the popup as it is.
			if (newFocus != null) {
				// 更新弹窗位置
				MapView.LayoutParams params = (MapView.LayoutParams) mPopView.getLayoutParams();
				params.x = layoutX;
				params.y = layoutY;
				params.point = newFocus.getPoint();
				TextView titleTv = (TextView) mPopView.findViewById(R.id.map_bubbleTitle);
				titleTv.setText(newFocus.getTitle());

				TextView contentTv = (TextView) mPopView.findViewById(R.id.map_bubbleText);

				// The detail line shows only when the snippet is non-null and non-empty.
				if (newFocus.getSnippet() != null && !"".equals(newFocus.getSnippet())) {

					String content = newFocus.getSnippet();
					contentTv.setText(content);
					contentTv.setVisibility(View.VISIBLE);
				} else {
					contentTv.setVisibility(View.GONE);
				}

				mMapView.updateViewLayout(mPopView, params);
				mPopView.setVisibility(View.VISIBLE);
				// The click listener is replaced on each focus, so the popup always opens the
				// route from the current fix to the address focused last.
				mPopView.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						try {
							SimplePageMap.isFromMap = true;
							Intent i = new Intent(SimplePageMap.this, RouteActivity.class);
							AddressInfo itemVo = addressList.get(index);
							i.putExtra("startLng", defaultLng);
							i.putExtra("startLat", defaultLat);
							i.putExtra("endLng", itemVo.getLongitude());
							i.putExtra("endLat", itemVo.getLatitude());
							startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		}
	}


	/**
	 * 取消位置监听
	 */
	public void disableMyLocation() {
		// Clearing the field lets the next enableMyLocation build a fresh listener.
		if (mLocationListener != null) {
			mLocationListener.stopListening();
		}
		mLocationListener = null;
	}

	

	/**
	 * Every fix updates the fields. Only the first one stores the position, which becomes the
	 * starting center next launch, and triggers the address load.
	 */
	public void onLocationChanged(Location location) {
		defaultLat = String.valueOf(location.getLatitude());
		defaultLng = String.valueOf(location.getLongitude());
		if (isFirstEnter) {
			SharedPreferencesUtil.writeToConfig(this, "defaultLat",
					String.valueOf(location.getLatitude()));
			SharedPreferencesUtil.writeToConfig(this, "defaultLng",
					String.valueOf(location.getLongitude()));
			handler.sendEmptyMessage(100);
			isFirstEnter = false;
		}
	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * 启动位置监听
	 */
	public boolean enableMyLocation() {
		// Returns true when a listener already exists; only a newly built listener reports the
		// result of startListening.
		boolean isSuccess = true;
		if (mLocationListener == null) {
			mLocationListener = new LocationListenerProxy(locationManager);
			isSuccess = mLocationListener
					.startListening(this, 1000, 10);
		}
		return isSuccess;
	}

	@Override
	protected void onPause() {
		super.onPause();
		disableMyLocation();
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
		}
		
		if (isInSearch) {
			HQCHApplication.getInstance().getMainActivity().getTopLayout().setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		enableMyLocation();
		if (mLocationOverlay != null) {
			mLocationOverlay.enableMyLocation();
		}
		
		LinearLayout topLL = HQCHApplication.getInstance().getMainActivity().getTopLayout();
		topLL.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,FunctionPublic.dip2px(this, 45));
		ImageView iv = new ImageView(this);//标题的背景
		FunctionPublic.setBackground(iv, "2", "bar_map.jpg", null);
		topLL.addView(iv,lp);
		if (isInSearch) {
			topLL.setVisibility(View.GONE);
		} else {
			topLL.setVisibility(View.VISIBLE);
		}
		
		if (pageVo != null) {
			System.out.println("pageVo..................................."+pageVo);
			HQCHApplication
					.getInstance().mainActivity.createBottom(pageVo.bottom.getbFlag(),
							pageVo.bottom.getbTemplateid(),
							pageVo.bottom.getbPageid(), pageVo.getPageName(),pageVo.getTemplateid(),pageVo.getPageid());
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_traffic:
			// The traffic layer starts on, so the first tap gives false, hides traffic and shows
			// the unselected icon.
			isTrafficOn = !isTrafficOn;
			mMapView.setTraffic(isTrafficOn);
			mMapView.postInvalidate();
			if (isTrafficOn){
				trafficBtn.setBackgroundResource(R.drawable.btn_map_traffic_chosen);
			} else {
				trafficBtn.setBackgroundResource(R.drawable.btn_map_traffic_nor);
			}
			break;
		case R.id.btn_search:
			isInSearch = true;
			search2ET.selectAll();
			search1RL.setVisibility(View.VISIBLE);
			HQCHApplication.getInstance().getMainActivity().getTopLayout().setVisibility(View.GONE);;
			break;
			
		case R.id.btn_my_location:
			initLocation();
			break;
		case R.id.btn_search_back:
			isInSearch = false;
			search1RL.setVisibility(View.GONE);
			HQCHApplication.getInstance().getMainActivity().getTopLayout().setVisibility(View.VISIBLE);;
			break;
		// Setting the text fires mTextWatcher, so a search for the current label starts at once.
		case R.id.btn_search_from:
			isFrom = true;
			search2ET.setText(search1FromBtn.getText().toString());
			search2RL.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search_to:
			isFrom = false;
			search2ET.setText(search1ToBtn.getText().toString());
			search2RL.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search_car:
			if (!isCar){
				isCar = true;
				search1CarBtn.setBackgroundResource(R.drawable.btn_search_car_sel);
				search1BusBtn.setBackgroundResource(R.drawable.btn_search_bus_nor);
			}
			break;
		case R.id.btn_search_bus:
			if (isCar){
				search1CarBtn.setBackgroundResource(R.drawable.btn_search_car_nor);
				search1BusBtn.setBackgroundResource(R.drawable.btn_search_bus_sel);
				isCar = false;
			}
			break;
		case R.id.btn_search_route:
			searchRoute();
			break;
		case R.id.btn_search2_back:
			search2RL.setVisibility(View.GONE);
			break;
		case R.id.btn_search3_back:
			search3RL.setVisibility(View.GONE);
			break;
		// Flips isCar and shows the icon of the mode now selected: from car it shows the bus icon.
		case R.id.iv_search3_tool:
			
			if (isCar) {
				search3ToolIV.setBackgroundResource(R.drawable.iv_search3_bus);
			} else {
				search3ToolIV.setBackgroundResource(R.drawable.iv_search3_car);
			}
			isCar = !isCar;
			break;
		case R.id.btn_search4_back:
			search4RL.setVisibility(View.GONE);
			break;
		case R.id.btn_search4_go_map:
			goMap();
			break;
		}
	}

	/**
	 * Closes every panel, then draws the first route in place of any earlier overlay, centered on
	 * its start. One paint is used, set as the car or bus line according to isCar.
	 */
	private void goMap() {
		isInSearch = false;
		search4RL.setVisibility(View.GONE);
		search3RL.setVisibility(View.GONE);
		search2RL.setVisibility(View.GONE);
		search1RL.setVisibility(View.GONE);
		HQCHApplication.getInstance().getMainActivity().getTopLayout().setVisibility(View.VISIBLE);;
		
		if (routeResult.size() != 0){
			Route route = routeResult.get(0);
			if (ol != null){
				ol.removeFromMap(mMapView);
			}
			ol = new RouteOverlay(this, route);
			mMapController.setCenter(route.getStartPos());
			ol.setTipShowListener(new RouteOverlay.OnTipShowListener(){
				public void onTipShow(GeoPoint geoPoint,Segment segment){
				}
			});
			Paint carLine = new Paint();
			carLine.setStyle(Paint.Style.STROKE);
			
			carLine.setColor(Color.rgb(9, 129, 240));
			carLine.setAlpha(180);
			carLine.setStrokeWidth(6.5f);
			carLine.setStrokeJoin(Paint.Join.ROUND);//设置当两条线相交时， 在接合处显示的方式
			carLine.setStrokeCap(Paint.Cap.ROUND);
			carLine.setAntiAlias(true);
			
			if (isCar) {
				ol.setCarLinePaint(carLine);
			} else {
				ol.setBusLinePaint(carLine);
			}
			
			ol.registerRouteMessage(this);
			ol.addToMap(mMapView);
			
		}
	}

	/**
	 * Needs a picked end with a non-empty label. The start is the current fix when fromPosition is
	 * -1, otherwise the picked place. If either lookup fails, a toast is shown and no search
	 * starts.
	 */
	private void searchRoute() {
		if (toPosition == -1 || TextUtils.isEmpty(search1ToBtn.getText().toString())) {
			showToast("请选择终点");
		} else {
			GeoPoint starPoint = null;
			GeoPoint endPoint = null;
			if (fromPosition == -1) {
				
				if (defaultLat == null || defaultLng == null) {
					showToast("正在定位中...");
					return;
				}
				starPoint = new GeoPoint((int)(Double.parseDouble(defaultLat)*1e6), (int)(Double.parseDouble(defaultLng)*1e6));
			} else {
				
				try {
					
					// If the lookup throws, starPoint stays null and the route search is not
					// started.
					starPoint = chosenStartResult.getPage(1).get(fromPosition).getPoint();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				endPoint = chosenEndResult.getPage(1).get(toPosition).getPoint();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (starPoint == null || endPoint == null) {
				showToast("获取数据失败");
				return;
			}
			searchRouteResult(starPoint, endPoint);
		}
	}
	
	/**
	 * Calculates on a new thread. A null or empty result sends nothing, so panel 4 stays hidden,
	 * and an exception sends 2004, which only refreshes the suggestion list.
	 */
	public void searchRouteResult(GeoPoint startPoint,GeoPoint endPoint){
		final Route.FromAndTo fromAndTo = new Route.FromAndTo(startPoint, endPoint); // 起始点是int型的经纬度
		Thread t = new Thread(new Runnable(){
			public void run(){
				try {
					int mode;
					
					// 10: 驾车, 0: 公交
					if (isCar) {
						mode = 10;
					} else {
						mode = 0;
					}
					routeResult = Route.calculateRoute(SimplePageMap.this, fromAndTo, mode);
					if (routeResult != null && routeResult.size() > 0) {
						searchHandler.sendEmptyMessage(2002);
					}
				} catch (Exception e) {
					searchHandler.sendEmptyMessage(2004);
				}
			}
		});
		t.start();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position indexes searchRetData, which holds the page-1 titles of the latest result;
		// that result is stored with the position so searchRoute reads the same list.
		if (parent.getId() == search2ListView.getId()) {
			search2RL.setVisibility(View.GONE);
			if (isFrom) {
				search1FromBtn.setText(searchRetData.get(position));
				fromPosition = position;
				chosenStartResult = startSearchResult;
			} else {
				search1ToBtn.setText(searchRetData.get(position));
				toPosition = position;
				chosenEndResult = endSearchResult;
			}
		} else if (parent.getId() == R.id.listview3) {
			search4RL.setVisibility(View.VISIBLE);;
		}
	}

	/**
	 * Drag callbacks of the route overlay do nothing here.
	 */
	public void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint pos) {
		
	}

	public void onDragBegin(MapView mapView, RouteOverlay overlay, int index,
			GeoPoint pos) {
	}

	public void onDragEnd(MapView mapView, RouteOverlay overlay, int index,
			GeoPoint pos) {

	}
	
	/**
	 * Copies the overlay's end points into the startPoint and endPoint fields.
	 */
	private void overlayToBack(RouteOverlay ol, MapView mapView) {
		startPoint = ol.getStartPos();
		endPoint = ol.getEndPos();
	}

	/**
	 * Returns false for every route event.
	 */
	public boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int code,
			int value) {
		return false;
	}

}
