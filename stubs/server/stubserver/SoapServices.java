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

	static String read(File f) throws java.io.IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").trim();
	}
}
