package com.sollavan.mcd.db;

/**
 * A stored page: its name, template id and page id.
 */
public class Favorite {
	private String pageName;
	private int templateId;
	private int pageId;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
}
