package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * A background task with a progress dialog while it runs. An exception published from
 * doInBackground shows the failure message and ends in doStuffWithNull; otherwise the result,
 * null included, goes to doStuffWithResult.
 */
public abstract class LoadingDialog<Params, Result> extends AsyncTask<Params, Exception, Result> {
	protected final Activity mActivity;
	private final String title;
	private final String loadingMsg;
	private final String failMsg;
	protected ProgressDialog mProgressDialog;
	private boolean showDialog = true;
	private boolean failed;

	public LoadingDialog(Activity activity, String title, String loadingMsg, String failMsg) {
		this.mActivity = activity;
		this.title = title;
		this.loadingMsg = loadingMsg;
		this.failMsg = failMsg;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			mProgressDialog = ProgressDialog.show(mActivity, title, loadingMsg, true, true);
		}
	}

	@Override
	protected void onProgressUpdate(Exception... e) {
		failed = true;
		showFailMsg();
	}

	protected void showFailMsg() {
		Toast.makeText(mActivity, failMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPostExecute(Result result) {
		dismissDialog();
		if (failed) {
			doStuffWithNull();
		} else {
			doStuffWithResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	protected void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	protected void doStuffWithNull() {
	}

	public abstract void doStuffWithResult(Result result);
}
