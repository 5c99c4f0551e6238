/*
 * Lets the user rate a bus line with stars and a text comment. The line id comes from the DATA
 * extra, and the line name becomes the title. Submit builds a LineScore.Comment from the inputs
 * and sends the same values through the bound ServiceAdapter. When the request of type 1015
 * succeeds, that comment goes back to the caller in the DATA extra with RESULT_OK. Submit must run
 * before a success callback, because the callback returns the comment that submit stored.
 */
package com.quavivio.app.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.bean.LineScore;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.OSUtil;
import com.quavivio.app.bus.util.ResUtil;

public class LineScoreActivity extends ExActivity implements View.OnClickListener, ServiceAdapter.ServiceAdapterCallback {
    private static final String TAG = LineScoreActivity.class.getSimpleName();

    private TextView titleTv;
    private EditText input1;
    private EditText input2;
    private RatingBar ratingBar;

    private Button leftBtn;
    private Button clearBtn,submitBtn;
    /**
     * Line id string taken from the DATA extra and sent unchanged with each score.
     */
    private String busLineID;
    private String lineName;
    private ServiceAdapter mServiceAdapter;

    /**
     * Comment built by the latest submit and returned to the caller once type 1015 succeeds; a
     * second submit overwrites it.
     */
    private LineScore.Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_line_score"));
        busLineID = getIntent().getStringExtra("DATA");
        lineName = getIntent().getStringExtra("LINE_NAME");
        initLayout();

        mServiceAdapter = new ServiceAdapter(this, this);
        mServiceAdapter.doBindService();
    }

    private void initLayout() {
        leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LineScoreActivity.this.finish();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        // The title is the line name from the LINE_NAME extra rather than a fixed label.
        titleTv.setText(lineName);
        clearBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_clearBtn"));
        submitBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_submitBtn"));
        clearBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        input1 = (EditText) findViewById(ResUtil.getInstance(this).id("cx_input1"));
        input2 = (EditText) findViewById(ResUtil.getInstance(this).id("cx_input2"));

        ratingBar=(RatingBar)findViewById(ResUtil.getInstance(this).id("cx_rate")); 
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getInstance(this).id("cx_clearBtn")) {
            input1.setText("");
        } else if (v.getId() == ResUtil.getInstance(this).id("cx_submitBtn")) {
            submit();
        }
    }

    private void submit() {
        // Only the comment text is required; a zero-star rating is still sent.
        if (TextUtils.isEmpty(input1.getText().toString())) {
            Toast.makeText(this, "请输入您的评价", Toast.LENGTH_SHORT).show();
        } else {
            // 获取设备ID
            String udid = OSUtil.getUdid(this);
            // The comment is filled before sending, so it matches what scoreBusLine receives.
            comment = new LineScore.Comment();
            comment.content = input1.getText().toString();
            // The rating is truncated, so 3.5 stars is stored and sent as 3.
            comment.score = (int)ratingBar.getRating();
            // Stored in seconds, e.g. 5500 milliseconds becomes 5.
            comment.modifytime = System.currentTimeMillis() /1000;
            // User name priority: the typed name in input2, then the last seven characters of the
            // device id, then anonymous.
            if(!TextUtils.isEmpty(input2.getText().toString())) {
                comment.userName = input2.getText().toString();
                mServiceAdapter.scoreBusLine(busLineID, input2.getText().toString(),
                        (int)ratingBar.getRating(), input1.getText().toString());
            }else if (udid != null && udid.length() > 7) {
                comment.userName = udid.substring(udid.length() - 7, udid.length());
                mServiceAdapter.scoreBusLine(busLineID,
                        comment.userName, (int)ratingBar.getRating(), input1.getText().toString());
            } else {
                comment.userName = "anonymous";
                mServiceAdapter.scoreBusLine(busLineID, "anonymous",
                        (int)ratingBar.getRating(), input1.getText().toString());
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
                // Only request type 1015 is handled: on success the stored comment is returned
                // with RESULT_OK, and on failure the server message is shown and the form stays
                // open.
                if (result.requestType == 1015) {
                    System.out.println("FM_APIID_SCORE callback");
                    Response response = ((Response) result.obj);
                    if (response != null) {
                        if (response.success) {
                            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent();
                            i.putExtra("DATA", comment);
                            setResult(RESULT_OK, i);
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
