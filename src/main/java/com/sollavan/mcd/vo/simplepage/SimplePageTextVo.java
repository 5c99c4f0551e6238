/*
 * Carries a plain text page as a background color plus three fixed text slots, each with an int
 * size, a color string and its content. Values are stored exactly as set, and nothing checks that
 * a slot is complete, so a slot with content but no size reports size 0.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageTextVo extends BasePageVo {

	private String pageBKColor;
	
	/**
	 * The slots are numbered 1 to 3 rather than held in a list. Unlike SimplePageResourceItem, the
	 * text itself lives in textNContent rather than textN, so copying between the two types has to
	 * rename that field.
	 */
	private int text1Size;
	
	private String text1Color;
	
	private String text1Content;
	
	private int text2Size;
	
	private String text2Color;
	
	private String text2Content;
	
	private int text3Size;
	
	private String text3Color;
	
	private String text3Content;

	public String getPageBKColor() {
		return pageBKColor;
	}

	public void setPageBKColor(String pageBKColor) {
		this.pageBKColor = pageBKColor;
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

	public String getText1Content() {
		return text1Content;
	}

	public void setText1Content(String text1Content) {
		this.text1Content = text1Content;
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

	public String getText2Content() {
		return text2Content;
	}

	public void setText2Content(String text2Content) {
		this.text2Content = text2Content;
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

	public String getText3Content() {
		return text3Content;
	}

	public void setText3Content(String text3Content) {
		this.text3Content = text3Content;
	}
	
	
}
