/*
 * Carries one gallery picture as pic and picURL, two independent strings that both start null;
 * nothing here checks either value.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 描述：SimplePage瀑布流Item对象,用于瀑布流中间图组
 * <p>
 *
 */
public class SimplePageGalleryListItemVo extends BasePageItemVo {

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
