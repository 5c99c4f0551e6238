package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * Same text and target fields as SimplePagePicText2Vo, but with one pic/picURL pair in place of
 * the small, big and remind pictures. The two share no type below BasePageVo.
 */
public class SimplePagePicTextVo extends BasePageVo {

	/**
	 * 页面背景颜色 
	 */
	private String pageBKColor;
	/**
	 * 图片
	 */
	private String pic;
	/**
	 * 图片路径
	 */
	private String picURL;
	/**
	 * 所指向的页面元件模板编号
	 */
	private int picNTemplateid;
	/**
	 * 所指向的图片页面编号
	 */
	private int picNPageid;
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
	 * @return the pageBKColor
	 */
	public String getPageBKColor() {
		return pageBKColor;
	}
	/**
	 * @param pageBKColor the pageBKColor to set
	 */
	public void setPageBKColor(String pageBKColor) {
		// The page background colour is free text and is not validated here.
		this.pageBKColor = pageBKColor;
	}
	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}
	/**
	 * @param pic the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * @return the picURL
	 */
	public String getPicURL() {
		return picURL;
	}
	/**
	 * @param picURL the picURL to set
	 */
	public void setPicURL(String picURL) {
		// picURL and pic are separate fields. Setting one leaves the other unchanged, and either
		// may be null.
		this.picURL = picURL;
	}
	public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public void setPicNTemplateid(int picNTemplateid) {
		// The target template id reads 0 until set, and no lookup is done here.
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
		// Text sizes are unchecked ints. An unset size reads as 0, and negative values are kept.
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
		// Content may be null or empty; it is stored as given.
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
