/*
 * Base status for every reply, whose defaults mean failure: success false, errcode -1, empty msg;
 * JSONResponse never sets data.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

public class Response implements Serializable {
	public boolean success = false;
	public int errcode = -1;
	public String msg = "";
	public Object data;

}
