package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BaseDynPageItemVo;

public class SimplePageDynGridItem extends BaseDynPageItemVo {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
