/*
 * Server replacement (see StubServer): the SOAP services the client calls, each answer computed
 * from the call's parameters and the server's data.
 */
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class SoapServices {
	private SoapServices() {
	}

	static String answer(String path, Soap call) throws Exception {
		if ("check".equals(call.method)) {
			return check(call);
		}
		if ("getXmlData".equals(call.method)) {
			return apps(call.param("newTime"));
		}
		if ("getBizInfo".equals(call.method)) {
			return nearby(call);
		}
		if ("addMessage".equals(call.method)) {
			return message(call);
		}
		String dynamic = DynServices.answer(call);
		if (dynamic != null) {
			return dynamic;
		}
		throw new IllegalArgumentException("no SOAP method " + call.method + " at " + path);
	}

	/** Version check: the newest version known (data/version.txt: code and URL) against the posted one. */
	private static String check(Soap call) throws Exception {
		JSONObject asked = new JSONObject(call.param("json"));
		String[] newest = StubServer.setting("version", read(new File(StubServer.DATA, "version.txt"))).split("\\s+");
		if (Integer.parseInt(asked.getString("flag")) >= Integer.parseInt(newest[0])) {
			return "000";
		}
		JSONObject offer = new JSONObject();
		offer.put("updateFlag", "1");
		offer.put("updateUrl", newest[1]);
		return offer.toString();
	}

	/** The apps (data/apps.xml) changed after the posted time. */
	private static String apps(String newTime) throws Exception {
		List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
		for (Map<String, String> app : StubServer.items(new File(StubServer.DATA, "apps.xml"))) {
			if (ClientServices.time(app.get("newTime")).after(ClientServices.time(newTime))) {
				changed.add(app);
			}
		}
		return StubServer.itemsXml(changed, null);
	}

	/** A message board entry: stored, and answered with its number and the sender's name. */
	private static String message(Soap call) throws Exception {
		StubServer.store("messages", call.params.toString());
		int number = StubServer.stored("messages").size();
		return "留言已提交（第" + number + "条），谢谢" + call.param("name") + "！";
	}

	/** The points of data/atm.json within "distance" metres of the posted point, nearest first. */
	private static String nearby(Soap call) throws Exception {
		final double lat = Double.parseDouble(call.param("latitude"));
		final double lng = Double.parseDouble(call.param("longitude"));
		double within = Double.parseDouble(call.param("distance"));
		List<org.json.JSONObject> points = new ArrayList<org.json.JSONObject>();
		org.json.JSONArray all = new org.json.JSONArray(read(new File(StubServer.DATA, "atm.json")));
		for (int i = 0; i < all.length(); i++) {
			org.json.JSONObject p = all.getJSONObject(i);
			double d = metres(lat, lng, p.getDouble("latitude"), p.getDouble("longitude"));
			if (d <= within) {
				points.add(p.put("distance", (long) d));
			}
		}
		java.util.Collections.sort(points, new java.util.Comparator<org.json.JSONObject>() {
			public int compare(org.json.JSONObject a, org.json.JSONObject b) {
				return Long.compare(a.optLong("distance"), b.optLong("distance"));
			}
		});
		return new JSONObject().put("item", new org.json.JSONArray(points)).toString();
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static String read(File f) throws java.io.IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").trim();
	}
}
