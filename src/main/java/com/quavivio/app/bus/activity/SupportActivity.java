/*
 * Static software-support page: hides the window title, shows its layout and wires the title bar's
 * left button to finish the activity.
 */
package com.quavivio.app.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

public class SupportActivity extends ExActivity {


	private Button leftBtn;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_support"));
		initLayout();
	}

	private void initLayout() {
		leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SupportActivity.this.finish();
			}
		});
		// The left button is shown explicitly because it is the page's back control.
		leftBtn.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		titleTv.setText("软件支持");
	}
}
