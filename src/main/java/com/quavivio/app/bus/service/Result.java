/*
 * Serializable holder for a payload object, request type and two ints.
 */
package com.quavivio.app.bus.service;

import java.io.Serializable;

public class Result implements Serializable {

	public Object obj;
	public int requestType;
	public int arg1;
	public int arg2;

	private static final long serialVersionUID = 1630073513355731311L;

}
