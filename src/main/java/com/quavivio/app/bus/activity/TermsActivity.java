/*
 * Static terms-of-service page: it hides the window title, sets its layout and title text, and
 * closes when the left button is tapped.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

public class TermsActivity extends Activity {


	private Button leftBtn;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_terms"));
		initLayout();
	}

	private void initLayout() {
		leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TermsActivity.this.finish();
			}
		});
		// Makes the left button visible so it works as the back control.
		leftBtn.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		titleTv.setText("服务条款");
	}
}
