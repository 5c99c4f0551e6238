/*
 * Holds one app entry as mutable strings that are set and read through paired accessors. There are
 * no checks or defaults, and no field is linked to another. A toString prints every field declared
 * here.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.TempIdentifier;

public class AppItem extends TempIdentifier {

	/**
	 * All nine fields are Strings and start as null; nothing here fills them, so a caller must set
	 * each one it needs before reading it.
	 */
	private String clientFlagid;
	private String clientFlag;
	private String clientName;
	private String clientInfo;
	private String clientIcon;
	private String clientIconURL;
	private String fCapture;
	private String fCaptureURL;
	private String newTime;

	public String getClientFlagid() {
		return clientFlagid;
	}

	public void setClientFlagid(String clientFlagid) {
		this.clientFlagid = clientFlagid;
	}

	public String getClientFlag() {
		return clientFlag;
	}

	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(String clientInfo) {
		this.clientInfo = clientInfo;
	}

	public String getClientIcon() {
		return clientIcon;
	}

	public void setClientIcon(String clientIcon) {
		this.clientIcon = clientIcon;
	}

	public String getClientIconURL() {
		return clientIconURL;
	}

	public void setClientIconURL(String clientIconURL) {
		this.clientIconURL = clientIconURL;
	}

	/**
	 * The accessor keeps the lower-case letter of the field, as in getfCapture, so renaming the
	 * field means renaming both accessors to match.
	 */
	public String getfCapture() {
		return fCapture;
	}

	public void setfCapture(String fCapture) {
		this.fCapture = fCapture;
	}

	public String getfCaptureURL() {
		return fCaptureURL;
	}

	public void setfCaptureURL(String fCaptureURL) {
		this.fCaptureURL = fCaptureURL;
	}

	public String getNewTime() {
		return newTime;
	}

	public void setNewTime(String newTime) {
		this.newTime = newTime;
	}

	@Override
	public String toString() {
		// The printed label is SimplePageClientAppItem, not the class name; unset fields print as
		// null and inherited fields are not printed.
		return "SimplePageClientAppItem [clientFlagid=" + clientFlagid
				+ ", clientFlag=" + clientFlag + ", clientName=" + clientName
				+ ", clientInfo=" + clientInfo + ", clientIcon=" + clientIcon
				+ ", clientIconURL=" + clientIconURL + ", fCapture=" + fCapture
				+ ", fCaptureURL=" + fCaptureURL + ", newTime=" + newTime + "]";
	}

}
