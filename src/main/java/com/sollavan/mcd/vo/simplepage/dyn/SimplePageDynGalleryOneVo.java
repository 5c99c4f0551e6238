/*
 * Carries the settings of a dynamic gallery page: the header's layout and background, the header
 * text style, a right-hand header button, two submit targets each made of a URL, a domain name and
 * a function name, and three param/value string pairs. Every member is a plain field with a getter
 * and setter, and no method combines, checks or orders them. toString prints all of these fields,
 * which makes the object readable in logs.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageDynGalleryOneVo extends BasePageVo {
	
	/**
	 * Header dimensions and the text size are ints, so each reads 0 until set, and no unit or
	 * range is enforced here.
	 */
	private int headerHeight;
	
	/**
	 * headerBGType is an int kept beside both a color string and a picture name/URL pair. This
	 * class does not tie the type to either of them, so both may be set at once.
	 */
	private int headerBGType;
	
	private String headerBGColor;
	
	private String headerBGPic;
	
	private String headerBGPicURL;
	
	private int headerTextSize;
	
	private String headerTextColor;
	
	/**
	 * headerTextBold is an int flag whose values are not checked here.
	 */
	private int headerTextBold;
	
	private String headerRightButtonText;
	
	private int headerRightButtonTextSize;
	
	private String headerRightButtonTextColor;
	
	/**
	 * Unlike headerTextBold, the button's bold setting is stored as a String, so its getter and
	 * setter take and return text rather than an int, and toString prints it as given.
	 */
	private String headerRightButtonTextBold;
	
	private int headerRightButtonWidth;
	
	private int headerRightButtonHeight;
	
	/**
	 * As with the background, the button picture is a name string with a separate URL string, and
	 * setting one leaves the other untouched.
	 */
	private String headerRightButtonPic;
	
	private String headerRightButtonPicURL;
	
	/**
	 * The first submit target is a URL, a domain name and a function name, stored as three
	 * independent strings with no check that they are set together.
	 */
	private String submitURL1;
	
	private String domainName1;
	
	private String functionName1;
	
	/**
	 * The second submit target has the same shape as the first; the two sets of fields share no
	 * state, so changing one never affects the other.
	 */
	private String submitURL2;
	
	private String domainName2;
	
	private String functionName2;
	
	/**
	 * There are three param/value slots numbered 1 to 3. Each value is paired with its param only
	 * by number, and nothing prevents a value without a param or duplicate param names.
	 */
	private String param1;
	
	private String value1;
	
	private String param2;
	
	private String value2;
	
	private String param3;
	
	private String value3;

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public int getHeaderBGType() {
		return headerBGType;
	}

	public void setHeaderBGType(int headerBGType) {
		this.headerBGType = headerBGType;
	}

	public String getHeaderBGColor() {
		return headerBGColor;
	}

	public void setHeaderBGColor(String headerBGColor) {
		this.headerBGColor = headerBGColor;
	}

	public String getHeaderBGPic() {
		return headerBGPic;
	}

	public void setHeaderBGPic(String headerBGPic) {
		this.headerBGPic = headerBGPic;
	}
	
	public String getHeaderBGPicURL() {
		return headerBGPicURL;
	}

	public void setHeaderBGPicURL(String headerBGPicURL) {
		this.headerBGPicURL = headerBGPicURL;
	}

	public int getHeaderTextSize() {
		return headerTextSize;
	}

	public void setHeaderTextSize(int headerTextSize) {
		this.headerTextSize = headerTextSize;
	}

	public String getHeaderTextColor() {
		return headerTextColor;
	}

	public void setHeaderTextColor(String headerTextColor) {
		this.headerTextColor = headerTextColor;
	}

	public int getHeaderTextBold() {
		return headerTextBold;
	}

	public void setHeaderTextBold(int headerTextBold) {
		this.headerTextBold = headerTextBold;
	}

	public String getHeaderRightButtonText() {
		return headerRightButtonText;
	}

	public void setHeaderRightButtonText(String headerRightButtonText) {
		this.headerRightButtonText = headerRightButtonText;
	}

	public int getHeaderRightButtonTextSize() {
		return headerRightButtonTextSize;
	}

	public void setHeaderRightButtonTextSize(int headerRightButtonTextSize) {
		this.headerRightButtonTextSize = headerRightButtonTextSize;
	}

	public String getHeaderRightButtonTextColor() {
		return headerRightButtonTextColor;
	}

	public void setHeaderRightButtonTextColor(String headerRightButtonTextColor) {
		this.headerRightButtonTextColor = headerRightButtonTextColor;
	}

	public String getHeaderRightButtonTextBold() {
		return headerRightButtonTextBold;
	}

	/**
	 * Takes a String, so a caller holding an int flag like the one for headerTextBold must convert
	 * it first.
	 */
	public void setHeaderRightButtonTextBold(String headerRightButtonTextBold) {
		this.headerRightButtonTextBold = headerRightButtonTextBold;
	}

	public int getHeaderRightButtonWidth() {
		return headerRightButtonWidth;
	}

	public void setHeaderRightButtonWidth(int headerRightButtonWidth) {
		this.headerRightButtonWidth = headerRightButtonWidth;
	}

	public int getHeaderRightButtonHeight() {
		return headerRightButtonHeight;
	}

	public void setHeaderRightButtonHeight(int headerRightButtonHeight) {
		this.headerRightButtonHeight = headerRightButtonHeight;
	}

	public String getHeaderRightButtonPic() {
		return headerRightButtonPic;
	}

	public void setHeaderRightButtonPic(String headerRightButtonPic) {
		this.headerRightButtonPic = headerRightButtonPic;
	}
	
	public String getHeaderRightButtonPicURL() {
		return headerRightButtonPicURL;
	}

	public void setHeaderRightButtonPicURL(String headerRightButtonPicURL) {
		this.headerRightButtonPicURL = headerRightButtonPicURL;
	}

	public String getSubmitURL1() {
		return submitURL1;
	}

	public void setSubmitURL1(String submitURL1) {
		this.submitURL1 = submitURL1;
	}

	public String getDomainName1() {
		return domainName1;
	}

	public void setDomainName1(String domainName1) {
		this.domainName1 = domainName1;
	}

	public String getFunctionName1() {
		return functionName1;
	}

	public void setFunctionName1(String functionName1) {
		this.functionName1 = functionName1;
	}

	public String getSubmitURL2() {
		return submitURL2;
	}

	public void setSubmitURL2(String submitURL2) {
		this.submitURL2 = submitURL2;
	}

	public String getDomainName2() {
		return domainName2;
	}

	public void setDomainName2(String domainName2) {
		this.domainName2 = domainName2;
	}

	public String getFunctionName2() {
		return functionName2;
	}

	public void setFunctionName2(String functionName2) {
		this.functionName2 = functionName2;
	}
	
	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	/**
	 * Prints only the fields declared in this class, in declaration order, so values inherited
	 * from BasePageVo are left out. Null strings print as null and unset ints as 0, for example
	 * headerHeight=0.
	 */
	@Override
	public String toString() {
		return "SimplePageDynGalleryOneVo [headerHeight=" + headerHeight
				+ ", headerBGType=" + headerBGType + ", headerBGColor="
				+ headerBGColor + ", headerBGPic=" + headerBGPic
				+ ", headerBGPicURL=" + headerBGPicURL + ", headerTextSize="
				+ headerTextSize + ", headerTextColor=" + headerTextColor
				+ ", headerTextBold=" + headerTextBold
				+ ", headerRightButtonText=" + headerRightButtonText
				+ ", headerRightButtonTextSize=" + headerRightButtonTextSize
				+ ", headerRightButtonTextColor=" + headerRightButtonTextColor
				+ ", headerRightButtonTextBold=" + headerRightButtonTextBold
				+ ", headerRightButtonWidth=" + headerRightButtonWidth
				+ ", headerRightButtonHeight=" + headerRightButtonHeight
				+ ", headerRightButtonPic=" + headerRightButtonPic
				+ ", headerRightButtonPicURL=" + headerRightButtonPicURL
				+ ", submitURL1=" + submitURL1 + ", domainName1=" + domainName1
				+ ", functionName1=" + functionName1 + ", submitURL2="
				+ submitURL2 + ", domainName2=" + domainName2
				+ ", functionName2=" + functionName2 + ", param1=" + param1
				+ ", value1=" + value1 + ", param2=" + param2 + ", value2="
				+ value2 + ", param3=" + param3 + ", value3=" + value3 + "]";
	}
	
}
