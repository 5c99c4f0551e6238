/*
 * Holds one row of a custom list: an int id, background type, colour and picture pair, row height
 * and next-page type, each stored as set with no checks.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage自定义列表行对象
 * <p>
 *
 */
public class SimplePageCustomListRowVo extends BasePageItemVo {

	/**
	 * id reads 0 until set, so rows that were never given an id all share the value 0.
	 */
	private int id;
	private int rowBGType;// 行背景类型
	private String rowBGColor;// 行背景颜色
	private String rowBGPic;// 行背景图片
	private String rowBGPicURL;// 远程背景图片
	/**
	 * rowHeight is an int taken as given; zero or negative values are not rejected here.
	 */
	private int rowHeight;// 行高
	private int nextType;// 下一页类型

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public int getNextType() {
		return nextType;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

}
