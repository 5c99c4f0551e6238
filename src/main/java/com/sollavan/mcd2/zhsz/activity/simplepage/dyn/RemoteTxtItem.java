/*
 * Plain holder for one remote text entry: a main and a secondary title, a link, and a flag marking
 * it as a title item. toString labels it RemoteItem, not RemoteTxtItem.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

public class RemoteTxtItem {
	private String mainTitleText;
	private String secondaryTitleText;
	private String	urlLink;
	private boolean isTitleItem;
	
	public String getMainTitleText() {
		return mainTitleText;
	}
	public void setMainTitleText(String mainTitleText) {
		this.mainTitleText = mainTitleText;
	}
	public String getSecondaryTitleText() {
		return secondaryTitleText;
	}
	public void setSecondaryTitleText(String secondaryTitleText) {
		this.secondaryTitleText = secondaryTitleText;
	}
	public boolean isTitleItem() {
		return isTitleItem;
	}
	public void setTitleItem(boolean isTitleItem) {
		this.isTitleItem = isTitleItem;
	}
	public String getUrlLink() {
		return urlLink;
	}
	public void setUrlLink(String urlLink) {
		this.urlLink = urlLink;
	}
	@Override
	public String toString() {
		return "RemoteItem [mainTitleText=" + mainTitleText
				+ ", secondaryTitleText=" + secondaryTitleText + ", urlLink="
				+ urlLink + ", isTitleItem=" + isTitleItem + "]";
	}
	
}
