/*
 * Holds display settings for a dynamic content tab page: icon width and height, and a size and
 * colour for each of three text slots, stored as set with no checks.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BaseDynPageVo;

/**
 * 描述：SimplePage动态内容页签页面VO对象
 * <p>
 *
 */
public class SimplePageDynContentVo extends BaseDynPageVo {

	/**
	 * Sizes are ints that read 0 until set; nothing here supplies a default, so callers must fill
	 * them.
	 */
	private int iconWidth;// 图标宽度
	private int iconHeight;// 图标高度

	/**
	 * Each text slot is a separate size and colour pair; setting text1 values leaves text2 and
	 * text3 unchanged.
	 */
	private int text1Size;// 文本1字号
	private String text1Color;// 文本1颜色

	private int text2Size;// 文本2字号
	private String text2Color;// 文本2颜色

	private int text3Size;// 文本3字号
	private String text3Color;// 文本3颜色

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

	public int getText3Size() {
		return text3Size;
	}

	public void setText3Size(int text3Size) {
		this.text3Size = text3Size;
	}

	public String getText3Color() {
		return text3Color;
	}

	public void setText3Color(String text3Color) {
		this.text3Color = text3Color;
	}

}
