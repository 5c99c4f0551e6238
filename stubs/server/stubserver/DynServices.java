/*
 * Server replacement (see StubServer): the services of the client's dynamic pages, answered from
 * data/dyn (news, pictures, shops): filtered by the call's parameters and keyword, paged by its
 * page number and size, with the total count; the contact form's entries are stored.
 */
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class DynServices {
	private static final String PICS = "http://service.example/pics/";

	private DynServices() {
	}

	static List<JSONObject> data(String name) throws Exception {
		JSONArray array = new JSONArray(SoapServices.read(new File(StubServer.DATA, "dyn/" + name + ".json")));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The records whose fields match each of the call's properties that names a field. */
	private static List<JSONObject> filter(List<JSONObject> list, Soap call) {
		List<JSONObject> out = new ArrayList<JSONObject>(list);
		for (Map.Entry<String, String> p : call.params.entrySet()) {
			String field = p.getKey();
			if (!p.getValue().isEmpty() && !out.isEmpty() && out.get(0).has(field)) {
				for (java.util.Iterator<JSONObject> it = out.iterator(); it.hasNext();) {
					if (!p.getValue().equals(it.next().optString(field))) {
						it.remove();
					}
				}
			}
		}
		return out;
	}

	/** Page "page" (counted from 1) of "size" records. */
	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	private static int number(Soap call, String name, int fallback) {
		try {
			return Integer.parseInt(call.param(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static String answer(Soap call) throws Exception {
		String m = call.method;
		if (m.equals("getNewsGrid") || m.equals("getNewsList") || m.equals("getNewsContent")) {
			return newsXml(call);
		}
		if (m.equals("getNewsTexts")) {
			return newsTexts(call);
		}
		if (m.equals("getPictureScreens")) {
			return pictureScreens(call);
		}
		if (m.equals("getPictures")) {
			return pictures(call);
		}
		if (m.equals("getShopGroups")) {
			return shopGroups(call);
		}
		if (m.equals("searchShops")) {
			return searchShops(call);
		}
		if (m.equals("addClientData")) {
			StubServer.store("clients", call.params.toString());
			return call.param("clientName").isEmpty() || call.param("columnName").isEmpty() ? "0" : "1";
		}
		return null;
	}

	/**
	 * The news as the dynamic pages' XML list: the call's properties that name a field filter it
	 * (category = city), curPage (counted from 0) and num page it; with num 0, the one article of
	 * dynamicId (the newest when it names none).
	 */
	private static String newsXml(Soap call) throws Exception {
		List<JSONObject> news = filter(data("news"), call);
		int num = number(call, "num", 0);
		List<JSONObject> shown;
		if (num > 0) {
			shown = page(news, number(call, "curPage", 0) + 1, num);
		} else {
			int id = number(call, "dynamicId", 0);
			shown = new ArrayList<JSONObject>();
			for (JSONObject n : news) {
				if (id <= 0 ? shown.isEmpty() : n.getInt("id") == id) {
					shown.add(n);
				}
			}
		}
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (JSONObject n : shown) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("id", n.getString("id"));
			item.put("picURL", PICS + n.getString("pic"));
			if (call.method.equals("getNewsGrid")) {
				item.put("text", n.getString("title"));
			} else if (call.method.equals("getNewsList")) {
				item.put("text1", n.getString("title"));
				item.put("text2", n.getString("summary"));
			} else {
				item.put("title1", n.getString("title"));
				item.put("title2", n.getString("date"));
				item.put("content", n.getString("content"));
			}
			items.add(item);
		}
		Map<String, String> total = new LinkedHashMap<String, String>();
		total.put("totalCount", String.valueOf(news.size()));
		return StubServer.itemsXml(items, total);
	}

	/** Text pages: pageSize screens from pageNumber on, "items" news each; type 2 is travel news, others city news. */
	private static String newsTexts(Soap call) throws Exception {
		List<JSONObject> news = data("news");
		String category = number(call, "type", 1) == 2 ? "travel" : "city";
		for (java.util.Iterator<JSONObject> it = news.iterator(); it.hasNext();) {
			if (!category.equals(it.next().getString("category"))) {
				it.remove();
			}
		}
		int per = number(call, "items", 8);
		JSONArray whole = new JSONArray();
		for (int s = 0; s < number(call, "pageSize", 1); s++) {
			List<JSONObject> screen = page(news, number(call, "pageNumber", 1) + s, per);
			if (screen.isEmpty()) {
				break;
			}
			JSONArray items = new JSONArray();
			for (JSONObject n : screen) {
				items.put(new JSONObject().put("titlename", n.getString("title")).put("newdate", n.getString("date"))
						.put("nexturl", "http://service.example/news/" + n.getInt("id") + ".html"));
			}
			whole.put(new JSONObject().put("page", new JSONArray().put(new JSONObject().put("item", items))));
		}
		return new JSONObject().put("whole", whole).toString();
	}

	/** Picture pages: pageSize screens from pageNumber on, "items" pictures each. */
	private static String pictureScreens(Soap call) throws Exception {
		List<JSONObject> pics = data("pictures");
		int per = number(call, "items", 4);
		JSONArray screens = new JSONArray();
		for (int s = 0; s < number(call, "pageSize", 1); s++) {
			List<JSONObject> screen = page(pics, number(call, "pageNumber", 1) + s, per);
			if (screen.isEmpty()) {
				break;
			}
			JSONArray items = new JSONArray();
			for (JSONObject p : screen) {
				items.put(new JSONObject().put("imagename", p.getString("name")).put("picsrc", PICS + p.getString("pic"))
						.put("nexturl", "http://service.example/photo/" + p.getInt("id") + ".html"));
			}
			screens.put(new JSONObject().put("page", items));
		}
		return new JSONObject().put("item", screens).toString();
	}

	private static String root(String key, JSONArray array) throws Exception {
		return new JSONObject().put("root", new JSONObject().put(key, array)).toString();
	}

	/** Gallery pictures, each with its album's name: of the album contentId names (all when "0"), paged by curPageIndex/itemNum. */
	private static String pictures(Soap call) throws Exception {
		List<JSONObject> pics = data("pictures");
		String album = call.param("contentId");
		JSONArray items = new JSONArray();
		for (JSONObject p : page(pics, number(call, "curPageIndex", 1), number(call, "itemNum", 20))) {
			if (album.isEmpty() || "0".equals(album) || album.equals(p.getString("album"))) {
				items.put(new JSONObject().put("contentId", p.getString("id")).put("picURL", PICS + p.getString("pic"))
						.put("headerName", p.getString("albumName")));
			}
		}
		return root("item", items);
	}

	private static JSONObject shopRow(JSONObject s) throws Exception {
		return new JSONObject().put("contentId", s.getString("id")).put("leftPicURL", PICS + "shop.png")
				.put("text1", s.getString("name")).put("text2", s.getString("address")).put("text3", s.getString("phone"))
				.put("rightButtonPicURL", PICS + "call.png").put("nextPageType", "0").put("nextTemplateId", "0")
				.put("nextPageId", "0").put("nextPageParam1", s.getString("phone")).put("nextPageParam2", "");
	}

	/** The shops grouped by their type. */
	private static String shopGroups(Soap call) throws Exception {
		Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
		for (JSONObject s : filter(data("shops"), call)) {
			JSONObject row = shopRow(s).put("rightButtonNextPageType", "0").put("rightButtonNextTemplateId", "0")
					.put("rightButtonNextPageId", "0").put("rightButtonNextPageParam1", s.getString("phone"))
					.put("rightButtonNextPageParam2", "");
			if (!groups.containsKey(s.getString("type"))) {
				groups.put(s.getString("type"), new JSONArray());
			}
			groups.get(s.getString("type")).put(row);
		}
		JSONArray array = new JSONArray();
		int id = 1;
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			array.put(new JSONObject().put("groupId", String.valueOf(id++)).put("groupname", g.getKey())
					.put("groupHeaderLeftPicURL", PICS + "group.png").put("child", g.getValue()));
		}
		return root("group", array);
	}

	/**
	 * Shops whose name, address or type holds the keyword, paged by curPageIndex/itemNum. A row
	 * dials (type 0) a shop; a bank row opens the bank's page (type 2, template 4 page 2) with its id.
	 */
	private static String searchShops(Soap call) throws Exception {
		String keyword = call.param("keyword");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject s : data("shops")) {
			if ((s.getString("name") + s.getString("address") + s.getString("type")).contains(keyword)) {
				found.add(s);
			}
		}
		JSONArray items = new JSONArray();
		for (JSONObject s : page(found, number(call, "curPageIndex", 1), number(call, "itemNum", 20))) {
			JSONObject row = shopRow(s);
			if ("银行".equals(s.getString("type"))) {
				row.put("nextPageType", "2").put("nextTemplateId", 4).put("nextPageId", 2);
			} else {
				row.put("nextTemplateId", 0).put("nextPageId", 0);
			}
			items.put(row);
		}
		return root("item", items);
	}
}
