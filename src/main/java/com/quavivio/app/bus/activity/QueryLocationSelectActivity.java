/*
 * Shows a list of LocationInfo entries passed in through the intent and returns the tapped one to
 * the caller. The title depends on whether a start or a destination point is being picked.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivio.app.bus.bean.LocationInfo;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class QueryLocationSelectActivity extends Activity {

    private int mTypeLocation;
    private ArrayList<LocationInfo> mArrayListLocationInfo;

    private TextView mTextViewTitle;
    private Button mButtonBack;
    private ListView mListViewLocations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_location_select"));

        // Views must be looked up before initView uses them; listeners are attached last.
        findViewById();
        initView();
        setListener();
    }

    private void findViewById() {
        this.mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        this.mButtonBack = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        this.mListViewLocations = (ListView) findViewById(ResUtil.getInstance(this).id("cx_lv_location"));
    }

    private void initView() {
        // 0 selects the start title. Any other value, including -1 when the extra is absent,
        // selects the destination title.
        mTypeLocation = getIntent().getIntExtra("type_location", -1);
        // The adapter and the click handler both use this list, so list positions map straight to
        // entries.
        mArrayListLocationInfo = (ArrayList<LocationInfo>) getIntent().getSerializableExtra("com.quavivio.app.bus.locationlist");

        if (mTypeLocation == 0) {
            mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_activity_location_select_start"));
        } else {
            mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_activity_location_select_dest"));
        }

        mButtonBack.setVisibility(View.VISIBLE);

        LocationListAdapter recordsSuccessAdapter = new LocationListAdapter(this, mArrayListLocationInfo);
        mListViewLocations.setAdapter(recordsSuccessAdapter);
    }

    private void setListener() {
        this.mButtonBack.setOnClickListener(onBackClickListener);
        this.mListViewLocations.setOnItemClickListener(itemSucClickListener);
    }

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
            QueryLocationSelectActivity.this.finish();
        }
    };

    private AdapterView.OnItemClickListener itemSucClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LocationInfo info = mArrayListLocationInfo.get(position);
            Intent data = new Intent();
            data.putExtra("location_info", info);
            // Returns the chosen entry under "location_info" with RESULT_OK.
            QueryLocationSelectActivity.this.setResult(Activity.RESULT_OK, data);
            QueryLocationSelectActivity.this.finish();
        }

    };
}
