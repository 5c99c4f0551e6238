package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollavan.mcd.widget.IphoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IphoneDialogTest {

	@Test
	public void showsTitleMessageAndDismissesOnItsButton() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IphoneDialog dialog = new IphoneDialog.Builder(activity).setTitle("标题")
				.setMessage("内容").setPositiveButton("确定", null).create();
		dialog.show();
		assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("内容", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		Button yes = (Button) dialog.findViewById(R.id.dialog_yes);
		assertEquals(View.VISIBLE, yes.getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_no).getVisibility());
		yes.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}
}
