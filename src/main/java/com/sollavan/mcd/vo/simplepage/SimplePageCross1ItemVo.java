/*
 * Holds one item of the first cross template: an int id, a picture pair, and a background given by
 * an int type plus colour and picture strings. Each value is set on its own, with no validation.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage交叉1模板Item对象
 * <p>
 *
 */
public class SimplePageCross1ItemVo extends BasePageItemVo {

	/**
	 * Unset int fields read 0, so an id of 0 cannot be told apart from one that was never set.
	 */
	private int id;// 页面id
	private String pic;
	private String picURL;
	/**
	 * pageBGType is stored as given with no range check, and nothing here ties it to the colour or
	 * picture fields below.
	 */
	private int pageBGType;
	private String pageBGColor;
	private String pageBGPic;
	private String pageBGPicURL;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public int getPageBGType() {
		return pageBGType;
	}

	public void setPageBGType(int pageBGType) {
		this.pageBGType = pageBGType;
	}

	public String getPageBGColor() {
		return pageBGColor;
	}

	public void setPageBGColor(String pageBGColor) {
		this.pageBGColor = pageBGColor;
	}

	public String getPageBGPic() {
		return pageBGPic;
	}

	public void setPageBGPic(String pageBGPic) {
		this.pageBGPic = pageBGPic;
	}

	public String getPageBGPicURL() {
		return pageBGPicURL;
	}

	public void setPageBGPicURL(String pageBGPicURL) {
		this.pageBGPicURL = pageBGPicURL;
	}

	@Override
	public String toString() {
		// Prints only the seven fields declared here; inherited state is left out and unset
		// strings appear as null.
		return "SimplePageCross1ItemVo [id=" + id + ", pic=" + pic
				+ ", picURL=" + picURL + ", pageBGType=" + pageBGType
				+ ", pageBGColor=" + pageBGColor + ", pageBGPic=" + pageBGPic
				+ ", pageBGPicURL=" + pageBGPicURL + "]";
	}

}
