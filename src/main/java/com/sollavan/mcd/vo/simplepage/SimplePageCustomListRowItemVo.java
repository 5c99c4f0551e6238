/*
 * Holds one cell of a custom list row, with fRowid naming the row it belongs to. Alignment,
 * content type and next-page type are ints, and there is a normal and a pressed picture pair. Text
 * comes with its size, colour, bold flag and width. Fields are independent plain values with no
 * validation and no toString.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage自定义列表行项对象
 * <p>
 *
 */
public class SimplePageCustomListRowItemVo extends BasePageItemVo {

	private int alignType;// 对齐方式
	private int itemType;// 内容类型
	private int nextType;// 下一页类型
	private String pic;// 图片
	private String picURL;// 远程图片
	private String textContent;// 文本内容
	private int textSize;// 字号
	private String textColor;// 颜色
	/**
	 * textBold is an int rather than a boolean, so any value can be stored; an unset one reads 0.
	 */
	private int textBold;// 文本加粗
	private int textWidth;// 文本宽度
	/**
	 * Within this class fRowid is the only link from a cell to a row; nothing here checks that
	 * such a row exists, and 0 is also the unset value.
	 */
	private int fRowid; // 所属的行id
	private String pressPic;// 按下图片
	private String pressPicURL;// 远程按下图片

	public String getPressPic() {
		return pressPic;
	}

	public void setPressPic(String pressPic) {
		this.pressPic = pressPic;
	}

	public String getPressPicURL() {
		return pressPicURL;
	}

	public void setPressPicURL(String pressPicURL) {
		this.pressPicURL = pressPicURL;
	}

	/**
	 * getfRowid keeps the lower-case f after get, so renaming the field requires renaming both
	 * accessors.
	 */
	public int getfRowid() {
		return fRowid;
	}

	public void setfRowid(int fRowid) {
		this.fRowid = fRowid;
	}

	public int getAlignType() {
		return alignType;
	}

	public void setAlignType(int alignType) {
		this.alignType = alignType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public int getTextBold() {
		return textBold;
	}

	public void setTextBold(int textBold) {
		this.textBold = textBold;
	}

	public int getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(int textWidth) {
		this.textWidth = textWidth;
	}

	public int getNextType() {
		return nextType;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

}
