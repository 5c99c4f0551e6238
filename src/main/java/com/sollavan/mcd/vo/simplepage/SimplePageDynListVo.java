/*
 * Holds display settings for a dynamic list page. These cover icon width and height, a row
 * background picture pair and row height, and a divider with int type, colour, picture pair and
 * height. Two text slots each have a size and colour. Every value is a plain field with a getter
 * and setter, stored without validation, and the class has no toString of its own.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BaseDynPageVo;

/**
 * 描述：SimplePage动态列表VO对象
 * <p>
 *
 */
public class SimplePageDynListVo extends BaseDynPageVo {

	private int iconWidth;// 图标宽度
	private int iconHeight;// 图标高度
	/**
	 * Rows here have only a picture pair for their background, with no type or colour field,
	 * unlike SimplePageCustomListRowVo.
	 */
	private String rowBGPic;
	private String rowBGPicURL;
	private int rowHeight;
	/**
	 * dividerType is stored as any int with no range check, and nothing ties it to the colour or
	 * picture fields.
	 */
	private int dividerType;
	private String dividerColor;
	private String dividerPic;
	private String dividerPicURL;
	/**
	 * Heights are ints that read 0 until set; zero or negative values are not rejected.
	 */
	private int dividerHeight;
	private int text1Size;
	private String text1Color;
	private int text2Size;
	private String text2Color;

	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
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

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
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

}
