package com.quavivio.app.bus.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of a notice request: the notices in its data array.
 */
public class NoticeListJSONResponse extends JSONResponse {
	public ArrayList<Notice> notices = new ArrayList<Notice>();

	public NoticeListJSONResponse() {
		super();
	}

	public NoticeListJSONResponse(JSONObject json) throws JSONException {
		super(json);
		JSONArray data = json.optJSONArray("data");
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject notice = data.optJSONObject(i);
				if (notice != null) {
					notices.add(new Notice(notice));
				}
			}
		}
	}
}
