/*
 * Holds one picture for a 360 page item as a name string and a URL string, with everything else
 * inherited from BasePageItemVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

public class SimplePageView360ItemVo extends BasePageItemVo {
	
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
