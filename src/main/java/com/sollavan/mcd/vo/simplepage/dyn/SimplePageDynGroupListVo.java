/*
 * Carries the layout settings for a grouped list page: section header look, row look, icon and
 * button sizes, divider style, two text styles, and the settings for a request. It extends
 * BasePageVo and adds only private fields with plain getters and setters. No logic links one field
 * to another, and every value is stored exactly as passed. Numeric sizes are ints and read 0 when
 * never set, while colors, picture names and URLs read null. This lets a reader tell an unset
 * string from an empty one, but not an unset size from a real zero.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageDynGroupListVo extends BasePageVo{
	

	/** sectionHeader */
    private int sectionHeaderHeight;//分组栏高度
    /**
     * The background kind is an int code. The color, picture name and picture URL after it are
     * separate fields, and nothing here enforces which of them belongs with which code.
     */
    private int sectionHeaderBGType;//分组栏背景形式
    private String sectionHeaderBGColor;//分组栏背景颜色
    private String sectionHeaderBGPic;//分组栏背景图片名称
    /**
     * Both a picture name and a picture URL are kept, and the class prefers neither one.
     */
    private String sectionHeaderBGPicURL;//分组栏背景图片地址
    private int sectionHeaderLeftPicWidth;//最左边图标宽
    private int sectionHeaderLeftPicHeight;//最左边图标高
    private int sectionHeaderTextSize;//字号
    private String sectionHeaderTextColor;//文字颜色
    /**
     * Boldness is held as a String, not a boolean, so whatever text the caller sets is returned
     * unchanged. Reading it as yes or no is left to whoever uses this object.
     */
    private String sectionHeaderTextBold;//文字是否加粗

    /** Row */
    private int rowHeight;
    /**
     * The row background follows the same pattern as the section header: an int kind plus color,
     * picture name and picture URL strings, each set on its own.
     */
    private int rowBGType;//行背景形式
    private String rowBGColor;
    private String rowBGPic;
    private String rowBGPicURL;



    // 左边图标宽度
    private int leftIconWidth;
    // 左边图标高度
    private int leftIconHeight;

    //右边按钮宽度
    private int rightButtonWidth;
    // 右边按钮高度
    private int rightButtonHeight;


    // 格子之间分割线种类
    private int dividerType;
    // 格子之间分割线颜色
    private String dividerColor;
    // 格子之间分割线图片名
    private String dividerPic;
    // 格子之间分割线图片URL
    private String dividerPicURL;
    // 格子之间分割线高度
    private int dividerHeight;


    /** 文字款1  */
    // 第一行文字字号
    private int text1Size;
    // 第一行文字颜色
    private String text1Color;
    // 第一行文字是否加粗
    private String text1Bold;

    /** 文字款2  */
    // 第二行文字字号
    private int text2Size;
    // 第二行文字颜色
    private String text2Color;
    // 第二行文字是否加粗
    private String text2Bold;


    // URL
    private String submitURL;


    /**
     * These names sit beside submitURL. No method here builds one value from the others, so each
     * must be set on its own.
     */
    private String domainName;
    private String functionName;

    /**
     * There are three fixed name/value slots. A fourth pair has nowhere to go, and an unused slot
     * stays null.
     */
    private String param1;
    private String value1;
    private String param2;
    private String value2;
    private String param3;
    private String value3;
    
  

	/**
	 * Every accessor from here on is a direct read or write. An int setter accepts any value, zero
	 * or negative sizes included, without a check.
	 */
	public int getSectionHeaderHeight() {
		return sectionHeaderHeight;
	}

	public void setSectionHeaderHeight(int sectionHeaderHeight) {
		this.sectionHeaderHeight = sectionHeaderHeight;
	}

	public int getSectionHeaderBGType() {
		return sectionHeaderBGType;
	}

	public void setSectionHeaderBGType(int sectionHeaderBGType) {
		this.sectionHeaderBGType = sectionHeaderBGType;
	}

	public String getSectionHeaderBGColor() {
		return sectionHeaderBGColor;
	}

	public void setSectionHeaderBGColor(String sectionHeaderBGColor) {
		this.sectionHeaderBGColor = sectionHeaderBGColor;
	}

	public String getSectionHeaderBGPic() {
		return sectionHeaderBGPic;
	}

	public void setSectionHeaderBGPic(String sectionHeaderBGPic) {
		this.sectionHeaderBGPic = sectionHeaderBGPic;
	}

	public String getSectionHeaderBGPicURL() {
		return sectionHeaderBGPicURL;
	}

	public void setSectionHeaderBGPicURL(String sectionHeaderBGPicURL) {
		this.sectionHeaderBGPicURL = sectionHeaderBGPicURL;
	}

	public int getSectionHeaderLeftPicWidth() {
		return sectionHeaderLeftPicWidth;
	}

	public void setSectionHeaderLeftPicWidth(int sectionHeaderLeftPicWidth) {
		this.sectionHeaderLeftPicWidth = sectionHeaderLeftPicWidth;
	}

	public int getSectionHeaderLeftPicHeight() {
		return sectionHeaderLeftPicHeight;
	}

	public void setSectionHeaderLeftPicHeight(int sectionHeaderLeftPicHeight) {
		this.sectionHeaderLeftPicHeight = sectionHeaderLeftPicHeight;
	}

	public int getSectionHeaderTextSize() {
		return sectionHeaderTextSize;
	}

	public void setSectionHeaderTextSize(int sectionHeaderTextSize) {
		this.sectionHeaderTextSize = sectionHeaderTextSize;
	}

	public String getSectionHeaderTextColor() {
		return sectionHeaderTextColor;
	}

	public void setSectionHeaderTextColor(String sectionHeaderTextColor) {
		this.sectionHeaderTextColor = sectionHeaderTextColor;
	}

	public String getSectionHeaderTextBold() {
		return sectionHeaderTextBold;
	}

	public void setSectionHeaderTextBold(String sectionHeaderTextBold) {
		this.sectionHeaderTextBold = sectionHeaderTextBold;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public int getRowBGType() {
		return rowBGType;
	}

	public void setRowBGType(int rowBGType) {
		this.rowBGType = rowBGType;
	}

	public String getRowBGColor() {
		return rowBGColor;
	}

	public void setRowBGColor(String rowBGColor) {
		this.rowBGColor = rowBGColor;
	}

	public String getRowBGPic() {
		return rowBGPic;
	}

	public void setRowBGPic(String rowBGPic) {
		this.rowBGPic = rowBGPic;
	}

	public String getRowBGPicURL() {
		return rowBGPicURL;
	}

	public void setRowBGPicURL(String rowBGPicURL) {
		this.rowBGPicURL = rowBGPicURL;
	}

	/**
	 * Icon and button widths and heights are independent ints, and nothing keeps them
	 * proportional.
	 */
	public int getLeftIconWidth() {
		return leftIconWidth;
	}

	public void setLeftIconWidth(int leftIconWidth) {
		this.leftIconWidth = leftIconWidth;
	}

	public int getLeftIconHeight() {
		return leftIconHeight;
	}

	public void setLeftIconHeight(int leftIconHeight) {
		this.leftIconHeight = leftIconHeight;
	}

	public int getRightButtonWidth() {
		return rightButtonWidth;
	}

	public void setRightButtonWidth(int rightButtonWidth) {
		this.rightButtonWidth = rightButtonWidth;
	}

	public int getRightButtonHeight() {
		return rightButtonHeight;
	}

	public void setRightButtonHeight(int rightButtonHeight) {
		this.rightButtonHeight = rightButtonHeight;
	}

	/**
	 * dividerType is an int code with no range check. The divider color, picture, picture URL and
	 * height beside it are kept whatever type is chosen.
	 */
	public int getDividerType() {
		return dividerType;
	}

	public void setDividerType(int dividerType) {
		this.dividerType = dividerType;
	}

	public String getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(String dividerColor) {
		this.dividerColor = dividerColor;
	}

	public String getDividerPic() {
		return dividerPic;
	}

	public void setDividerPic(String dividerPic) {
		this.dividerPic = dividerPic;
	}

	public String getDividerPicURL() {
		return dividerPicURL;
	}

	public void setDividerPicURL(String dividerPicURL) {
		this.dividerPicURL = dividerPicURL;
	}

	public int getDividerHeight() {
		return dividerHeight;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public int getText1Size() {
		return text1Size;
	}

	public void setText1Size(int text1Size) {
		this.text1Size = text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}

	public String getText1Bold() {
		return text1Bold;
	}

	public void setText1Bold(String text1Bold) {
		this.text1Bold = text1Bold;
	}

	public int getText2Size() {
		return text2Size;
	}

	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}

	public String getText2Bold() {
		return text2Bold;
	}

	public void setText2Bold(String text2Bold) {
		this.text2Bold = text2Bold;
	}

	/**
	 * submitURL is one plain string and is not built from domainName, functionName or the
	 * param/value pairs.
	 */
	public String getSubmitURL() {
		return submitURL;
	}

	public void setSubmitURL(String submitURL) {
		this.submitURL = submitURL;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * The param and value setters are independent, so setting param1 without value1 leaves value1
	 * null.
	 */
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

	/**
	 * This class defines no toString, equals or hashCode of its own, so those come from BasePageVo
	 * or Object.
	 */
	public void setValue3(String value3) {
		this.value3 = value3;
	}
	

	

}
