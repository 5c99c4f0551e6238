/*
 * Carries one animation page item's pic and picURL as two independent strings; setting one never
 * changes the other, and both start null.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage动画页面Item对象
 * <p>
 *
 */
public class SimplePageAnimationItemVo extends BasePageItemVo {

	private String pic;
	private String picURL;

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

}
