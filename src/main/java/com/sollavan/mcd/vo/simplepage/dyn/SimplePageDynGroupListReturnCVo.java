/*
 * Holds one child row of a grouped dynamic list: a content id, a left picture address, three lines
 * of text, and two separate navigation targets, one for the row's right button and one for the row
 * itself. Instances are collected in the arrchildVo list of SimplePageDynGroupListReturnVo. Each
 * setter stores its value as given and each getter returns it.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BaseDynPageVo;

public class SimplePageDynGroupListReturnCVo extends BaseDynPageVo{
	

	
	
    private String contentId;//内容ID
    private String leftPicURL;//左边图片地址
    private String text1;//第一行文字
    private String text2;//第二行文字
    private String text3;//第三行文字
    /**
     * Every field here is a String, so it reads null until its setter runs.
     */
    private String rightButtonRightButtonPicURL;
    
    /**
     * These five rightButtonNext fields describe where the right button leads. They are kept apart
     * from the five nextPage fields below, so the button and the rest of the row can point at
     * different targets.
     */
    private String rightButtonNextPageType;//对接类型
    private String rightButtonNextTemplateId;
    private String rightButtonNextPageId;
    private String rightButtonNextPagePara1;
    private String rightButtonNextPagePara2;
    
    
    /**
     * The spellings here differ from the right-button set: nextTemplate rather than
     * nextTemplateId, and nextPageID with a capital ID. Any mapping by accessor name must match
     * each set exactly.
     */
    private String nextPageType;//对接类型
    private String nextTemplate;
    private String nextPageID;
    private String nextPagePara1;
    private String nextPagePara2;
    
    
    
    /**
     * None of the accessors below validates or copies anything, so a null or empty string passes
     * straight through.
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
	public String getRightButtonRightButtonPicURL() {
		return rightButtonRightButtonPicURL;
	}
	public void setRightButtonRightButtonPicURL(String rightButtonRightButtonPicURL) {
		this.rightButtonRightButtonPicURL = rightButtonRightButtonPicURL;
	}
	public String getRightButtonNextPageType() {
		return rightButtonNextPageType;
	}
	public void setRightButtonNextPageType(String rightButtonNextPageType) {
		this.rightButtonNextPageType = rightButtonNextPageType;
	}
	public String getRightButtonNextTemplateId() {
		return rightButtonNextTemplateId;
	}
	public void setRightButtonNextTemplateId(String rightButtonNextTemplateId) {
		this.rightButtonNextTemplateId = rightButtonNextTemplateId;
	}
	public String getRightButtonNextPageId() {
		return rightButtonNextPageId;
	}
	public void setRightButtonNextPageId(String rightButtonNextPageId) {
		this.rightButtonNextPageId = rightButtonNextPageId;
	}
	public String getRightButtonNextPagePara1() {
		return rightButtonNextPagePara1;
	}
	public void setRightButtonNextPagePara1(String rightButtonNextPagePara1) {
		this.rightButtonNextPagePara1 = rightButtonNextPagePara1;
	}
	public String getRightButtonNextPagePara2() {
		return rightButtonNextPagePara2;
	}
	public void setRightButtonNextPagePara2(String rightButtonNextPagePara2) {
		this.rightButtonNextPagePara2 = rightButtonNextPagePara2;
	}
	public String getNextPageType() {
		return nextPageType;
	}
	public void setNextPageType(String nextPageType) {
		this.nextPageType = nextPageType;
	}
	public String getNextTemplate() {
		return nextTemplate;
	}
	public void setNextTemplate(String nextTemplate) {
		this.nextTemplate = nextTemplate;
	}
	public String getNextPageID() {
		return nextPageID;
	}
	public void setNextPageID(String nextPageID) {
		this.nextPageID = nextPageID;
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
	
	

    

}
