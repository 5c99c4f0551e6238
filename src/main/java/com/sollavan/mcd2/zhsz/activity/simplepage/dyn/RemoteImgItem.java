/*
 * Plain holder for one remote image entry: its description, the link it points to and the image
 * URL.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

public class RemoteImgItem {
	private String imgDesp;
	private String urlLink;
	private String imgUrl;
	public String getImgDesp() {
		return imgDesp;
	}
	public void setImgDesp(String imgDesp) {
		this.imgDesp = imgDesp;
	}
	public String getUrlLink() {
		return urlLink;
	}
	public void setUrlLink(String urlLink) {
		this.urlLink = urlLink;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	@Override
	public String toString() {
		return "RemoteImgItem [imgDesp=" + imgDesp + ", urlLink=" + urlLink
				+ ", imgUrl=" + imgUrl + "]";
	}
	
	
}
