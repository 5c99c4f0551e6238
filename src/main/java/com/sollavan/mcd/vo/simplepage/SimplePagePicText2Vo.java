package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 单图文页面值对象
 */
public class SimplePagePicText2Vo extends BasePageVo {
    /**
	 * 小图路径
	 */
	private String smallPicURL;
	/**
	 * 小图目录
	 */
	private String smallPic;
	/**
	 * 大图路径
	 */
	private String bigPicURL;
	/**
	 * 大图目录
	 */
	private String bigPic;
	/**
	 * 提醒图标路径
	 */
	private String remindPicURL;
	/**
	 * 提醒图标目录
	 */
	private String remindPic;
	
	/**
	 * 页面背景颜色
	 */
	private String pageBKColor;
	/**
	 * 文本1内容大小
	 */
	private int text1Size;
	/**
	 * 文本1内容的颜色
	 */
	private String text1Color;
	/**
	 * 文本1内容
	 */
	private String text1Content;
	/**
	 * 文本2内容大小
	 */
	private int text2Size;
	/**
	 * 文本2内容的颜色
	 */
	private String text2Color;
	/**
	 * 文本2内容
	 */
	private String text2Content;
	/**
	 * 文本3内容大小
	 */
	private int text3Size;
	/**
	 * 文本3内容的颜色
	 */
	private String text3Color;
	/**
	 * 文本3内容
	 */
	private String text3Content;
	/**
	 * 所指向的图片元件编号
	 */
    private int picNTemplateid;
    /**
     * 所指向的图片页面编号
     */
    private int picNPageid;
    /**
	 * @return the smallPicURL
	 */
	public String getSmallPicURL() {
		return smallPicURL;
	}
	/**
	 * @param smallPicURL the smallPicURL to set
	 */
	public void setSmallPicURL(String smallPicURL) {
		// Each picture has a path field and a separate pic field for small, big and remind images.
		// No setter derives one from the other, so both must be set.
		this.smallPicURL = smallPicURL;
	}
	/**
	 * @return the bigPic
	 */
	public String getBigPic() {
		return bigPic;
	}
	/**
	 * @param bigPic the bigPic to set
	 */
	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}
	/**
	 * @return the bigPicURL
	 */
	public String getBigPicURL() {
		return bigPicURL;
	}
	/**
	 * @param bigPicURL the bigPicURL to set
	 */
	public void setBigPicURL(String bigPicURL) {
		this.bigPicURL = bigPicURL;
	}
	/**
	 * @return the remindPic
	 */
	public String getRemindPic() {
		return remindPic;
	}
	/**
	 * @param remindPic the remindPic to set
	 */
	public void setRemindPic(String remindPic) {
		// The remind icon fields are independent of the small and big picture fields and stay null
		// until set.
		this.remindPic = remindPic;
	}
	/**
	 * @return the remindPicURL
	 */
	public String getRemindPicURL() {
		return remindPicURL;
	}
	/**
	 * @param remindPicURL the remindPicURL to set
	 */
	public void setRemindPicURL(String remindPicURL) {
		this.remindPicURL = remindPicURL;
	}
	/**
	 * @return the smallPic
	 */
	public String getSmallPic() {
		return smallPic;
	}
	/**
	 * @param smallPic the smallPic to set
	 */
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
	/**
	 * @return the pageBKColor
	 */
	public String getPageBKColor() {
		return pageBKColor;
	}
	/**
	 * @param pageBKColor the pageBKColor to set
	 */
	public void setPageBKColor(String pageBKColor) {
		// The background colour is kept as free text; no format is checked here.
		this.pageBKColor = pageBKColor;
	}
	public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public void setPicNTemplateid(int picNTemplateid) {
		// picNTemplateid and picNPageid read 0 until set. Nothing here checks that they refer to
		// an existing template or page.
		this.picNTemplateid = picNTemplateid;
	}
	public int getPicNPageid() {
		return picNPageid;
	}
	public void setPicNPageid(int picNPageid) {
		this.picNPageid = picNPageid;
	}
	/**
	 * @return the text1Size
	 */
	public int getText1Size() {
		return text1Size;
	}
	/**
	 * @param text1Size the text1Size to set
	 */
	public void setText1Size(int text1Size) {
		// The sizes of the three text blocks are unchecked ints; zero or negative values are kept.
		this.text1Size = text1Size;
	}
	/**
	 * @return the text1Color
	 */
	public String getText1Color() {
		return text1Color;
	}
	/**
	 * @param text1Color the text1Color to set
	 */
	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}
	/**
	 * @return the text1Content
	 */
	public String getText1Content() {
		return text1Content;
	}
	/**
	 * @param text1Content the text1Content to set
	 */
	public void setText1Content(String text1Content) {
		// Text contents stay null until set; an empty string is stored as given.
		this.text1Content = text1Content;
	}
	/**
	 * @return the text2Size
	 */
	public int getText2Size() {
		return text2Size;
	}
	/**
	 * @param text2Size the text2Size to set
	 */
	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}
	/**
	 * @return the text2Color
	 */
	public String getText2Color() {
		return text2Color;
	}
	/**
	 * @param text2Color the text2Color to set
	 */
	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}
	/**
	 * @return the text2Content
	 */
	public String getText2Content() {
		return text2Content;
	}
	/**
	 * @param text2Content the text2Content to set
	 */
	public void setText2Content(String text2Content) {
		this.text2Content = text2Content;
	}
	/**
	 * @return the text3Size
	 */
	public int getText3Size() {
		return text3Size;
	}
	/**
	 * @param text3Size the text3Size to set
	 */
	public void setText3Size(int text3Size) {
		this.text3Size = text3Size;
	}
	/**
	 * @return the text3Color
	 */
	public String getText3Color() {
		return text3Color;
	}
	/**
	 * @param text3Color the text3Color to set
	 */
	public void setText3Color(String text3Color) {
		this.text3Color = text3Color;
	}
	/**
	 * @return the text3Content
	 */
	public String getText3Content() {
		return text3Content;
	}
	/**
	 * @param text3Content the text3Content to set
	 */
	public void setText3Content(String text3Content) {
		this.text3Content = text3Content;
	}
    
    
}
