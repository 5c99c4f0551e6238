/*
 * Carries the single picture of a 720 page directly on the page object, as a name string and a URL
 * string stored without validation.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageView720Vo extends BasePageVo {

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
