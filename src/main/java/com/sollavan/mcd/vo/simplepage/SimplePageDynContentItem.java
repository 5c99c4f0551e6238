package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BaseDynPageItemVo;

public class SimplePageDynContentItem extends BaseDynPageItemVo {

	private String title1;

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	private String title2;

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
