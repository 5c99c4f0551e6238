/*
 * Form for reporting an error in a bus line. The line comes from the DATA extra and its display
 * name from LINE_NAME. The main input is prefilled with a sentence naming the line and its
 * endpoints. Submitting sends the line id, a reporter id derived from the device id and both
 * inputs through the bound ServiceAdapter. A successful response of request type 1014 closes the
 * screen.
 */
package com.quavivio.app.bus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.OSUtil;
import com.quavivio.app.bus.util.ResUtil;

public class LineReportActivity extends ExActivity implements View.OnClickListener, ServiceAdapter.ServiceAdapterCallback{
	private static final String TAG = LineReportActivity.class.getSimpleName();
	
	private TextView titleTv;
	private EditText input1;
	private EditText input2;
	
	private Button leftBtn;
	private Button clearBtn,submitBtn;
	
	private BusLine busLine;
	private String lineName;
	private ServiceAdapter mServiceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_line_report"));
		// busLine supplies line_id, from and to; lineName supplies the name shown in the prefilled
		// sentence.
		busLine = (BusLine)getIntent().getSerializableExtra("DATA");
		lineName = getIntent().getStringExtra("LINE_NAME");
		initLayout();
		
		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();

	}

	private void initLayout(){
		leftBtn = (Button)findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LineReportActivity.this.finish();
			}
		});
		leftBtn.setVisibility(View.VISIBLE);
		titleTv = (TextView)findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		titleTv.setText("线路纠错");
		clearBtn = (Button)findViewById(ResUtil.getInstance(this).id("cx_clearBtn"));
		submitBtn = (Button)findViewById(ResUtil.getInstance(this).id("cx_submitBtn"));
		clearBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		input1 = (EditText)findViewById(ResUtil.getInstance(this).id("cx_input1"));
		input2 = (EditText)findViewById(ResUtil.getInstance(this).id("cx_input2"));
		// Fills the template with name and endpoints, then puts the cursor at the end so the user
		// types the correction after the prefix.
		input1.setText(String.format("线路%1$s(%2$s-%3$s)有错，应该是", lineName, busLine.from,busLine.to));
		input1.setSelection(input1.getText().length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getInstance(this).id("cx_clearBtn")) {
			// Clear empties only the main text; input2 is kept.
			input1.setText("");
		} else if (v.getId() == ResUtil.getInstance(this).id("cx_submitBtn")) {
			submit();
		}
	}
	
	private void submit() {
		// Only the main text is required; input2 may be empty and is sent as-is.
		if (TextUtils.isEmpty(input1.getText().toString())) {
			Toast.makeText(this, "请输入纠错信息", Toast.LENGTH_SHORT).show();
		} else {
			// 获取设备ID
			String udid = OSUtil.getUdid(this);
			// The reporter id is the last seven characters of the device id, e.g. 1234567890 gives
			// 4567890; an id of seven characters or fewer, or null, is sent as anonymous.
			if (udid != null && udid.length() > 7) {
				mServiceAdapter.reportBusLine(busLine.line_id,
						udid.substring(udid.length() - 7, udid.length()),
						input2.getText().toString(), input1.getText().toString());
			} else {
				mServiceAdapter.reportBusLine(busLine.line_id, "anonymous",
						input2.getText().toString(), input1.getText().toString());
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mServiceAdapter != null) {
			mServiceAdapter.doUnbindService();
		}
		super.onDestroy();
	}

	@Override
	public void serviceReady() {
		
	}

	@Override
	public void callback(int rid, Result result) {
		
		// Any exception here, including one from a null result, is printed and ignored, so the
		// form stays open.
		try {
	        if (result.arg2 == -1) {
	            Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
	        } else {
	        	// Only request type 1014 is handled: success shows a toast and closes the form,
	        	// while failure keeps it open with the server message.
	        	if (result.requestType == 1014) {
	                System.out.println("FM_APIID_REPORT_ERROR callback");
	                Response response = ((Response) result.obj);
	                if (response != null) {
	                    if (response.success) {
	                        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
	                        finish();
	                    } else {
	                        Toast.makeText(this, "提交失败:" + response.msg, Toast.LENGTH_SHORT).show();
	                    }
	                } else {
	                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
	                }
			    }
	        }
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
