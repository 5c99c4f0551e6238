/*
 * Fills the Response status fields from the top level of a JSON reply, before subclasses parse
 * their payload.
 */
package com.quavivio.app.bus.bean;

import org.json.JSONObject;

public class JSONResponse extends Response {

	/**
	 * Missing keys give errcode 0, not the base default -1, along with success false and msg "".
	 */
	public JSONResponse(JSONObject json) {
		this.errcode = json.optInt("errcode");
		this.success = json.optBoolean("success");
		this.msg = json.optString("msg");
	}
	public JSONResponse(){
		super();
	}
	
}
