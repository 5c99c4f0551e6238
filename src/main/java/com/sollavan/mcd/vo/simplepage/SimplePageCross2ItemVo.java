/*
 * Holds one item of the second cross template: an int vID, a picture pair and an int nextType,
 * each stored exactly as set.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage交叉2模板Item对象
 * <p>
 *
 */
public class SimplePageCross2ItemVo extends BasePageItemVo {

	private int vID;
	private String pic;
	private String picURL;
	private int nextType;

	@Override
	public String toString() {
		// Only these four fields are printed; inherited state is omitted, and unset values show as
		// 0 or null.
		return "SimplePageCross2ItemVo [vID=" + vID + ", pic=" + pic
				+ ", picURL=" + picURL + ", nextType=" + nextType + "]";
	}

	public int getvID() {
		return vID;
	}

	public void setvID(int vID) {
		this.vID = vID;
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

	public int getNextType() {
		return nextType;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

}
