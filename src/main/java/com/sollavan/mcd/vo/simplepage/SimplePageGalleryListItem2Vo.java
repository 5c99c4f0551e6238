/*
 * Holds one gallery list item: a main picture pair, two text strings, a "more" picture pair and an
 * int next-page type, all stored as set.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage瀑布流Item对象,用于瀑布流左右2边图片
 * <p>
 *
 */
public class SimplePageGalleryListItem2Vo extends BasePageItemVo {

	private String pic;
	private String picURL;
	private String text1;
	private String text2;
	/**
	 * morePic and morePicURL form a separate pair from pic and picURL; setting either pair leaves
	 * the other unchanged.
	 */
	private String morePic;
	private String morePicURL;
	/**
	 * nextType reads 0 until set, with no range check.
	 */
	private int nextType;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getMorePic() {
		return morePic;
	}

	public void setMorePic(String morePic) {
		this.morePic = morePic;
	}

	public String getMorePicURL() {
		return morePicURL;
	}

	public void setMorePicURL(String morePicURL) {
		this.morePicURL = morePicURL;
	}

	public int getNextType() {
		return nextType;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

}
