/*
 * Screen for the arrival alarm, which fires either a number of minutes ahead or a number of
 * stations ahead. The two toggles exclude each other. Checking one sets BusOnlineApp.alarmType and
 * its value and unchecks the other. Unchecking one stops AlarmService and marks the alarm as
 * unchecked. Both toggle states are then saved to the same "setting" keys that BusOnlineEnv reads
 * at startup. The time and distance rows open AlarmSettingDialog, which saves the chosen index,
 * updates the label and updates the in-memory value.
 */
package com.quavivio.app.bus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.service.AlarmService;
import com.quavivio.app.bus.util.Constant;
import com.quavivio.app.bus.util.ResUtil;

public class AlarmSettingActivity extends ExFragmentActivity implements View.OnClickListener{
    private Button leftBtn;
    private TextView titleTv, timeAlarmTv, distanceAlarmTv;
    private ToggleButton timeAlarmTb, distanceAlarmTb;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Radio button ids in display order; a saved preference index i preselects itemIds[i] in the
     * dialog. They are resolved in a field initializer, so before onCreate runs.
     */
    private int[] itemIds = {ResUtil.getInstance(this).id("cx_item1"), ResUtil.getInstance(this).id("cx_item2"), ResUtil.getInstance(this).id("cx_item3"), ResUtil.getInstance(this).id("cx_item4"), ResUtil.getInstance(this).id("cx_item5")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be called before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(AlarmSettingActivity.this).layout("cx_activity_alarm_setting"));
        pref = getSharedPreferences("setting", Context.MODE_PRIVATE);

        titleTv = (TextView) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_titleTv"));
        titleTv.setText("候车提醒");
        leftBtn = (Button) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_left_button"));
        leftBtn.setOnClickListener(this);
        leftBtn.setVisibility(View.VISIBLE);

        timeAlarmTb = (ToggleButton) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_timeAlarmTb"));
        distanceAlarmTb = (ToggleButton) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_distanceAlarmTb"));
        timeAlarmTb.setOnClickListener(this);
        distanceAlarmTb.setOnClickListener(this);

        timeAlarmTv = (TextView) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_timeAlarmTv"));
        findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_itemDistance")).setOnClickListener(this);
        distanceAlarmTv = (TextView) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_distanceAlarmTv"));
        findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_itemTime")).setOnClickListener(this);

        boolean isTimeChecked = pref.getBoolean("alarm_time_checked", false);
        boolean isDistChecked = pref.getBoolean("alarm_distance_checked", false);
        // Saved indexes above 5 fall back to 2 for the labels; for example, a stored 7 is shown as
        // entry 2 of the array.
        int minute_idx = pref.getInt("alarm_time", 2);
        if (minute_idx > 5) minute_idx = 2;
        int station_num_idx = pref.getInt("alarm_distance", 2);
        if (station_num_idx > 5) station_num_idx = 2;
        timeAlarmTv.setText("提前" + Constant.ALARM_MINUTE_NUMBER[minute_idx] + "分钟");
        distanceAlarmTv.setText("提前" + Constant.ALARM_STATION_NUMBER[station_num_idx] + "个站");

        // setChecked does not fire an OnClickListener, so restoring the toggles here writes
        // nothing back and does not stop the service.
        timeAlarmTb.setChecked(isTimeChecked);
        distanceAlarmTb.setChecked(isDistChecked);
    }

    @Override
    public void onClick(View v) {
        try {
            // Ids are resolved by name at run time, so an if chain is used; a switch would need
            // constant case labels.
            int id = v.getId();
            if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_left_button")) {
                finish();
            } else if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_itemTime")) {
                new AlarmSettingDialog(this, ResUtil.getInstance(AlarmSettingActivity.this).style("cx_MyDialog"), 0).show();
            } else if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_timeAlarmTb")) {
                // By the time onClick runs, the ToggleButton has already flipped, so isChecked
                // gives the new state.
                if (timeAlarmTb.isChecked()) {
                    BusOnlineApp.alarmType = BusOnlineApp.ALARM_TIME;
                    // Unchecking the other toggle this way fires no click, so its branch, and with
                    // it stopService, does not run.
                    distanceAlarmTb.setChecked(false);
                    BusOnlineApp.alarmTime = Constant.ALARM_MINUTE_NUMBER[pref.getInt("alarm_time", 2)];
                } else {
                    Intent i = new Intent(AlarmSettingActivity.this, AlarmService.class);
                    stopService(i);
                    BusOnlineApp.alarmType = BusOnlineApp.ALARM_UNCHECKED;
                }
                // Both flags are written each time, so the saved pair always matches the toggles
                // and at most one of them is true.
                editor = pref.edit();
                editor.putBoolean("alarm_time_checked", timeAlarmTb.isChecked());
                editor.putBoolean("alarm_distance_checked", distanceAlarmTb.isChecked());
                editor.commit();
            } else if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_distanceAlarmTb")) {
                if (distanceAlarmTb.isChecked()) {
                    BusOnlineApp.alarmType = BusOnlineApp.ALARM_DIST;
                    BusOnlineApp.alarmDist = Constant.ALARM_STATION_NUMBER[pref.getInt("alarm_distance", 2)];
                    timeAlarmTb.setChecked(false);
                } else {
                    Intent i = new Intent(AlarmSettingActivity.this, AlarmService.class);
                    stopService(i);
                    BusOnlineApp.alarmType = BusOnlineApp.ALARM_UNCHECKED;
                }
                editor = pref.edit();
                editor.putBoolean("alarm_time_checked", timeAlarmTb.isChecked());
                editor.putBoolean("alarm_distance_checked", distanceAlarmTb.isChecked());
                editor.commit();
            } else if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_itemDistance")) {
                new AlarmSettingDialog(this, ResUtil.getInstance(AlarmSettingActivity.this).style("cx_MyDialog"), 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the activity's pref, editor and labels. type 0 edits the minute alarm, and any other
     * value edits the station alarm.
     */
    public class AlarmSettingDialog extends Dialog implements View.OnClickListener {
        private RadioGroup group;
        private Button leftBtn, rightBtn;
        private int type;

        public AlarmSettingDialog(Context context, int theme, int type) {
            super(context, theme);
            this.type = type;
            if (type == 0) {
                setContentView(ResUtil.getInstance(AlarmSettingActivity.this).layout("cx_alarmtime_setting_dialog_layout"));
                group = (RadioGroup) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_group"));
                // Preselects the button at the saved index, with 2 as the default.
                group.check(itemIds[pref.getInt("alarm_time", 2)]);
            } else {
                setContentView(ResUtil.getInstance(AlarmSettingActivity.this).layout("cx_alarmdistance_setting_dialog_layout"));
                group = (RadioGroup) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_group"));
                group.check(itemIds[pref.getInt("alarm_distance", 2)]);
            }
            leftBtn = (Button) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_leftBtn"));
            leftBtn.setOnClickListener(this);
            rightBtn = (Button) findViewById(ResUtil.getInstance(AlarmSettingActivity.this).id("cx_rightBtn"));
            rightBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_leftBtn")) {
                // Cancel closes the dialog without writing anything.
                dismiss();
            } else if (id == ResUtil.getInstance(AlarmSettingActivity.this).id("cx_rightBtn")) {
                editor = pref.edit();
                int index;
                if (type == 0) {
                    // The index is the checked button's position among the group's children, so
                    // the buttons must be direct children in the same order as the Constant
                    // arrays. For example, with the third button checked, index is 2 and alarmTime
                    // becomes ALARM_MINUTE_NUMBER[2].
                    index = group.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
                    BusOnlineApp.alarmTime = Constant.ALARM_MINUTE_NUMBER[index];
                    timeAlarmTv.setText("提前" + Constant.ALARM_MINUTE_NUMBER[index] + "分钟");
                    // The index is saved, not the minute value, so BusOnlineEnv and onCreate map
                    // it back through the same array. alarmType is not changed here, even when the
                    // toggle is off.
                    editor.putInt("alarm_time", index);
                } else {
                    index = group.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
                    BusOnlineApp.alarmDist = Constant.ALARM_STATION_NUMBER[index];
                    distanceAlarmTv.setText("提前" + Constant.ALARM_STATION_NUMBER[index] + "个站");
                    editor.putInt("alarm_distance", index);
                }
                editor.commit();
                dismiss();
            }
        }
    }
}
