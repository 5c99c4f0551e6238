package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

public class SimplePageGroupListItemVo extends BasePageItemVo {

	private int fid;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	private String text1Content;

	public String getText1Content() {
		return text1Content;
	}

	public void setText1Content(String text1Content) {
		this.text1Content = text1Content;
	}

	private String text2Content;

	public String getText2Content() {
		return text2Content;
	}

	public void setText2Content(String text2Content) {
		this.text2Content = text2Content;
	}
}
