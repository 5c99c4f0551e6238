/*
 * Carries the layout settings for a dynamic search list page: header background color, row look,
 * icon and button sizes, divider style, and two text styles. It also holds request settings made
 * of a submit URL, domain and function names, and three param/value pairs. It extends BasePageVo.
 * Apart from its single header color, it has the same fields as the grouped list settings, with no
 * section header fields. Every accessor is a plain read or write with no checks.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageDynSearchListVo extends BasePageVo{
	

	/** headerBG  */
    private String headerBGColor;
    
    /** Row */
    private int rowHeight;
    /**
     * The row background is an int kind next to color, picture name and picture URL strings, and
     * the class does not tie the kind to any one of them.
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
     * Both are stored beside submitURL, and no method here derives them from it or combines them
     * with it.
     */
    private String domainName;
    private String functionName;

    /**
     * There are three fixed param/value slots, each set on its own, so a param set without its
     * value leaves that value null.
     */
    private String param1;
    private String value1;
    private String param2;
    private String value2;
    private String param3;
    private String value3;
    
    
    
    


    
	/**
	 * This is the only header setting in this class, and it is null until set.
	 */
	public String getHeaderBGColor() {
		return headerBGColor;
	}




	public void setHeaderBGColor(String headerBGColor) {
		this.headerBGColor = headerBGColor;
	}




	/**
	 * Int sizes such as row height, icon and button sizes and text sizes read 0 when never set.
	 * Their setters accept any int, zero or negative included.
	 */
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
	 * dividerType is not range-checked. The divider color, picture and height are kept whatever
	 * type is set.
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




	/**
	 * Bold flags are Strings returned exactly as set; nothing here turns them into a boolean.
	 */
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
	 * Lists only this class's own fields, in the order they are declared; nothing from BasePageVo
	 * is included. With nothing set, ints print as 0 and strings as null, for example
	 * "rowHeight=0, rowBGType=0, rowBGColor=null".
	 */
	@Override
	public String toString() {
		return "SimplePageDynSearchListVo [headerBGColor=" + headerBGColor
				+ ", rowHeight=" + rowHeight + ", rowBGType=" + rowBGType
				+ ", rowBGColor=" + rowBGColor + ", rowBGPic=" + rowBGPic
				+ ", rowBGPicURL=" + rowBGPicURL + ", leftIconWidth="
				+ leftIconWidth + ", leftIconHeight=" + leftIconHeight
				+ ", rightButtonWidth=" + rightButtonWidth
				+ ", rightButtonHeight=" + rightButtonHeight + ", dividerType="
				+ dividerType + ", dividerColor=" + dividerColor
				+ ", dividerPic=" + dividerPic + ", dividerPicURL="
				+ dividerPicURL + ", dividerHeight=" + dividerHeight
				+ ", text1Size=" + text1Size + ", text1Color=" + text1Color
				+ ", text1Bold=" + text1Bold + ", text2Size=" + text2Size
				+ ", text2Color=" + text2Color + ", text2Bold=" + text2Bold
				+ ", submitURL=" + submitURL + ", domainName=" + domainName
				+ ", functionName=" + functionName + ", param1=" + param1
				+ ", value1=" + value1 + ", param2=" + param2 + ", value2="
				+ value2 + ", param3=" + param3 + ", value3=" + value3
				+ "]";
	}
	

    
    

}
