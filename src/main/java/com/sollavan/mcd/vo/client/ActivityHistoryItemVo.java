package com.sollavan.mcd.vo.client;

import android.content.Intent;

/**
 * One page of PageGroup's history: the id it was started under and its intent.
 */
public class ActivityHistoryItemVo {
	private String id;
	private Intent intent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
