package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd.util.SdcardIO;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FileUpdater extends LoadingDialog<Void, ArrayList<String>> {
	private static final String TAG = "FileUpdater";
	private ArrayList<String> downList;
	private String filesTimeFlag;
	private boolean manualCheck;

	public FileUpdater(Activity activity, boolean manualCheck) {
		super(activity, activity.getString(R.string.alertTitle2), activity
				.getString(R.string.check_updating), activity
				.getString(R.string.check_update_failed));
		this.manualCheck = manualCheck;
	}

	@Override
	public void onPreExecute() {
		if (manualCheck) {
			super.onPreExecute();
		}
	}

	@Override
	protected void onProgressUpdate(Exception... e) {
		if (manualCheck) {
			super.onProgressUpdate(e);
		}
	}

	@Override
	public ArrayList<String> doInBackground(Void... params) {
		if (!manualCheck) {
			// don't show loading dialog.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return checkFilesUpdate(HQCHApplication.getInstance()
				.getResourceDir());
	}

	@Override
	protected void showFailMsg() {
		if (manualCheck) {
			super.showFailMsg();
		}
	}

	protected ArrayList<String> checkFilesUpdate(final File path) {
		HttpPost httpRequest = new HttpPost(
				"http://www.appservice.example/mcd2/filesupdate/checkfilesupdate.jsp");
		filesTimeFlag = HQCHApplication.getInstance().getRecentTimeStamp();
		// Post的参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IMSI", HQCHApplication.getInstance()
				.getIMSI()));
		params.add(new BasicNameValuePair("clientFlag", HQCHApplication
				.getInstance().getClientFlag()));
		params.add(new BasicNameValuePair("filesTimeFlag", filesTimeFlag));
		try {
			// 发送POST请求
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			System.out.println("uri:" + httpRequest.getURI());
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				strResult = eregi_replace("(\r\n|\r|\n|\n\r)", "", strResult);
				strResult = eregi_replace(
						"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>",
						"", strResult);
				strResult = eregi_replace("</body></html>", "", strResult);

				if (!strResult.equals("0")) {
					NetworkIO.downFilesToSdcard(strResult, path
							+ File.separator);
					String fileName = strResult.substring(strResult
							.lastIndexOf("/") + 1, strResult.length());
					downList = SdcardIO.readLines(path + File.separator
							+ fileName);
					Log.i(TAG, downList.toString());
				}
			}
		} catch (Exception e) {
			publishProgress(new Exception[] { e });
			e.printStackTrace();
		}
		return downList;
	}

	private String eregi_replace(String strFrom, String strTo, String strTarget) {
		String strPattern = "(?i)" + strFrom;
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strTarget);
		if (m.find()) {
			return m.replaceAll(strTo);
		} else {
			return strTarget;
		}
	}

	@Override
	public void doStuffWithResult(final ArrayList<String> result) {
		try {
			if (result == null || result.size() == 0) {
				if (manualCheck) {
					new IphoneDialog.Builder(mActivity)
							.setTitle(mActivity.getString(R.string.alertTitle2))
							.setMessage(
									mActivity
											.getString(R.string.version_update_already))
							.setPositiveButton(R.string.aboutOK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();
				}
				return;
			}

			new IphoneDialog.Builder(mActivity)
					.setTitle(mActivity.getString(R.string.alertTitle2))
					.setMessage(
							mActivity.getString(R.string.new_version_suggestion))
					.setPositiveButton(R.string.alertYES,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									new FileDownLoader(mActivity, result)
											.execute((Void) null);
								}
							})
					.setNegativeButton(R.string.alertNO,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		} catch (Exception e) {
		}
	}
}
