package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

public class SimplePagePicGalleryItemVo extends BasePageItemVo {
	/**
	 * 图片
	 */
	private String pic;
	/**
	 * 图片路径
	 */
	private String picURL;
	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}
	/**
	 * @param pic the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * @return the picURL
	 */
	public String getPicURL() {
		// pic and picURL are set independently; neither setter updates the other.
		return picURL;
	}
	/**
	 * @param picURL the picURL to set
	 */
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
}
