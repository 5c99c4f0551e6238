/*
 * A station notice parsed from JSON, with its times as long numbers. expend is view state, not a
 * JSON key, so it starts false and is only changed by direct assignment.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点公告数据class
 */
public class Notice  implements Serializable {
	public String id;// 通知id
	public String eid;// 企业id
	public String name;
	public String title;// 通知标题
	public String content;// 通知内容
	public int type;
	public long from;// 启动时间
	public long to; // 結束時間
	public long modifytime; // 上次更新时间
	public boolean expend; //通知是否展开

	
	public Notice(){
		super();
	}

	
	/**
	 * Missing keys give "" for the strings and 0 for type, from, to and modifytime.
	 */
	public Notice(JSONObject jsonObject) throws JSONException {
		this.id = jsonObject.optString("id");
		this.eid = jsonObject.optString("eid");
		this.name = jsonObject.optString("name");
		this.title = jsonObject.optString("title");
		this.content = jsonObject.optString("content");
		this.type = jsonObject.optInt("type");
		this.from = jsonObject.optLong("from");
		this.to = jsonObject.optLong("to");
		this.modifytime = jsonObject.optLong("modifytime");
	}
	
}
