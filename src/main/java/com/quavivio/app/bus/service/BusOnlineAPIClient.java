/*
 * Wraps a bus-information HTTP service. Each request method builds a GET URL from its arguments
 * and fetches it through a new client from getHttpClient. It reads the possibly gzipped body as
 * text and parses the JSON into a Response or one of its subclasses. The envelope fields errcode,
 * success and msg are read first; data is filled only when success is true, by parser,
 * busStationParser, busStationNames2DB or inline code. Each request method catches every Exception
 * and passes it to processException, which clears success and maps the exception to a negative
 * error code with a message. Some methods also write app-wide state in BusOnlineApp: the station
 * sync time, the local station database and the current station reference.
 */
package com.quavivio.app.bus.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusLineJSONResponse;
import com.quavivio.app.bus.bean.BusLinePoint;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.BusStationNames;
import com.quavivio.app.bus.bean.CarListJSONResponse;
import com.quavivio.app.bus.bean.LineScore;
import com.quavivio.app.bus.bean.NoticeListJSONResponse;
import com.quavivio.app.bus.bean.Response;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ProtocolException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.RedirectException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusOnlineAPIClient implements IBusOnlineAPI {

	private static final String TAG = BusOnlineAPIClient.class.getSimpleName();
	private String value;
	/**
	 * Kept for the lifetime of the client because getHttpClient and processException both call
	 * isWap with it on every request.
	 */
	private Context mContext;
	/**
	 * processException stores one of these codes in errcode and also embeds it in the message
	 * text.
	 */
	public static final int ERROR_JSON_PARSE = -20;// JSON解析错误
	public static final int ERROR_NETWORK = -10;// 网络错误
	public static final int ERROR_NETWORK_CONNECT_HOST = -12;// 主机连接错误
	public static final int ERROR_NETWORK_CONNECT_TIMEOUT = -11;// 连接超时
	public static final int ERROR_NETWORK_REDIRECT = -14;// 重定向错误
	public static final int ERROR_NETWORK_RESPONSE = -13;// 无响应
	public static final int ERROR_UNKNOW = -100;// 未知异常

	/**
	 * Builds a new client on each call, so no pool, cookies or proxy setting carry over between
	 * requests. Exceeding either timeout raises ConnectTimeoutException or SocketTimeoutException,
	 * which processException reports as ERROR_NETWORK_CONNECT_TIMEOUT.
	 */
	public static HttpClient getHttpClient(Context context) {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		// The client is not reused, so each connection is closed once its response is consumed.
		httpClient.setReuseStrategy(new NoConnectionReuseStrategy());

		if (isWap(context)) { // 当该手机连接的是wap接入点的时候请求要通过10.0.0.172这个代理进行访问
			System.out.println("is wap");
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			// Setting DEFAULT_PROXY routes every request of this client through the fixed proxy on
			// port 80; without it, requests on a wap access point would be routed directly.
			httpClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return httpClient;
	}

	/**
	 * Returns true only when there is an active network whose extra info, lowercased, equals one
	 * of the three wap access point names. For example "CMWAP" matches after lowercasing, while
	 * any other name, a missing extra info or no active network yields false.
	 */
	static boolean isWap(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is connected, which the check below
		// treats as not wap.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			String extraInfo = info.getExtraInfo();
			if (null == extraInfo)
				return false;
			if (extraInfo.toLowerCase().equals("cmwap")
					|| extraInfo.toLowerCase().equals("3gwap")
					|| extraInfo.toLowerCase().equals("uniwap")) {
				return true;
			}
		}
		return false;
	}

	public BusOnlineAPIClient(Context context) {
		// The context is needed later, not here: every request and every error message queries the
		// current network type through it.
		mContext = context;
	}


	/**
	 * Decodes the whole body as UTF-8 and joins the lines without their terminators, so a body
	 * split over two lines arrives as one string. JSON parsing is unaffected because line breaks
	 * between JSON tokens are only whitespace. The stream is closed after the last line is read.
	 */
	private static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line = null;

		while ((line = reader.readLine()) != null) { 
			sb.append(line);
		}

		is.close();
		return sb.toString();
	}

	@Override
	public CarListJSONResponse busTrack(String ids, String sublineId,
			String stationId, String mapType) {
		// Asks for vehicles near a station on a subline; all four arguments are appended to the
		// query as given, without URL encoding. On failure this default instance is returned,
		// carrying processException's error fields; on success it is replaced wholesale by the
		// object built from the JSON.
		CarListJSONResponse busLine = new CarListJSONResponse();
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=getnearcarinfo" + "&ids="
					+ ids + "&sublineid=" + sublineId + "&stationId="
					+ stationId + "&mapType=" + mapType;
			Log.i(TAG, requestUrl);
			HttpGet request = new HttpGet(requestUrl);
			
			// Adds an Accept-Encoding gzip header; getUngzippedContent below decompresses only
			// when the response is gzip-encoded, so plain bodies are read too.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse resp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(resp.getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			busLine = new CarListJSONResponse(new JSONObject(content));
		} catch (Exception e) {
			processException(busLine, e);
		}
		return busLine;
	}

	@Override
	public BusLineJSONResponse busLineChange(String sublineId, String stationId, double lng, double lat, String mapType, boolean fromStation) {
		// Fetches a subline's info relative to a station and a position. The two URLs differ only
		// by the trailing posmaptype=BAIDU, which is added when fromStation is false;
		// getBusLinesByID uses that branch with an empty stationId and the current location.
		BusLineJSONResponse busLine = new BusLineJSONResponse();
		try {
			String requestUrl;
			if(fromStation){
				requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=getlineinfo&sublineID"
						+ "=" + sublineId + "&stationId=" + stationId + "&lng="
						+ lng + "&lat=" + lat + "&mapType=" + mapType;
			}else{
				requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=getlineinfo&sublineID"
						+ "=" + sublineId + "&stationId=" + stationId + "&lng="
						+ lng + "&lat=" + lat + "&mapType=" + mapType+"&posmaptype=BAIDU";
			}
					
			Log.i(TAG, requestUrl);
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse resp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(resp.getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			busLine = new BusLineJSONResponse(new JSONObject(content));
		} catch (Exception e) {
			processException(busLine, e);
		}
		return busLine;
	}

	@Override
	public Response getIBusLineNames(String cityId) {
		// parser fills the envelope and returns the lines; data ends up null when success is false
		// and an empty list when data holds no array.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example//v1/bus/t_get_opening_lines?citycode=" +cityId;
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			ArrayList<BusLine> list = parser(resp, content);
			resp.data = list;
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	@Override
	public Response getIBusLines(String cityId) {
		// Same flow as getIBusLineNames against the open-lines endpoint. On any exception
		// resp.data is not assigned, since that happens only inside the try.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example//v1/bus/t_get_openlines?citycode=" + cityId;
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			ArrayList<BusLine> list = parser(resp, content);
			resp.data = list;
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	@Override
	public Response getBusLinesByName(String cityId, String lineName,
			String mapType) {
		// The name is trimmed and URL-encoded as UTF-8, so spaces or Chinese characters survive
		// the query; cityId and mapType go in raw. A null lineName throws NullPointerException,
		// which processException reports as ERROR_UNKNOW.
		Response resp = new Response();
		ArrayList<BusLine> list = null;
		try {
			String requestUrl = "http://api.transit.example/v1/bus/get_lines_by_city?type=handset&city_id="
					+ cityId
					+ "&line_name="
					+ URLEncoder.encode(lineName.trim(), "UTF-8")
					+ "&maptype="+ mapType;
			Log.i(TAG, requestUrl);
			HttpGet request = new HttpGet(requestUrl);

			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			list = parser(resp, content);
		} catch (Exception e) {
			processException(resp, e);
		}
		// Assigned after the try, so data is null whenever the request or parsing fails or success
		// is false.
		resp.data = list;

		return resp;
	}

	@Override
	public Response getBusStations(String lastTime) {
		// Incremental sync of station names: lastTime is the query_time of the previous sync.
		// busStationNames2DB stores the server's new last_time and applies each change to the
		// local database.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=getJwStationNames&query_time="
					+ lastTime;
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			// Replaces resp with the same instance after the sync: the envelope fields are set, and
			// data holds the names added and deleted since lastTime.
			resp = busStationNames2DB(resp, content);
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	// 查询周边车站
	@Override
	public Response getNearByBusStations(double lat, double lng,
			String mapType) {
		// Looks up stations around a point. lng and lat are written with Java's default double
		// formatting, and posmaptype=BAIDU is always sent.
		Response resp = new Response();

		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=get_station_refpos"
					+ "&lng="
					+ lng
					+ "&lat="
					+ lat
					+ "&mapType="
					+ mapType+"&posmaptype=BAIDU";
			HttpGet request = new HttpGet(requestUrl);

			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			// busStationParser returns null when success is false, so data is null in that case.
			ArrayList<BusStation> list = busStationParser(resp, content);
			resp.data = list;
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	@Override
	public Response getBusLinesByBusStation(String busStation) {
		// The station name is URL-encoded as UTF-8; a null name throws NullPointerException and
		// ends as ERROR_UNKNOW with null data.
		Response resp = new Response();
		ArrayList<BusLine> list = null;
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=get_line_by_station&station_name="
					+ URLEncoder.encode(busStation, "UTF-8");
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			resp.msg = content;
			list = parser(resp, content);
		} catch (Exception e) {
			processException(resp, e);
		}
		resp.data = list;

		return resp;
	}

	@Override
	public Response getBusLinesBetweenStations(String beginStation,
			String endStation) {
		// Finds lines linking two stations; both names are URL-encoded as UTF-8, and data is null
		// unless parsing succeeds with success true.
		Response resp = new Response();
		ArrayList<BusLine> list = null;
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=get_line_by_stations"
					+ "&begin_station="
					+ URLEncoder.encode(beginStation, "UTF-8")
					+ "&end_station="
					+ URLEncoder.encode(endStation, "UTF-8");
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			resp.msg = content;
			list = parser(resp, content);
		} catch (Exception e) {
			processException(resp, e);
		}
		resp.data = list;

		return resp;
	}

	/**
	 * Fills and returns the passed Response rather than a new one. When success is true, it
	 * advances the global BusOnlineApp.lastTime before touching the stations, so the next
	 * getBusStations call asks only for later changes. A station with its del flag set is removed
	 * from the local table and its name listed in deleteStations; every other station is inserted
	 * and listed in stations.
	 */
	private Response busStationNames2DB(Response resp, String content)
			throws JSONException {
		JSONObject json = new JSONObject(content);
		resp.errcode = json.optInt("errcode");
		resp.success = json.optBoolean("success");
		resp.msg = json.optString("msg");

		if (resp.success) {
			// A success reply must carry a data object; if it is absent, the next line throws
			// NullPointerException, which the caller reports as ERROR_UNKNOW.
			JSONObject jsonObj = json.optJSONObject("data");//解析data
			BusOnlineApp.lastTime = jsonObj.optString("last_time");
			JSONArray jsonArrayStations = jsonObj.optJSONArray("stations"); //解析数据
			BusStationNames names = new BusStationNames();
			names.lastTime = BusOnlineApp.lastTime;
			resp.data = names;

			if (jsonArrayStations != null) {
				int len = jsonArrayStations.length();
				for (int i = 0; i < len; i++) {
					// getJSONObject throws JSONException for an entry that is not an object. That
					// aborts the sync with ERROR_JSON_PARSE, after earlier entries were already
					// written to the database.
					JSONObject tmp = jsonArrayStations.getJSONObject(i);
					if (tmp != null) {
						BusStation busStation = new BusStation(tmp);
						(busStation.del ? names.deleteStations : names.stations).add(busStation.name);
						if(busStation.del){
							BusOnlineApp.mdb.deleteBusStaName(busStation);
						} else{
							BusOnlineApp.mdb.insertBusStaNameTable(busStation);
						}
					}
				}
				return resp;
			}
		}

		return resp;
	}

	/**
	 * Returns null when success is false and otherwise a list that may be empty; each data entry
	 * becomes a BusStation through its JSON constructor.
	 */
	private ArrayList<BusStation> busStationParser(Response resp,
			String content) throws JSONException {

		JSONObject json = new JSONObject(content);
		resp.errcode = json.optInt("errcode");
		resp.success = json.optBoolean("success");
		resp.msg = json.optString("msg");

		ArrayList<BusStation> list = null;
		if (resp.success) {
			list = new ArrayList<BusStation>();
			JSONArray jsonArray = json.optJSONArray("data");
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = jsonArray.getJSONObject(i);
					if (tmp != null) {
						BusStation busStation = new BusStation(tmp);
						list.add(busStation);
					}
				}
				return list;
			}
		}
		return list;
	}

	/**
	 * Shared by every line-listing method: fills the envelope, then maps each data entry's keys
	 * onto BusLine fields. Missing keys fall back to org.json defaults, "" for strings and 0 for
	 * ints, so an entry without "dir" gets direction 0. Returns null when success is false.
	 */
	private ArrayList<BusLine> parser(Response resp, String content)
			throws JSONException {
		JSONObject json = new JSONObject(content);
		resp.errcode = json.optInt("errcode");
		resp.success = json.optBoolean("success");
		resp.msg = json.optString("msg");

		ArrayList<BusLine> list = null;
		if (resp.success) {
			list = new ArrayList<BusLine>();
			JSONArray jsonArray = json.optJSONArray("data");
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = jsonArray.getJSONObject(i);
					if (tmp != null) {
						BusLine busline = new BusLine();
						busline.line_id = tmp.optString("id");
						busline.line_name = tmp.optString("line_name");
						busline.to = tmp.optString("end_station");
						busline.price = tmp.optString("price");
						busline.from = tmp.optString("start_station");
						busline.isibus = tmp.optInt("isopen");
						busline.begin_time = tmp.optString("begin_time");
						busline.end_time = tmp.optString("end_time");
						busline.direction = tmp.optInt("dir");
						busline.waitTime = tmp.optInt("wait_time");
						busline.subline_id = tmp.optString("sublineid");
						busline.subline_id2 = tmp.optString("sublineid2");
						busline.stationCount = tmp.optInt("stations");
						busline.costTime = tmp.optInt("cost_time");
						// 可选的车站信息，作为该线路当前选中的车站
						JSONObject jsonBusStation = tmp.optJSONObject("station");
						if (jsonBusStation != null) {
							// Only id, position and name are copied; a missing lat or lng becomes
							// NaN through optDouble.
							BusStation busStation = new BusStation();
							busStation.id = jsonBusStation.optString("id");
							busStation.lat = jsonBusStation.optDouble("lat");
							busStation.lng = jsonBusStation.optDouble("lng");
							busStation.name = jsonBusStation.optString("name");
							busline.selectedBusStation = busStation;
						}
						list.add(busline);
					}
				}
				return list;
			}
		}
		return list;
	}

	@Override
	public Response getBusLinesByID(String lineID, boolean isibus, String mapType) {
		// There are two sources for a line's detail. Lines flagged isibus go through busLineChange
		// and take its line object as it is. The others use get_subline_inf and are assembled here
		// from basic, stations and track.
		Response resp = new Response();

		try {
			if (isibus) {
				// busLineChange catches its own failures, so a network or parse error arrives as
				// success false with an errcode and msg, copied in the else branch. An empty
				// stationId and fromStation false make the request carry the current longitude and
				// latitude with posmaptype=BAIDU.
				BusLineJSONResponse busLineJSONResponse = busLineChange(
						lineID, "", BusOnlineApp.getCurrentLocation().getLongitude(), 
						BusOnlineApp.getCurrentLocation().getLatitude(), mapType, false);
				if(busLineJSONResponse.success){
					resp.success = true;
					// Sets the app-wide current station reference. When the reply gives none, the
					// first station of the line is used, e.g. stations A, B, C select A; if
					// neither exists it stays null.
					BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busStationRef;
					if (BusOnlineApp.sCurrentStationRef == null && busLineJSONResponse.busLine != null && busLineJSONResponse.busLine.station != null
							&& busLineJSONResponse.busLine.station.size() > 0) {
						BusOnlineApp.sCurrentStationRef = busLineJSONResponse.busLine.station.get(0);
					}
					if (busLineJSONResponse.busLine != null) {
						// Flags the returned line with isibus 1, matching the branch that produced
						// it.
						busLineJSONResponse.busLine.isibus = 1;
					}
					resp.data = busLineJSONResponse.busLine;
				}else{
					resp.errcode = busLineJSONResponse.errcode;
					resp.msg = busLineJSONResponse.msg;
				}
			}else{

				String requestUrl = "http://api.transit.example/v1/bus/get_subline_inf?sid=" + lineID + "&maptype=" + mapType;
				// No gzip header is requested here; getUngzippedContent still returns the plain
				// body.
				HttpGet request = new HttpGet(requestUrl);

				HttpClient client = getHttpClient(mContext);
				HttpResponse httpresp = client.execute(request);
				InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
				String content = convertStreamToString(is);
				Log.i(TAG, requestUrl);
				Log.i(TAG, content);
				JSONObject json = new JSONObject(content);
				resp.errcode = json.optInt("errcode");
				resp.success = json.optBoolean("success");
				resp.msg = json.optString("msg");
				if (resp.success) {
					BusLine busline = new BusLine();
					resp.data = busline;
					// A success reply must contain data; a missing object makes the next line
					// throw NullPointerException, reported as ERROR_UNKNOW.
					JSONObject dataObj = json.optJSONObject("data");
					JSONObject basic = dataObj.optJSONObject("basic");
					// Both lists are created before any parsing, so a successful line always has
					// non-null, possibly empty, station and path lists.
					busline.station = new ArrayList<BusStation>();
					busline.path = new ArrayList<BusLinePoint>();
					if (basic != null) {
						busline.begin_time = basic.optString("begin_time");
						busline.end_time = basic.optString("end_time");
						busline.line_id = basic.optString("id");
						busline.price = basic.optString("price");
						busline.from = basic.optString("start_station");
						busline.to = basic.optString("end_station");
					}
					JSONArray stations = dataObj.optJSONArray("stations");
					if (stations != null) {
						for (int i = 0; i < stations.length(); i++) {
							BusStation s = new BusStation();
							// optJSONObject yields null for a non-object entry, which is skipped
							// rather than failing the request.
							JSONObject temp = stations.optJSONObject(i);
							if (temp != null) {
								s.id = temp.optString("id");
								s.lat = temp.optDouble("lat");
								s.lng = temp.optDouble("lng");
								s.name = temp.optString("name");
								busline.station.add(s);
							}
						}
					}
					// Each track entry becomes a BusLinePoint appended to path in array order;
					// entries that are not objects are skipped.
					JSONArray track = dataObj.optJSONArray("track");
					if (track != null) {
						for (int i = 0; i < track.length(); i++) {
							BusLinePoint b = new BusLinePoint();
							JSONObject temp = track.optJSONObject(i);
							if (temp != null) {
								b.lat = temp.optDouble("lat");
								b.lng = temp.optDouble("lng");
								busline.path.add(b);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}
	
	public Response getCommonBusLine(String lineID, String mapType) {
		// Performs the same request and parsing as the non-isibus branch of getBusLinesByID,
		// without touching any shared state. The two copies must be changed together to keep their
		// results alike.
		Response resp = new Response();

		try {
			String requestUrl = "http://api.transit.example/v1/bus/get_subline_inf?sid=" + lineID + "&maptype=" + mapType;
			HttpGet request = new HttpGet(requestUrl);

			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, requestUrl);
			Log.i(TAG, content);
			JSONObject json = new JSONObject(content);
			resp.errcode = json.optInt("errcode");
			resp.success = json.optBoolean("success");
			resp.msg = json.optString("msg");
			if (resp.success) {
				BusLine busline = new BusLine();
				resp.data = busline;
				JSONObject dataObj = json.optJSONObject("data");
				JSONObject basic = dataObj.optJSONObject("basic");
				busline.station = new ArrayList<BusStation>();
				busline.path = new ArrayList<BusLinePoint>();
				if (basic != null) {
					busline.begin_time = basic.optString("begin_time");
					busline.end_time = basic.optString("end_time");
					busline.line_id = basic.optString("id");
					busline.price = basic.optString("price");
					busline.from = basic.optString("start_station");
					busline.to = basic.optString("end_station");
				}
				JSONArray stations = dataObj.optJSONArray("stations");
				if (stations != null) {
					for (int i = 0; i < stations.length(); i++) {
						BusStation s = new BusStation();
						JSONObject temp = stations.optJSONObject(i);
						if (temp != null) {
							s.id = temp.optString("id");
							s.lat = temp.optDouble("lat");
							s.lng = temp.optDouble("lng");
							s.name = temp.optString("name");
							busline.station.add(s);
						}
					}
				}
				JSONArray track = dataObj.optJSONArray("track");
				if (track != null) {
					for (int i = 0; i < track.length(); i++) {
						BusLinePoint b = new BusLinePoint();
						JSONObject temp = track.optJSONObject(i);
						if (temp != null) {
							b.lat = temp.optDouble("lat");
							b.lng = temp.optDouble("lng");
							busline.path.add(b);
						}
					}
				}
			}

		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	@Override
	public NoticeListJSONResponse getNotices(long looktime, int type,
			int pageSize) {
		// Fetches a page of notices; the three numbers go into the query as plain text. As in
		// busTrack, the default response is kept on failure and replaced wholesale by the
		// JSON-built one on success.
		NoticeListJSONResponse resp = new NoticeListJSONResponse();

		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=getnotices"
					+ "&looktime=" + looktime + "&type=" + type + "&pagesize="
					+ pageSize;
			HttpGet request = new HttpGet(requestUrl);

			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);

			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);

			resp = new NoticeListJSONResponse(new JSONObject(content));
		} catch (Exception e) {
			processException(resp, e);
		}

		return resp;
	}

	/**
	 * Turns any exception into a failed response: success becomes false, errcode gets a class
	 * constant, and msg gets a Chinese description with the code. The description is prefixed by
	 * "wap " when the current network is a wap access point. For example, a read timeout on a wap
	 * network gives errcode -11 and msg "连接超时(wap -11)".
	 */
	private void processException(Response resp, Exception e) {
		resp.success = false;
		// HttpClient wraps protocol-level failures such as redirect problems in
		// ClientProtocolException. Unwrapping the cause lets them reach their own branch, e.g. a
		// RedirectException cause maps to -14 instead of -100.
		if (e instanceof ClientProtocolException && e.getCause() instanceof Exception) {
			e = (Exception) e.getCause();
		}
		// Branch order matters: HttpHostConnectException and ConnectException are subclasses of
		// SocketException, so testing them before the SocketException branch yields -12 rather
		// than -10.
		if (e instanceof JSONException) {
			resp.errcode = ERROR_JSON_PARSE;
			// isWap runs again at failure time, so the prefix reflects the network when the error
			// is reported, not when the request started.
			resp.msg = String.format("数据解析失败(%1$s%2$d)", isWap(mContext) ? "wap "
					: "", resp.errcode);
		} else if (e instanceof ConnectTimeoutException
				|| e instanceof SocketTimeoutException) {
			resp.errcode = ERROR_NETWORK_CONNECT_TIMEOUT;
			resp.msg = String.format("连接超时(%1$s%2$d)", isWap(mContext) ? "wap "
					: "", resp.errcode);
		} else if (e instanceof HttpHostConnectException
				|| e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			resp.errcode = ERROR_NETWORK_CONNECT_HOST;
			resp.msg = String.format("无法连接到主机(%1$s%2$d)", isWap(mContext) ? "wap "
					: "", resp.errcode);
		} else if (e instanceof HttpResponseException
				|| e instanceof NoHttpResponseException) {
			resp.errcode = ERROR_NETWORK_RESPONSE;
			resp.msg = String.format("服务器无响应(%1$s%2$d)", isWap(mContext) ? "wap "
					: "", resp.errcode);
		} else if (e instanceof RedirectException) {
			resp.errcode = ERROR_NETWORK_REDIRECT;
			resp.msg = String.format("连接重定向(%1$s%2$d)", isWap(mContext) ? "wap "
					: "", resp.errcode);
		} else if (e instanceof SocketException
				|| e instanceof ProtocolException
				|| e instanceof java.net.ProtocolException) {
			resp.errcode = ERROR_NETWORK;
			resp.msg = String.format("网络异常(%1$s%2$d)", isWap(mContext) ? "wap " : "",
					resp.errcode);
		} else {
			resp.errcode = ERROR_UNKNOW;
			resp.msg = String.format("未知异常(%1$s%2$d)", isWap(mContext) ? "wap " : "",
					resp.errcode);
		}
		// The stack trace is printed for every exception, whichever branch mapped it.
		e.printStackTrace();
	}

	@Override
	public Response scoreBusLine(String sublineId, String custname, int score,
			String comment) {
		// Submits a rating: custname is trimmed and encoded, comment is encoded without trimming,
		// and sublineId and score go in raw. Only the envelope is read, so data is never set. A
		// null custname or comment throws NullPointerException, reported as ERROR_UNKNOW.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=commit_score"
					+ "&sublineid="
					+ sublineId
					+ "&custname="
					+ URLEncoder.encode(custname.trim(), "UTF-8")
					+ "&score="
					+ score
					+ "&comment="
					+ URLEncoder.encode(comment, "UTF-8");
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp .getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			JSONObject json = new JSONObject(content);
			resp.errcode = json.optInt("errcode");
			resp.success = json.optBoolean("success");
			resp.msg = json.optString("msg");
		} catch (Exception e) {
			processException(resp, e);
		}
		return resp;
	}

	@Override
	public Response reportBusLine(String sublineId, String custname,
			String contact, String comment) {
		// Submits feedback the same way as scoreBusLine, with contact also trimmed and
		// URL-encoded; only the envelope is read, and a null text argument ends as ERROR_UNKNOW.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=commit_feedback"
					+ "&sublineid="
					+ sublineId
					+ "&custname="
					+ URLEncoder.encode(custname.trim(), "UTF-8")
					+ "&contact="
					+ URLEncoder.encode(contact.trim(), "UTF-8")
					+ "&comment="
					+ URLEncoder.encode(comment, "UTF-8");
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp.getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			JSONObject json = new JSONObject(content);
			resp.errcode = json.optInt("errcode");
			resp.success = json.optBoolean("success");
			resp.msg = json.optString("msg");
		} catch (Exception e) {
			processException(resp, e);
		}
		return resp;
	}

	@Override
	public Response getLineScore(String sublineid, int pageno, int pagesize) {
		// Fetches one page of comments for a subline together with a rating summary; pageno and
		// pagesize go into the query unchanged.
		Response resp = new Response();
		try {
			String requestUrl = "http://api.transit.example/v1/bus/mbcommonservice?method=get_score&sublineid="
					+ sublineid
					+ "&pageno="
					+ pageno
					+ "&pagesize="
					+ pagesize;
			HttpGet request = new HttpGet(requestUrl);
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
			HttpClient client = getHttpClient(mContext);
			HttpResponse httpresp = client.execute(request);
			InputStream is = AndroidHttpClient.getUngzippedContent(httpresp. getEntity());
			String content = convertStreamToString(is);
			Log.i(TAG, content);
			JSONObject json = new JSONObject(content);
			resp.errcode = json.optInt("errcode");
			resp.success = json.optBoolean("success");
			resp.msg = json.optString("msg");
			if (resp.success) {
				LineScore lineScore = new LineScore();
				// data is attached before parsing, so a success reply without records or summary
				// still yields a LineScore with its default values.
				resp.data = lineScore;
				JSONObject jdata = json.optJSONObject("data");
				if (jdata != null) {
					JSONArray jsonArray = jdata.optJSONArray("records");
					if (jsonArray != null) {
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							JSONObject tmp = jsonArray.getJSONObject(i);
							if (tmp != null) {
								LineScore.Comment comment = new LineScore.Comment();
								comment.content = tmp.optString("comment");
								comment.ID = tmp.optString("id");
								comment.lineID = tmp.optString("lineid");
								comment.modifytime = tmp.optLong("modifytime");
								comment.userName = tmp.optString("cust_name");
								comment.score = tmp.optInt("score");
								// Comments are appended in the order the server listed them;
								// entries that are not objects make getJSONObject throw, ending as
								// ERROR_JSON_PARSE.
								lineScore.items.add(comment);
							}
						}
					}
					// Copies the paging values and the star1 to star5 and starcount values; absent
					// keys become 0 through optInt.
					JSONObject tmp = jdata.optJSONObject("summary");
					if (tmp != null) {
						lineScore.pageCount = tmp.optInt("pagecount");
						lineScore.pageNo = tmp.optInt("pageno");
						lineScore.pageSize = tmp.optInt("pagesize");
						lineScore.star1 = tmp.optInt("star1");
						lineScore.star2 = tmp.optInt("star2");
						lineScore.star3 = tmp.optInt("star3");
						lineScore.star4 = tmp.optInt("star4");
						lineScore.star5 = tmp.optInt("star5");
						lineScore.starCount = tmp.optInt("starcount");
					}
				}

			}
		} catch (Exception e) {
			processException(resp, e);
		}
		return resp;
	}
	
	
}
