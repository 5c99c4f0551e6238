/*
 * Base for navigation-bar screens built from a TempVo result: parsedItem() always returns false,
 * both creation hooks do nothing, and DEFAULT_SIZE caps icon height at 35 pixels.
 */
package com.sollavan.mcd2.zhsz.activity.navigation;

import com.sollavan.mcd2.zhsz.activity.base.TempVoActivity;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;

public abstract class BaseNavigationActivity extends TempVoActivity {
	protected static final int DEFAULT_SIZE = 35;

	@Override
	protected boolean parsedItem() {
		return false;
	}

	@Override
	protected void onBeforeTempVoCreate(TempVoResult result) {
	}

	@Override
	protected void onTempVoFinishCreated(TempVoResult result) {
	}
}
