package com.sollavan.mcd2.zhsz.network;

import java.util.ArrayList;

import android.app.Activity;
import android.widget.Toast;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;

/**
 * Downloads the listed files into the client's resource folder; when all have arrived the time
 * stamp of the client's files is recorded, so the next update check only reports later changes.
 */
public class FileDownLoader extends LoadingDialog<Void, Boolean> {
	private final ArrayList<String> urls;

	public FileDownLoader(Activity activity, ArrayList<String> urls) {
		super(activity, activity.getString(R.string.alertTitle2), activity.getString(R.string.file_updating),
				activity.getString(R.string.file_update_failed));
		this.urls = urls;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			String dir = HQCHApplication.getInstance().getResourceDir().getAbsolutePath();
			for (String url : urls) {
				if (url.trim().length() > 0) {
					NetworkIO.downFilesToSdcard(url.trim(), dir);
				}
			}
			HQCHApplication.getInstance().updateTimeStamp();
			return Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress(e);
			return null;
		}
	}

	@Override
	public void doStuffWithResult(Boolean result) {
		Toast.makeText(mActivity, R.string.file_update_success, Toast.LENGTH_SHORT).show();
	}
}
