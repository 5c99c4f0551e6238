/*
 * Holds page-level layout settings for the cross template in three groups. The first is vertical
 * picture size, spacing and music; the second is horizontal picture size and spacing. The third is
 * a horizontal background with height, int type, colour, picture pair and alpha. Every value is a
 * plain field with a getter and setter, stored without checks, and toString prints them all.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 描述：SimplePage交叉模板对象
 * <p>
 *
 */
public class SimplePageCrossVo extends BasePageVo {

	private String itemXmlName2;// 各页根节点名称
	/**
	 * The v-prefixed and h-prefixed groups are separate fields; changing vPicWidth never affects
	 * hPicWidth, so both must be set.
	 */
	private int vPicWidth;
	private int vPicHeight;
	private int vPicBlank;
	private String vChangeMusic;

	private int hPicWidth;
	private int hPicHeight;
	private int hPicBlank;

	private int hBGHeight;
	private int hBGType;
	private String hBGColor;
	private String hBGPic;
	private String hBGPicURL;
	/**
	 * hBGAlpha is an int stored as given; no range is enforced here, and an unset value reads 0.
	 */
	private int hBGAlpha;

	public String getItemXmlName2() {
		return itemXmlName2;
	}

	public void setItemXmlName2(String itemXmlName2) {
		this.itemXmlName2 = itemXmlName2;
	}

	/**
	 * Accessors keep the lower-case prefix letter, as in getvPicWidth and sethBGType, so a field
	 * rename must be matched in both accessors.
	 */
	public int getvPicWidth() {
		return vPicWidth;
	}

	public void setvPicWidth(int vPicWidth) {
		this.vPicWidth = vPicWidth;
	}

	public int getvPicHeight() {
		return vPicHeight;
	}

	public void setvPicHeight(int vPicHeight) {
		this.vPicHeight = vPicHeight;
	}

	public int getvPicBlank() {
		return vPicBlank;
	}

	public void setvPicBlank(int vPicBlank) {
		this.vPicBlank = vPicBlank;
	}

	public String getvChangeMusic() {
		return vChangeMusic;
	}

	public void setvChangeMusic(String vChangeMusic) {
		this.vChangeMusic = vChangeMusic;
	}

	public int gethPicWidth() {
		return hPicWidth;
	}

	public void sethPicWidth(int hPicWidth) {
		this.hPicWidth = hPicWidth;
	}

	public int gethPicHeight() {
		return hPicHeight;
	}

	public void sethPicHeight(int hPicHeight) {
		this.hPicHeight = hPicHeight;
	}

	public int gethPicBlank() {
		return hPicBlank;
	}

	public void sethPicBlank(int hPicBlank) {
		this.hPicBlank = hPicBlank;
	}

	public int gethBGHeight() {
		return hBGHeight;
	}

	public void sethBGHeight(int hBGHeight) {
		this.hBGHeight = hBGHeight;
	}

	public int gethBGType() {
		return hBGType;
	}

	public void sethBGType(int hBGType) {
		this.hBGType = hBGType;
	}

	public String gethBGColor() {
		return hBGColor;
	}

	public void sethBGColor(String hBGColor) {
		this.hBGColor = hBGColor;
	}

	public String gethBGPic() {
		return hBGPic;
	}

	public void sethBGPic(String hBGPic) {
		this.hBGPic = hBGPic;
	}

	public String gethBGPicURL() {
		return hBGPicURL;
	}

	public void sethBGPicURL(String hBGPicURL) {
		this.hBGPicURL = hBGPicURL;
	}

	public int gethBGAlpha() {
		return hBGAlpha;
	}

	public void sethBGAlpha(int hBGAlpha) {
		this.hBGAlpha = hBGAlpha;
	}

	@Override
	public String toString() {
		// Prints only fields declared in this class, not those it inherits; unset strings appear
		// as null.
		return "SimplePageCrossVo [itemXmlName2=" + itemXmlName2
				+ ", vPicWidth=" + vPicWidth + ", vPicHeight=" + vPicHeight
				+ ", vPicBlank=" + vPicBlank + ", vChangeMusic=" + vChangeMusic
				+ ", hPicWidth=" + hPicWidth + ", hPicHeight=" + hPicHeight
				+ ", hPicBlank=" + hPicBlank + ", hBGHeight=" + hBGHeight
				+ ", hBGType=" + hBGType + ", hBGColor=" + hBGColor
				+ ", hBGPic=" + hBGPic + ", hBGPicURL=" + hBGPicURL
				+ ", hBGAlpha=" + hBGAlpha + "]";
	}

}
