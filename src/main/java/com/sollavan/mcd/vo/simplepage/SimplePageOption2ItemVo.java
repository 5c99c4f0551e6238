package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * <p>Description: 单图文页面选项二值对象</p> 
 * @ClassName: SimplePageOption2ItemVo
 */
public class SimplePageOption2ItemVo extends BasePageItemVo {

	/**
	 * 选项图片路径
	 */
	private String picURL;
	/**
	 * 选项图片
	 */
	private String pic;
	/**
	 * 选项标题1 文本内容
	 */
	private String text1Content;
	/**
	 * 选项标题1 颜色
	 */
	private String text1Color;
	/**
	 * 选项标题1 是否加粗
	 */
	private String text1Bold;
	/**
	 * 选项标题2 文本内容
	 */
	private String text2Content;
	/**
	 * 选项标题2 颜色
	 */
	private String text2Color;
	/**
	 * 选项标题2 是否加粗
	 */
	private String text2Bold;
	/**
	 * 跳转编号
	 */
	private int optionID;
	
	/**
	 * 跳转类型
	 */
	private int nextType;
	
	/**
	 * 标题1字号
	 */
	private int text1Size;
	/**
	 * 标题2字号
	 */
	private int text2Size;
	/**
	 * @param picURL the picURL to set
	 */
	public void setPicURL(String picURL) {
		// Stored as given with no check. picURL and pic are separate fields, so setting one leaves
		// the other unchanged.
		this.picURL = picURL;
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
		this.text1Content = text1Content;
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
	 * @return the text1Bold
	 */
	public String getText1Bold() {
		return text1Bold;
	}
	/**
	 * @param text1Bold the text1Bold to set
	 */
	public void setText1Bold(String text1Bold) {
		// The bold flag is a String, not a boolean, so any text is accepted; nothing here parses
		// or limits it.
		this.text1Bold = text1Bold;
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
	 * @return the text2Bold
	 */
	public String getText2Bold() {
		return text2Bold;
	}
	/**
	 * @param text2Bold the text2Bold to set
	 */
	public void setText2Bold(String text2Bold) {
		this.text2Bold = text2Bold;
	}
	/**
	 * @return the optionID
	 */
	public int getOptionID() {
		return optionID;
	}
	/**
	 * @param optionID the optionID to set
	 */
	public void setOptionID(int optionID) {
		// optionID and nextType are plain ints that read 0 until set. Nothing here checks that
		// they name an existing target.
		this.optionID = optionID;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPicURL() {
		return picURL;
	}
	public int getText1Size() {
		return text1Size;
	}
	public void setText1Size(int text1Size) {
		// Title sizes are unchecked ints. Zero or negative values are kept as given, and an unset
		// size reads as 0.
		this.text1Size = text1Size;
	}
	public int getText2Size() {
		return text2Size;
	}
	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}
	public int getNextType() {
		return nextType;
	}
	public void setNextType(int nextType) {
		this.nextType = nextType;
	}
	
}
