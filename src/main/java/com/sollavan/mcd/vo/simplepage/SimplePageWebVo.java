/*
 * Carries a web page: the URL to show plus the settings of a bar, namely an int type, a color
 * string, an int alpha and five picture slots (bar, elicit, lead, left, right), each kept as a
 * name string and a URL string. The accessors only store and return values; the one piece of logic
 * is the field default for barAlpha.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageWebVo extends BasePageVo {

	private String webURL;
	
	/**
	 * barType defaults to 0 when never set, and no values are defined or checked here.
	 */
	private int barType;
	
	private String barColor;
	
	private String barPic;
	
	private String barPicURL;
	
	private String barElicitPic;
	
	private String barElicitPicURL;
	
	private String barLeadPic;
	
	private String barLeadPicURL;
	
	private String barLeftPic;
	
	private String barLeftPicURL;
	
	private String barRightPic;
	
	private String barRightPicURL;
	
	/**
	 * Starts at -1 rather than the int default 0, so an object whose alpha was never set reports
	 * -1, which can be told apart from an explicit setBarAlpha(0).
	 */
	private int barAlpha = -1;

	public String getWebURL() {
		return webURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public String getBarElicitPic() {
		return barElicitPic;
	}

	public void setBarElicitPic(String barElicitPic) {
		this.barElicitPic = barElicitPic;
	}

	public String getBarElicitPicURL() {
		return barElicitPicURL;
	}

	public void setBarElicitPicURL(String barElicitPicURL) {
		this.barElicitPicURL = barElicitPicURL;
	}

	public String getBarLeadPic() {
		return barLeadPic;
	}

	public void setBarLeadPic(String barLeadPic) {
		this.barLeadPic = barLeadPic;
	}

	public String getBarLeadPicURL() {
		return barLeadPicURL;
	}

	public void setBarLeadPicURL(String barLeadPicURL) {
		this.barLeadPicURL = barLeadPicURL;
	}

	public String getBarLeftPic() {
		return barLeftPic;
	}

	public void setBarLeftPic(String barLeftPic) {
		this.barLeftPic = barLeftPic;
	}

	public String getBarLeftPicURL() {
		return barLeftPicURL;
	}

	public void setBarLeftPicURL(String barLeftPicURL) {
		this.barLeftPicURL = barLeftPicURL;
	}

	public String getBarRightPic() {
		return barRightPic;
	}

	public void setBarRightPic(String barRightPic) {
		this.barRightPic = barRightPic;
	}

	public String getBarRightPicURL() {
		return barRightPicURL;
	}

	public void setBarRightPicURL(String barRightPicURL) {
		this.barRightPicURL = barRightPicURL;
	}

	/**
	 * Returns -1 until setBarAlpha is called; any int is accepted and returned unchanged.
	 */
	public int getBarAlpha() {
		return barAlpha;
	}

	public void setBarAlpha(int barAlpha) {
		this.barAlpha = barAlpha;
	}

	public int getBarType() {
		return barType;
	}

	public void setBarType(int barType) {
		this.barType = barType;
	}

	public String getBarColor() {
		return barColor;
	}

	public void setBarColor(String barColor) {
		this.barColor = barColor;
	}

	public String getBarPic() {
		return barPic;
	}

	public void setBarPic(String barPic) {
		this.barPic = barPic;
	}

	public String getBarPicURL() {
		return barPicURL;
	}

	public void setBarPicURL(String barPicURL) {
		this.barPicURL = barPicURL;
	}
	
	
}
