/*
 * Holds one returned item of a dynamic gallery as a content id string and a header name string, on
 * top of what BaseDynPageItemVo provides.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BaseDynPageItemVo;

public class SimplePageDynGalleryOneReturnVo extends BaseDynPageItemVo {
	
	private String contentId;
	
	private String headerName;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	
	
}
