/*
 * Copies the initial client files to external storage. onCreate resets the app timestamp, reads
 * the entry list from "copylist.txt", and starts a worker thread that copies each entry through
 * AssetsIO into the path given in the "sdcardPath" extra. The worker reports each file and the end
 * through mProgressHandler, which updates the progress dialog on the UI thread and finishes the
 * activity. initFromAssets does the same using the "initFiles" asset listing.
 */
package com.sollavan.mcd2.zhsz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollavan.mcd.util.AssetsIO;

import java.io.IOException;
import java.util.ArrayList;

public class InitClient extends Activity {
	private String[] assetsList;
	private ArrayList<String> txtList;
	private ProgressDialog mProgressDialog;
	private AssetsIO fileIo;
	/**
	 * Message codes sent from the copy thread to mProgressHandler.
	 */
	private static final int GUI_NEXT_NOTIFIER = 0x01;
	private static final int GUI_STOP_NOTIFIER = 0x02;
	private static final int COPY_FAILED = 0x03;
	private boolean initSuccess = true;
	private LinearLayout allLL;

	private String sdcardPath;
	/**
	 * Created as a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch the dialog.
	 */
	Handler mProgressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GUI_NEXT_NOTIFIER:
				mProgressDialog.setProgress(mProgressDialog.getProgress() + 1);
				break;
			case GUI_STOP_NOTIFIER:
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				initFinish();
				break;
			// Sets result code -1 for the caller, then finishes. The worker thread does not stop,
			// and it keeps sending messages.
			case COPY_FAILED:
				setResult(-1);
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				initFinish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initclient);
		allLL = (LinearLayout) findViewById(R.id.ll_all);
		allLL.setBackgroundResource(R.drawable.bg_initclient);
		sdcardPath = this.getIntent().getStringExtra("sdcardPath");
		HQCHApplication.getInstance().resetTimeStamp();

		fileIo = new AssetsIO(this);
		try {

			// If the list cannot be read, only a toast is shown; no dialog appears and no copy
			// thread starts.
			initFromTxt();
		} catch (IOException e) {
			Toast.makeText(this, R.string.client_init_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	protected void initFromAssets() throws IOException {
		assetsList = fileIo.getAssetsCopyList("initFiles");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle(R.string.client_init);
		// Style 1 is the horizontal bar, and the max equals the entry count, so each file is one
		// step.
		mProgressDialog.setProgressStyle(1);
		mProgressDialog.setMax(assetsList.length);
		Log.i("InitClient list", String.valueOf(assetsList.length));
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				initSuccess = true;
				for (int i = 0; i < assetsList.length; i++) {
					try {
						fileIo.copyToSdcard(sdcardPath, assetsList[i]);
					} catch (IOException e) {
						initSuccess = false;
						mProgressHandler.obtainMessage(COPY_FAILED).sendToTarget();
					}

					Message m = new Message();
					m.what = GUI_NEXT_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
				if (initSuccess) {
					HQCHApplication.getInstance().updateInitFlag();
				}

				Message m = new Message();
				m.what = GUI_STOP_NOTIFIER;
				mProgressHandler.sendMessage(m);
			}
		}).start();
	}

	protected void initFromTxt() throws IOException {
		txtList = fileIo.getTxtCopyList("copylist.txt");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle(R.string.client_init);
		mProgressDialog.setProgressStyle(1);
		mProgressDialog.setMax(txtList.size());
		Log.i("InitClient list", String.valueOf(txtList.size()));
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				initSuccess = true;
				for (int i = 0; i < txtList.size(); i++) {
					try {
						fileIo.copyToSdcard(sdcardPath, txtList.get(i));
					} catch (IOException e) {
						mProgressHandler.obtainMessage(COPY_FAILED).sendToTarget();
						initSuccess = false;
					}

					// A step is sent for every entry, failed or not, so the bar always reaches its
					// max.
					Message m = new Message();
					m.what = GUI_NEXT_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
				// The init flag is recorded only when every copy in the loop succeeded.
				if (initSuccess) {
					HQCHApplication.getInstance().updateInitFlag();
				}

				Message m = new Message();
				m.what = GUI_STOP_NOTIFIER;
				mProgressHandler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * Finishing returns control, and any result set by COPY_FAILED, to the starting activity.
	 */
	protected void initFinish() {
		finish();
	}

}
