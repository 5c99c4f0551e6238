package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd.vo.simpleparser.WebServiceDataParser;
import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.List;

public abstract class AppItemsLoadingDialog extends LoadingDialog<Void, List<AppItem>> {

	private WebServiceDataParser webServiceDataParser;

	public AppItemsLoadingDialog(Activity activity, String loadingMsg, String failMsg) {
		super(activity, null, loadingMsg, failMsg);
		webServiceDataParser = new WebServiceDataParser();
	}

	@Override
	public List<AppItem> doInBackground(Void... params) {
		try {
			String data = webServiceDataParser.getAllClientData();
			List<AppItem> list = webServiceDataParser.parserAllClientAppItems(new ByteArrayInputStream(data.getBytes("UTF-8")));
			if (list != null && list.size() > 0) {
				for (AppItem item : list) {
					File dir = HQCHApplication.getInstance().getMcd2Dir();
					URL itemIconUrl = new URL(new StringBuilder(String.valueOf("http://www.appservice.example/mcd2/".substring(0, "http://www.appservice.example/mcd2/".length() - 1))).append(item.getClientIconURL()).toString());
					URL captureUrl = new URL(new StringBuilder(String.valueOf("http://www.appservice.example/mcd2/".substring(0, "http://www.appservice.example/mcd2/".length() - 1))).append(item.getfCaptureURL()).toString());
					if (itemIconUrl != null && !itemIconUrl.toString().endsWith("null")) {
						NetworkIO.downFilesToSdcard(itemIconUrl.toString(),
								dir.toString());
					}
					if (captureUrl != null && !captureUrl.toString().endsWith("null")) {
						NetworkIO.downFilesToSdcard(captureUrl.toString(),
							dir.toString());
					}
				}
				return list;
			}else {
				return list;
			}
		} catch (Exception e) {
			publishProgress(new Exception[]{e});
			cancel(true);
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public void onCancelled() {
		try{
			mProgressDialog.dismiss();
		}catch (Exception e) {
		}
	}
	@Override
    public void onPostExecute(List<AppItem> result) {
		mProgressDialog.dismiss();
        doStuffWithResult(result);
    }

}
