/*
 * Adapts AsyncTask to a no-argument hook: the worker thread calls the subclass's doInBackground()
 * and the task's result is always null.
 */
package com.sollavan.mcd2.zhsz.network;

import android.os.AsyncTask;

public abstract class NoReturndTask extends AsyncTask<Void, Void, Void> {
	@Override
	protected Void doInBackground(Void... params) {
		doInBackground();
		return null;
	}
	protected abstract void doInBackground();
}
