/*
 * Carries a rich-text page as a page background color string and an HTML body string, both stored
 * as given with no parsing, escaping or validation.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageRichTextVo extends BasePageVo {

	private String pageBKColor;
	
	private String textHtml;

	public String getPageBKColor() {
		return pageBKColor;
	}

	public void setPageBKColor(String pageBKColor) {
		this.pageBKColor = pageBKColor;
	}

	public String getTextHtml() {
		return textHtml;
	}

	public void setTextHtml(String textHtml) {
		this.textHtml = textHtml;
	}
	
	
}
