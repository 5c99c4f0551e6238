package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * Holds only background settings. Without its own toString, it prints the default Object form.
 */
public class SimplePagePicGallery2Vo extends BasePageVo {
	/**
	 * 图片轮播背景类型
	 */
	private int galleryBGType;
	/**
	 * 背景图片
	 */
	private String galleryBGPic;
	/**
	 * 背景图片url
	 */
	private String galleryBGPicURL;
	/**
	 * 背景颜色
	 */
	private String galleryBGColor;
	/**
	 * @return the galleryBGType
	 */
	public int getGalleryBGType() {
		return galleryBGType;
	}
	/**
	 * @param galleryBGType the galleryBGType to set
	 */
	public void setGalleryBGType(int galleryBGType) {
		// galleryBGType reads 0 until set. Nothing here ties it to galleryBGPic or galleryBGColor,
		// which stay null until set.
		this.galleryBGType = galleryBGType;
	}
	/**
	 * @return the galleryBGPic
	 */
	public String getGalleryBGPic() {
		return galleryBGPic;
	}
	/**
	 * @param galleryBGPic the galleryBGPic to set
	 */
	public void setGalleryBGPic(String galleryBGPic) {
		this.galleryBGPic = galleryBGPic;
	}
	/**
	 * @return the galleryBGPicURL
	 */
	public String getGalleryBGPicURL() {
		return galleryBGPicURL;
	}
	/**
	 * @param galleryBGPicURL the galleryBGPicURL to set
	 */
	public void setGalleryBGPicURL(String galleryBGPicURL) {
		this.galleryBGPicURL = galleryBGPicURL;
	}
	/**
	 * @return the galleryBGColor
	 */
	public String getGalleryBGColor() {
		return galleryBGColor;
	}
	/**
	 * @param galleryBGColor the galleryBGColor to set
	 */
	public void setGalleryBGColor(String galleryBGColor) {
		this.galleryBGColor = galleryBGColor;
	}
}
