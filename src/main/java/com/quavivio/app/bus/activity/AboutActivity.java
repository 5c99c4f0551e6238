/*
 * Static "about us" screen. It sets the title and shows the left button, which closes the screen.
 * Two rows open the terms and support screens. Layouts and view ids are looked up by name through
 * ResUtil, not through generated resource constants.
 */
package com.quavivio.app.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

public class AboutActivity extends ExActivity implements View.OnClickListener{
    private Button leftBtn;
    private TextView titleTv;
    private View mViewAggrement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(AboutActivity.this).layout("cx_activity_about"));
        initLayout();
    }

    private void initLayout() {
        // Each ResUtil lookup is by name; a name missing from the layout yields a null view, and
        // the listener call on it would then throw.
        mViewAggrement = findViewById(ResUtil.getInstance(AboutActivity.this).id("cx_ll_terms"));
        leftBtn = (Button) findViewById(ResUtil.getInstance(AboutActivity.this).id("cx_left_button"));
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
        mViewAggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, TermsActivity.class));

            }
        });

        findViewById(ResUtil.getInstance(AboutActivity.this).id("cx_ll_support")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, SupportActivity.class));

            }
        });

        // The left button is shown explicitly and, through the listener above, acts as the back
        // button on this screen.
        leftBtn.setVisibility(View.VISIBLE);
        titleTv = (TextView) findViewById(ResUtil.getInstance(AboutActivity.this).id("cx_titleTv"));
        titleTv.setText("关于我们");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getInstance(AboutActivity.this).id("cx_back_button")) {
            finish();
        }
    }

}
