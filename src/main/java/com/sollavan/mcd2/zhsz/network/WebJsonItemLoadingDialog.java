/*
 * Fetches the raw response string for one page of a remote function behind a LoadingDialog.
 * Callers fill a WebJsonParam, and the background step passes its five values to the parser's
 * getRemoteItemsXmlString. The string is returned unchanged.
 */
package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;

import com.sollavan.mcd.vo.simpleparser.WebServiceDataParser;

public abstract class WebJsonItemLoadingDialog extends LoadingDialog<WebJsonItemLoadingDialog.WebJsonParam, String> {
	
	public WebJsonItemLoadingDialog(Activity activity, String loadingMsg, String failMsg) {
		super(activity, null, loadingMsg, failMsg);
	}
	
	@Override
	public String doInBackground(final WebJsonParam ... dynParams) {
		// json is only assigned when the call returns, so any exception leaves the result null.
		String json = null;
		try {
			WebServiceDataParser webServiceDataParser = new WebServiceDataParser();
			json = webServiceDataParser.getRemoteItemsXmlString(
						dynParams[0].getFunctionName(), 
						dynParams[0].getPageItems(), 
						dynParams[0].getPageNow(),
						dynParams[0].getPageCount(),
						dynParams[0].getType());
			
		} catch (Exception e) {
			// The exception is published as progress before null is returned.
			this.publishProgress(e);
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Mutable holder for one request; only dynParams[0] is read by doInBackground.
	 */
	public static class WebJsonParam {
		String functionName;
		int pageItems;
		int pageNow;
		int pageCount;
		/**
		 * type starts at -1, so a caller that never calls setType sends -1, while the other ints
		 * default to 0 and functionName to null.
		 */
		int type = -1;
		public String getFunctionName() {
			return functionName;
		}
		public void setFunctionName(String functionName) {
			this.functionName = functionName;
		}
		public int getPageItems() {
			return pageItems;
		}
		public void setPageItems(int pageItems) {
			this.pageItems = pageItems;
		}
		public int getPageNow() {
			return pageNow;
		}
		public void setPageNow(int pageNow) {
			this.pageNow = pageNow;
		}
		public int getPageCount() {
			return pageCount;
		}
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
}
