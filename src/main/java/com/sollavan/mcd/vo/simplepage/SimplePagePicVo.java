/*
 * Holds a picture page's image name, image path and integer close-effect code on top of
 * BasePageVo's fields, through plain accessors with no checks or derived values.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 图文页的值对象
 */
public class SimplePagePicVo extends BasePageVo{
	
	/**
     * 图片
     */
    private String pic;
    
    /**
     * 图片路径
     */
    private String picURL;
    
    /**
     * 关闭效果
     */
    private int returnFlag;

	/**
	 * An unset close-effect code reads as 0, Java's int default.
	 */
	public int getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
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

    
}
