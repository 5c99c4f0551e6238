/*
 * Fetches dynamic items behind a LoadingDialog. The background step parses the first parameter
 * into an item list and returns it wrapped in a DynItemsProvider.
 */
package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;
import android.util.Log;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.simpleparser.WebServiceDataParser;
import com.sollavan.mcd2.zhsz.param.DynItemParams;

import java.util.List;

public abstract class WebItemLoadingDialog extends LoadingDialog<DynItemParams, DynItemsProvider> {
	private static final String TAG = "WebItemLoadingDialog";
	private WebServiceDataParser webServiceDataParser = new WebServiceDataParser();
	
	public WebItemLoadingDialog(Activity activity, String loadingMsg, String failMsg) {
		super(activity, null, loadingMsg, failMsg);
	}
	
	@Override
	public DynItemsProvider doInBackground(final DynItemParams ... dynParams) {
		final List<? extends BaseDynPageItemVo> dynItems;
		try {
			// Only the first element of the varargs array is logged and parsed.
			Log.i(TAG, dynParams[0].toString());
			dynItems = webServiceDataParser.parseDynItems(dynParams[0]);
		
			return new DynItemsProvider() {
				@Override
				public List<? extends BaseDynPageItemVo> getDynItems() {
					return dynItems;
				}
			};
		} catch (Exception e) {
			// On failure the exception is passed to publishProgress, and the method falls through
			// to return null instead of a provider.
			this.publishProgress(e);
			e.printStackTrace();
		}
		return null;
	}
}
