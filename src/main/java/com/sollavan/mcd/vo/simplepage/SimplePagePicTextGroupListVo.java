package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * Besides text1 and text2 with their contents, this class carries fText1, fText2, cText1 and
 * cText2 size and colour pairs, which have no content fields of their own.
 */
public class SimplePagePicTextGroupListVo extends BasePageVo {

	/**
	 * 列表背景类型
	 */
	private int listBKType;
	/**
	 * 列表背景颜色
	 */
	private String listBKColor;
	/**
	 * 列表背景图片
	 */
	private String listBKPic;
	/**
	 * 列表背景图片URL
	 */
	private String listBKPicURL;
	
	/**
	 * 列表项高度
	 */
	private int itemHeight;
	/**
	 * 图片
	 */
	private String pic;
	/**
	 * 图片URL
	 */
	private String picURL;
	/**
	 * 所指向的图片元件编号
	 */
    private int picNTemplateid;
    /**
     * 所指向的图片页面编号
     */
    private int picNPageid;
    /**
	 * 文本1字号
	 */
	private int text1Size;
	
	/**
	 * 文本1颜色
	 */
	private String text1Color;
	/**
	 * 文本1内容
	 */
	private String text1Content;
	/**
	 * 文本2字号
	 */
	private int text2Size;
	
	/**
	 * 文本2颜色
	 */
	private String text2Color;
	/**
	 * 文本2内容
	 */
	private String text2Content;
	
	/**
	 * 第一行内容字号
	 */
	private int fText1Size;
	/**
	 * 第一行内容颜色
	 */
	private String fText1Color;
	/**
	 * 第二行内容字号
	 */
	private int fText2Size;
	/**
	 * 第二行内容颜色
	 */
	private String fText2Color;
	/**
	 * 第三行内容字号
	 */
	private int cText1Size;
	/**
	 * 第三行内容颜色
	 */
	private String cText1Color;
	/**
	 * 第四行内容字号
	 */
	private int cText2Size;
	/**
	 * 第四行内容颜色
	 */
	private String cText2Color;
	/**
	 * @return the listBKType
	 */
	public int getListBKType() {
		return listBKType;
	}
	/**
	 * @param listBKType the listBKType to set
	 */
	public void setListBKType(int listBKType) {
		// The list background type, colour and picture are set separately. The type does not clear
		// or check the other two.
		this.listBKType = listBKType;
	}
	/**
	 * @return the listBKColor
	 */
	public String getListBKColor() {
		return listBKColor;
	}
	/**
	 * @param listBKColor the listBKColor to set
	 */
	public void setListBKColor(String listBKColor) {
		this.listBKColor = listBKColor;
	}
	/**
	 * @return the listBKPic
	 */
	public String getListBKPic() {
		return listBKPic;
	}
	/**
	 * @param listBKPic the listBKPic to set
	 */
	public void setListBKPic(String listBKPic) {
		this.listBKPic = listBKPic;
	}
	/**
	 * @return the listBKPicURL
	 */
	public String getListBKPicURL() {
		return listBKPicURL;
	}
	/**
	 * @param listBKPicURL the listBKPicURL to set
	 */
	public void setListBKPicURL(String listBKPicURL) {
		this.listBKPicURL = listBKPicURL;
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
		this.picURL = picURL;
	}
	public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public void setPicNTemplateid(int picNTemplateid) {
		// These target ids read 0 until set and are not checked against any existing page here.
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
	 * @return the itemHeight
	 */
	public int getItemHeight() {
		return itemHeight;
	}
	/**
	 * @param itemHeight the itemHeight to set
	 */
	public void setItemHeight(int itemHeight) {
		// itemHeight is stored unchecked; an unset height reads as 0.
		this.itemHeight = itemHeight;
	}
	/**
	 * @return the fText1Size
	 */
	public int getfText1Size() {
		// The lowercase f after get makes the JavaBeans property name come out as fText1Size.
		// Renaming the method to getFText1Size would turn it into FText1Size and change the name
		// any property lookup sees.
		return fText1Size;
	}
	/**
	 * @param fText1Size the fText1Size to set
	 */
	public void setfText1Size(int fText1Size) {
		this.fText1Size = fText1Size;
	}
	/**
	 * @return the fText1Color
	 */
	public String getfText1Color() {
		return fText1Color;
	}
	/**
	 * @param fText1Color the fText1Color to set
	 */
	public void setfText1Color(String fText1Color) {
		this.fText1Color = fText1Color;
	}
	/**
	 * @return the fText2Size
	 */
	public int getfText2Size() {
		return fText2Size;
	}
	/**
	 * @param fText2Size the fText2Size to set
	 */
	public void setfText2Size(int fText2Size) {
		this.fText2Size = fText2Size;
	}
	/**
	 * @return the fText2Color
	 */
	public String getfText2Color() {
		return fText2Color;
	}
	/**
	 * @param fText2Color the fText2Color to set
	 */
	public void setfText2Color(String fText2Color) {
		this.fText2Color = fText2Color;
	}
	/**
	 * @return the cText1Size
	 */
	public int getcText1Size() {
		// The lowercase c follows the same rule as the f accessors: the JavaBeans property name
		// stays cText1Size only while the method keeps this spelling.
		return cText1Size;
	}
	/**
	 * @param cText1Size the cText1Size to set
	 */
	public void setcText1Size(int cText1Size) {
		this.cText1Size = cText1Size;
	}
	/**
	 * @return the cText1Color
	 */
	public String getcText1Color() {
		return cText1Color;
	}
	/**
	 * @param cText1Color the cText1Color to set
	 */
	public void setcText1Color(String cText1Color) {
		this.cText1Color = cText1Color;
	}
	/**
	 * @return the cText2Size
	 */
	public int getcText2Size() {
		return cText2Size;
	}
	/**
	 * @param cText2Size the cText2Size to set
	 */
	public void setcText2Size(int cText2Size) {
		this.cText2Size = cText2Size;
	}
	/**
	 * @return the cText2Color
	 */
	public String getcText2Color() {
		return cText2Color;
	}
	/**
	 * @param cText2Color the cText2Color to set
	 */
	public void setcText2Color(String cText2Color) {
		this.cText2Color = cText2Color;
	}
	
}
