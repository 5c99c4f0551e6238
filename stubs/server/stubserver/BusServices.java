/*
 * Server replacement (see StubServer): the bus API, answered from data/bus — stations, lines in
 * both directions, the station names with their change times, notices. Buses run by each line's
 * schedule (leaving the first station every headway minutes in service hours, three minutes from
 * station to station), so a tracking request gets the cars before the chosen station, with their
 * stations and waiting times, computed from the time of day (the "clock" setting, HH:mm, stands in
 * for it when a run sets it). Scores and reports are stored; the offline file is built from the
 * lines.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

final class BusServices {
	private static final int MINUTES_PER_STATION = 3;

	private BusServices() {
	}

	static void handle(HttpExchange ex, String path) throws Exception {
		Map<String, String> p = StubServer.params(ex);
		if (path.equals("/v2/businfo/buslines_860515_baidu.tgz")) {
			offline(ex);
			return;
		}
		String method = path.endsWith("/mbcommonservice") ? p.get("method") : path.substring(path.lastIndexOf('/') + 1);
		JSONObject reply = new JSONObject().put("errcode", 0).put("success", true).put("msg", "");
		if ("t_get_opening_lines".equals(method) || "t_get_openlines".equals(method)) {
			reply.put("data", lines(null, true));
		} else if ("get_lines_by_city".equals(method)) {
			reply.put("data", lines(p.get("line_name"), false));
			if (reply.getJSONArray("data").length() == 0) {
				reply.put("msg", "没有找到线路" + p.get("line_name"));
			}
		} else if ("get_subline_inf".equals(method)) {
			reply.put("data", sublineInfo(p.get("sid")));
		} else if ("getlineinfo".equals(method)) {
			reply.put("data", lineInfo(p.get("sublineID"), p.get("stationId"), p.get("lat"), p.get("lng")));
		} else if ("getnearcarinfo".equals(method)) {
			JSONObject subline = subline(p.get("sublineid"));
			reply.put("data", new JSONObject().put("car", cars(subline, index(subline, p.get("stationId")))));
		} else if ("getnotices".equals(method)) {
			reply.put("data", notices(Long.parseLong(p.get("looktime")), Integer.parseInt(p.get("pagesize"))));
		} else if ("getJwStationNames".equals(method)) {
			reply.put("data", stationNames(p.get("query_time")));
		} else if ("get_station_refpos".equals(method)) {
			reply.put("data", nearStations(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))));
		} else if ("get_line_by_station".equals(method)) {
			reply.put("data", linesThrough(p.get("station_name"), null));
		} else if ("get_line_by_stations".equals(method)) {
			reply.put("data", linesThrough(p.get("begin_station"), p.get("end_station")));
		} else if ("commit_score".equals(method)) {
			StubServer.store("scores", new JSONObject(p).put("modifytime", System.currentTimeMillis() / 1000).toString());
		} else if ("commit_feedback".equals(method)) {
			StubServer.store("feedback", new JSONObject(p).toString());
		} else if ("get_score".equals(method)) {
			reply.put("data", scores(p.get("sublineid"), Integer.parseInt(p.get("pageno")), Integer.parseInt(p.get("pagesize"))));
		} else {
			reply.put("success", false).put("errcode", 404).put("msg", "no method " + method);
		}
		StubServer.reply(ex, 200, "application/json;charset=utf-8", reply.toString());
	}

	private static JSONArray data(String name) throws Exception {
		return new JSONArray(SoapServices.read(new File(StubServer.DATA, "bus/" + name + ".json")));
	}

	private static JSONObject station(JSONArray all, String id) throws Exception {
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return new JSONObject(all.getJSONObject(i).toString());
			}
		}
		throw new IllegalArgumentException("no station " + id);
	}

	/** Every subline: each line of the data in both directions (id line-0 and line-1). */
	private static List<JSONObject> sublines() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray lines = data("lines"), all = data("stations");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			for (int dir = 0; dir < 2; dir++) {
				JSONArray ids = line.getJSONArray("stations");
				JSONArray stations = new JSONArray();
				for (int k = 0; k < ids.length(); k++) {
					stations.put(station(all, ids.getString(dir == 0 ? k : ids.length() - 1 - k)));
				}
				list.add(new JSONObject(line.toString()).put("dir", dir).put("sublineid", line.getString("line") + "-" + dir)
						.put("sublineid2", line.getString("line") + "-" + (1 - dir)).put("station", stations));
			}
		}
		return list;
	}

	private static JSONObject subline(String id) throws Exception {
		for (JSONObject s : sublines()) {
			if (s.getString("sublineid").equals(id)) {
				return s;
			}
		}
		throw new IllegalArgumentException("no subline " + id);
	}

	private static int index(JSONObject subline, String stationId) throws Exception {
		JSONArray st = subline.getJSONArray("station");
		for (int i = 0; i < st.length(); i++) {
			if (st.getJSONObject(i).getString("id").equals(stationId)) {
				return i;
			}
		}
		return st.length() - 1;
	}

	/**
	 * A subline as the line lists give it; with a station, that station and the wait for the next
	 * bus in seconds (99999 when no bus is on its way), the unit the client reads.
	 */
	private static JSONObject summary(JSONObject s, JSONObject at) throws Exception {
		JSONArray st = s.getJSONArray("station");
		JSONObject line = new JSONObject().put("id", s.getString("sublineid")).put("sublineid", s.getString("sublineid"))
				.put("sublineid2", s.getString("sublineid2")).put("line_name", s.getString("line"))
				.put("start_station", st.getJSONObject(0).getString("name")).put("end_station", st.getJSONObject(st.length() - 1).getString("name"))
				.put("price", s.getString("price")).put("isopen", s.getInt("isopen")).put("begin_time", s.getString("begin_time"))
				.put("end_time", s.getString("end_time")).put("dir", s.getInt("dir")).put("stations", st.length())
				.put("cost_time", (st.length() - 1) * MINUTES_PER_STATION);
		if (at != null) {
			JSONArray cars = cars(s, index(s, at.getString("id")));
			long wait = 99999;
			// the nearest bus still to reach the station: one that has left it (state 2) does not count
			for (int i = cars.length() - 1; i >= 0; i--) {
				JSONObject car = cars.getJSONObject(i);
				if (!(car.getString("stationid").equals(at.getString("id")) && car.getInt("stationstate") == 2)) {
					wait = car.getLong("waittime");
				}
			}
			line.put("station", at).put("wait_time", wait);
		}
		return line;
	}

	/** Lines, both directions side by side: the real-time ones, or those whose name holds the text. */
	private static JSONArray lines(String name, boolean realTimeOnly) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject s : sublines()) {
			if ((!realTimeOnly || s.getInt("isopen") == 1)
					&& (name == null || s.getString("line").toUpperCase(Locale.US).contains(name.trim().toUpperCase(Locale.US)))) {
				out.put(summary(s, null));
			}
		}
		return out;
	}

	/** Sublines through the station (by name), or through both stations in this order, with the station. */
	private static JSONArray linesThrough(String from, String to) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject s : sublines()) {
			JSONArray st = s.getJSONArray("station");
			int a = -1, b = -1;
			for (int i = 0; i < st.length(); i++) {
				String n = st.getJSONObject(i).getString("name");
				if (n.equals(from)) {
					a = i;
				} else if (n.equals(to)) {
					b = i;
				}
			}
			if (a >= 0 && (to == null || b > a)) {
				out.put(summary(s, st.getJSONObject(a)));
			}
		}
		return out;
	}

	private static JSONObject sublineJson(JSONObject s) throws Exception {
		JSONObject sub = summary(s, null);
		JSONArray path = new JSONArray();
		JSONArray st = s.getJSONArray("station");
		for (int i = 0; i < st.length(); i++) {
			path.put(new JSONObject().put("lat", st.getJSONObject(i).getDouble("lat")).put("lng", st.getJSONObject(i).getDouble("lng")));
		}
		return sub.put("path", path).put("station", st);
	}

	private static JSONObject sublineInfo(String id) throws Exception {
		JSONObject s = sublineJson(subline(id));
		return new JSONObject().put("basic", s).put("stations", s.getJSONArray("station")).put("track", s.getJSONArray("path"));
	}

	/** The subline with its cars before the station given (or the one nearest the point given). */
	private static JSONObject lineInfo(String id, String stationId, String lat, String lng) throws Exception {
		JSONObject s = subline(id);
		int at;
		if (stationId != null && !stationId.isEmpty()) {
			at = index(s, stationId);
		} else {
			at = nearest(s.getJSONArray("station"), Double.parseDouble(lat), Double.parseDouble(lng));
		}
		return new JSONObject().put("subline", sublineJson(s)).put("station", s.getJSONArray("station").getJSONObject(at))
				.put("car", cars(s, at));
	}

	private static int nearest(JSONArray stations, double lat, double lng) throws Exception {
		int best = 0;
		double bestD = Double.MAX_VALUE;
		for (int i = 0; i < stations.length(); i++) {
			double d = SoapServices.metres(lat, lng, stations.getJSONObject(i).getDouble("lat"), stations.getJSONObject(i).getDouble("lng"));
			if (d < bestD) {
				bestD = d;
				best = i;
			}
		}
		return best;
	}

	/** Minutes since midnight now (or as the "clock" setting says). */
	static int now() throws Exception {
		String clock = StubServer.setting("clock", null);
		if (clock != null) {
			return minutes(clock);
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	private static int minutes(String hhmm) {
		String[] hm = hhmm.split(":");
		return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
	}

	/**
	 * The buses on their way to station "at" (or at it), nearest first: a bus leaves the first
	 * station every headway minutes from begin_time until end_time and moves on a station every
	 * three minutes; in its first minute at a station it is there (state 1), then it has left it
	 * (state 2).
	 */
	static JSONArray cars(JSONObject s, int at) throws Exception {
		JSONArray st = s.getJSONArray("station");
		int now = now(), begin = minutes(s.getString("begin_time")), end = minutes(s.getString("end_time"));
		int headway = s.getInt("headway");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int dep = begin; dep <= Math.min(end, now); dep += headway) {
			int travelled = now - dep;
			int pos = travelled / MINUTES_PER_STATION;
			if (pos > at || pos >= st.length()) {
				continue;
			}
			int inStation = travelled % MINUTES_PER_STATION;
			JSONObject here = st.getJSONObject(pos);
			long wait = (long) (at - pos) * MINUTES_PER_STATION * 60 - inStation * 60L;
			double distance = 0;
			for (int k = pos; k < at; k++) {
				distance += SoapServices.metres(st.getJSONObject(k).getDouble("lat"), st.getJSONObject(k).getDouble("lng"),
						st.getJSONObject(k + 1).getDouble("lat"), st.getJSONObject(k + 1).getDouble("lng"));
			}
			found.add(new JSONObject().put("carid", dep * 10 + s.getInt("dir")).put("name", String.format("粤B%05d", dep * 7 + s.getInt("dir")))
					.put("course", 90).put("distance", (long) distance).put("waittime", Math.max(0, wait))
					.put("lat", here.getDouble("lat")).put("lng", here.getDouble("lng")).put("stationid", here.getString("id"))
					.put("stationstate", inStation == 0 ? 1 : 2));
		}
		java.util.Collections.sort(found, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(a.optLong("waittime"), b.optLong("waittime"));
			}
		});
		return new JSONArray(found);
	}

	/** Station names changed after the time asked (epoch seconds; "0" or none for all), with the time of the last change. */
	private static JSONObject stationNames(String since) throws Exception {
		JSONArray names = data("station_names");
		long after = since == null || !since.matches("\\d+") ? 0 : Long.parseLong(since);
		long last = after;
		JSONArray changed = new JSONArray();
		for (int i = 0; i < names.length(); i++) {
			JSONObject n = names.getJSONObject(i);
			if (n.getLong("time") > after) {
				changed.put(new JSONObject().put("id", n.getString("id")).put("name", n.getString("name")).put("del", n.getBoolean("del")));
				last = Math.max(last, n.getLong("time"));
			}
		}
		return new JSONObject().put("last_time", String.valueOf(last)).put("stations", changed);
	}

	/** The stations within a kilometre of the point, nearest first, with their distance. */
	private static JSONArray nearStations(double lat, double lng) throws Exception {
		JSONArray all = data("stations");
		List<JSONObject> near = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject st = all.getJSONObject(i);
			double d = SoapServices.metres(lat, lng, st.getDouble("lat"), st.getDouble("lng"));
			if (d <= 1000) {
				near.add(st.put("distance", String.valueOf((long) d)));
			}
		}
		java.util.Collections.sort(near, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(Long.parseLong(a.optString("distance")), Long.parseLong(b.optString("distance")));
			}
		});
		return new JSONArray(near);
	}

	/** Notices changed after looktime (seconds), newest first, at most pagesize. */
	private static JSONArray notices(long looktime, int pageSize) throws Exception {
		JSONArray all = data("notices");
		List<JSONObject> newer = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("modifytime") > looktime) {
				newer.add(all.getJSONObject(i));
			}
		}
		java.util.Collections.sort(newer, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("modifytime"), a.optLong("modifytime"));
			}
		});
		return new JSONArray(newer.subList(0, Math.min(pageSize, newer.size())));
	}

	/** The scores stored for the subline, newest first, paged, with counts per star. */
	private static JSONObject scores(String sublineId, int pageNo, int pageSize) throws Exception {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		int[] stars = new int[6];
		for (String line : StubServer.stored("scores")) {
			JSONObject s = new JSONObject(line);
			if (sublineId.equals(s.optString("sublineid"))) {
				mine.add(0, new JSONObject().put("id", String.valueOf(mine.size() + 1)).put("lineid", sublineId)
						.put("comment", s.optString("comment")).put("cust_name", s.optString("custname"))
						.put("score", s.optInt("score")).put("modifytime", s.optLong("modifytime")));
				stars[Math.max(1, Math.min(5, s.optInt("score")))]++;
			}
		}
		int from = Math.max(0, (pageNo - 1) * pageSize);
		JSONArray records = new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(mine.size(), from + pageSize)));
		JSONObject summary = new JSONObject().put("pageno", pageNo).put("pagesize", pageSize)
				.put("pagecount", (mine.size() + pageSize - 1) / pageSize).put("starcount", mine.size());
		for (int k = 1; k <= 5; k++) {
			summary.put("star" + k, stars[k]);
		}
		return new JSONObject().put("records", records).put("summary", summary);
	}

	/** The offline lines as a .tgz of the file the app imports; 304 when nothing changed since If-Modified-Since. */
	private static void offline(HttpExchange ex) throws Exception {
		File lines = new File(StubServer.DATA, "bus/lines.json");
		SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		http.setTimeZone(TimeZone.getTimeZone("GMT"));
		long modified = lines.lastModified() / 1000 * 1000;
		String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
		if (since != null) {
			try {
				if (http.parse(since).getTime() >= modified) {
					ex.sendResponseHeaders(304, -1);
					ex.close();
					return;
				}
			} catch (java.text.ParseException e) {
				// not a date: send the file
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject s : sublines()) {
			JSONObject j = sublineJson(s);
			data.put(new JSONObject().put("line_id", s.getString("sublineid")).put("line_name", s.getString("line"))
					.put("from", j.getString("start_station")).put("to", j.getString("end_station"))
					.put("begin_time", s.getString("begin_time")).put("end_time", s.getString("end_time"))
					.put("isdelete", 0).put("isibus", s.getInt("isopen")).put("lastmodified", modified / 1000)
					.put("path", j.getJSONArray("path")).put("station", j.getJSONArray("station")));
		}
		byte[] json = new JSONObject().put("success", true).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(out));
		TarArchiveEntry entry = new TarArchiveEntry("buslines.json");
		entry.setSize(json.length);
		tar.putArchiveEntry(entry);
		tar.write(json);
		tar.closeArchiveEntry();
		tar.close();
		ex.getResponseHeaders().set("Last-Modified", http.format(new Date(modified)));
		StubServer.reply(ex, 200, "application/x-gzip", out.toByteArray());
	}
}
