/*
 * Holds one result row of a dynamic search list: a content id, a left picture, three lines of
 * text, a right-button picture and one navigation target. Unlike the group-list row, it extends no
 * base class and has a single target for the whole row.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

public class SimplePageDynSearchListReturnVo {
	
	
	
    private String contentId;//内容ID
    private String leftPicURL;//左边图片地址
    private String text1;//第一行文字
    private String text2;//第二行文字
    private String text3;//第三行文字
    private String rightButtonPicURL;
    
    
    private String nextPageType;//对接类型
    private String nextPagePara1;
    private String nextPagePara2;
    /**
     * nextTemplate and nextPageID are ints here, while the group-list row stores them as Strings.
     * An unset value therefore reads 0, not null. Copying from that class needs a parse:
     * Integer.parseInt("12") gives 12, and a non-numeric string throws NumberFormatException.
     */
    private int nextTemplate;
    private int nextPageID;
    

	
	/**
	 * The accessors only store and return values, with no checks.
	 */
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getLeftPicURL() {
		return leftPicURL;
	}
	public void setLeftPicURL(String leftPicURL) {
		this.leftPicURL = leftPicURL;
	}
	public String getText1() {
		return text1;
	}
	public void setText1(String text1) {
		this.text1 = text1;
	}
	public String getText2() {
		return text2;
	}
	public void setText2(String text2) {
		this.text2 = text2;
	}
	public String getText3() {
		return text3;
	}
	public void setText3(String text3) {
		this.text3 = text3;
	}
	public String getRightButtonPicURL() {
		return rightButtonPicURL;
	}
	public void setRightButtonPicURL(String rightButtonPicURL) {
		this.rightButtonPicURL = rightButtonPicURL;
	}
	public String getNextPageType() {
		return nextPageType;
	}
	public void setNextPageType(String nextPageType) {
		this.nextPageType = nextPageType;
	}
	public String getNextPagePara1() {
		return nextPagePara1;
	}
	public void setNextPagePara1(String nextPagePara1) {
		this.nextPagePara1 = nextPagePara1;
	}
	public String getNextPagePara2() {
		return nextPagePara2;
	}
	public void setNextPagePara2(String nextPagePara2) {
		this.nextPagePara2 = nextPagePara2;
	}
	public int getNextTemplate() {
		return nextTemplate;
	}
	public void setNextTemplate(int nextTemplate) {
		this.nextTemplate = nextTemplate;
	}
	public int getNextPageID() {
		return nextPageID;
	}
	public void setNextPageID(int nextPageID) {
		this.nextPageID = nextPageID;
	}
	
	
    

}
