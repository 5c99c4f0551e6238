package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * Repeats the background fields of SimplePagePicGallery2Vo and adds title sizes and colours. The
 * two classes share no type below BasePageVo, so a change to one does not carry over to the other.
 */
public class SimplePagePicGalleryVo extends BasePageVo {
	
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
	 * 标题1字号
	 */
	private int text1Size;
	/**
	 * 标题1字颜色
	 */
	private String text1Color;
	/**
	 * 标题2字号
	 */
	private int text2Size;
	/**
	 * 标题2字颜色
	 */
	private String text2Color;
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
		// The background type is stored unchecked and reads 0 until set. Setting it does not touch
		// the picture or colour fields.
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
	/**
	 * @return the text1Size
	 */
	public int getText1Size() {
		return text1Size;
	}
	/**
	 * @param text1Size the text1Size to set
	 */
	public void setText1Size(int text1Size) {
		// Title sizes are plain ints, so an unset size reads as 0 rather than as absent.
		this.text1Size = text1Size;
	}
	/**
	 * @return the text1Color
	 */
	public String getText1Color() {
		return text1Color;
	}
	/**
	 * @param text1Color the text1Color to set
	 */
	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}
	/**
	 * @return the text2Size
	 */
	public int getText2Size() {
		return text2Size;
	}
	/**
	 * @param text2Size the text2Size to set
	 */
	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}
	/**
	 * @return the text2Color
	 */
	public String getText2Color() {
		return text2Color;
	}
	/**
	 * @param text2Color the text2Color to set
	 */
	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}
}
