/*
 * Holds page-wide settings of the gallery list: itemXmlName2, a background as int type, picture
 * pair and colour, and an int galleryPicFlag. It also holds an item height and a size and colour
 * for two text slots. Values are plain fields read and written through paired accessors, with no
 * validation, defaults or toString.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 描述：SimplePage瀑布流列表对象
 * <p>
 *
 */
public class SimplePageGalleryListVo extends BasePageVo {

	private String itemXmlName2;// 各页根节点名称
	private int galleryListBGType;
	private String galleryListBGPic;
	private String galleryListBGPicURL;
	private String galleryListBGColor;
	/**
	 * galleryPicFlag is an int, not a boolean, so any value can be stored; an unset flag reads 0.
	 */
	private int galleryPicFlag;
	/**
	 * galleryItemHeight accepts any int, including 0 and negatives; an unset height also reads 0.
	 */
	private int galleryItemHeight;
	/**
	 * Text size and colour for two slots are kept here, while SimplePageGalleryListItem2Vo holds
	 * string fields named text1 and text2.
	 */
	private int text1Size;
	private String text1Color;
	private int text2Size;
	private String text2Color;

	public String getItemXmlName2() {
		return itemXmlName2;
	}

	public void setItemXmlName2(String itemXmlName2) {
		this.itemXmlName2 = itemXmlName2;
	}

	public int getGalleryListBGType() {
		return galleryListBGType;
	}

	public void setGalleryListBGType(int galleryListBGType) {
		this.galleryListBGType = galleryListBGType;
	}

	public String getGalleryListBGPic() {
		return galleryListBGPic;
	}

	public void setGalleryListBGPic(String galleryListBGPic) {
		this.galleryListBGPic = galleryListBGPic;
	}

	public String getGalleryListBGPicURL() {
		return galleryListBGPicURL;
	}

	public void setGalleryListBGPicURL(String galleryListBGPicURL) {
		this.galleryListBGPicURL = galleryListBGPicURL;
	}

	public String getGalleryListBGColor() {
		return galleryListBGColor;
	}

	public void setGalleryListBGColor(String galleryListBGColor) {
		this.galleryListBGColor = galleryListBGColor;
	}

	public int getGalleryPicFlag() {
		return galleryPicFlag;
	}

	public void setGalleryPicFlag(int galleryPicFlag) {
		this.galleryPicFlag = galleryPicFlag;
	}

	public int getGalleryItemHeight() {
		return galleryItemHeight;
	}

	public void setGalleryItemHeight(int galleryItemHeight) {
		this.galleryItemHeight = galleryItemHeight;
	}

	public int getText1Size() {
		return text1Size;
	}

	public void setText1Size(int text1Size) {
		this.text1Size = text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}

	public int getText2Size() {
		return text2Size;
	}

	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}

}
