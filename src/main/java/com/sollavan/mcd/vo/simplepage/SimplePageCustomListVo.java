/*
 * Holds list-wide settings of a custom list page, starting with itemXmlName2. The list background
 * is an int type, a colour and a picture pair. The divider between rows is an int type, a colour,
 * a picture pair and a height. All are plain fields with paired accessors and no validation, and
 * unset values read null or 0.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 描述：SimplePage自定义列表对象
 * <p>
 *
 */
public class SimplePageCustomListVo extends BasePageVo {

	private String itemXmlName2;// 各页根节点名称
	/**
	 * Background and divider each carry both a colour and a picture pair; nothing here clears one
	 * when the other is set, so stale values stay until overwritten.
	 */
	private int listBGType;// 列表背景类型
	private String listBGColor;// 列表背景颜色
	private String listBGPic;// 列表背景图片
	private String listBGPicURL;// 远程列表背景图
	private int dividerType;// 列表间隔条类型
	private String dividerColor;// 间隔条颜色
	private String dividerPic;// 间隔条图片
	private String dividerPicURL;// 远程间隔条图片
	/**
	 * dividerHeight accepts any int, including 0 and negatives; an unset height also reads 0.
	 */
	private int dividerHeight;// 间隔条高度

	public String getItemXmlName2() {
		return itemXmlName2;
	}

	public void setItemXmlName2(String itemXmlName2) {
		this.itemXmlName2 = itemXmlName2;
	}

	public int getListBGType() {
		return listBGType;
	}

	public void setListBGType(int listBGType) {
		this.listBGType = listBGType;
	}

	public String getListBGColor() {
		return listBGColor;
	}

	public void setListBGColor(String listBGColor) {
		this.listBGColor = listBGColor;
	}

	public String getListBGPic() {
		return listBGPic;
	}

	public void setListBGPic(String listBGPic) {
		this.listBGPic = listBGPic;
	}

	public String getListBGPicURL() {
		return listBGPicURL;
	}

	public void setListBGPicURL(String listBGPicURL) {
		this.listBGPicURL = listBGPicURL;
	}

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

}
