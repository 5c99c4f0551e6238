/*
 * Shows the offline map download state for the first city that a search for "深圳" returns, and lets
 * the user download, update, pause or delete that map. onCreate builds a MapView only to get its
 * controller, then initializes the offline map module with this activity as its listener and scans
 * for maps already on the device. initView reads the saved state of that city once and sets the
 * label, size, progress bar and button visibility from it. After that, button clicks start, pause
 * or remove the download, and onGetOfflineMapState moves the progress bar forward as the module
 * reports progress.
 */
package com.quavivio.app.bus.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the three action buttons and as the offline map listener, so
 * progress callbacks and clicks both change the same views and the same city record.
 */
public class OfflineActivity extends ExActivity implements MKOfflineMapListener, View.OnClickListener {
    private TextView cityName, citySize, cityState;
    private Button downloadBtn, delBtn, pauseBtn;
    private ProgressBar progress;

    private MapView mMapView = null; // 百度MapView，只用于获取地图控制器
    private MKOfflineMap mOffline = null; // 百度离线地图管理类
    private MapController mMapController = null; // 百度MapView 地图控制器

    /**
     * Local download record for the city, or null if it has never been downloaded; onClick reads
     * and clears its update flag.
     */
    private MKOLUpdateElement shenzhenUE;
    /**
     * First search result for the city; every start, pause and remove call uses its cityID, and it
     * stays null if the search finds nothing.
     */
    private MKOLSearchRecord shenzhenSR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getInstance(this).layout("cx_activity_offline_map"));

        // 实例化MapView
        mMapView = new MapView(this);
        mMapController = mMapView.getController();

        // 实例化离线地图
        mOffline = new MKOfflineMap();
        // Passing this as the listener is what makes onGetOfflineMapState receive download
        // progress for this screen.
        boolean success = mOffline.init(mMapController, this);
        if (success) {
            // 获取已下过的离线地图信息
            mOffline.scan();
            // The views are wired up only after a successful init; on failure the screen shows the
            // layout with no listeners and only a toast.
            initView();
        } else {
            Toast.makeText(this, "无法初始化离线地图下载模块", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        Button leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        title.setText("离线地图");

        progress = (ProgressBar) findViewById(ResUtil.getInstance(this).id("cx_progress"));

        cityName = (TextView) findViewById(ResUtil.getInstance(this).id("cx_cityName"));
        cityState = (TextView) findViewById(ResUtil.getInstance(this).id("cx_cityState"));
        citySize = (TextView) findViewById(ResUtil.getInstance(this).id("cx_citySize"));

        downloadBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_downloadBtn"));
        pauseBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_pauseBtn"));
        delBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_delBtn"));

        // Only the first record is used, so the city shown depends on the order of the results.
        ArrayList<MKOLSearchRecord> records = mOffline.searchCity("深圳");
        if (records != null && records.size() > 0) {
            shenzhenSR = records.get(0);
            shenzhenUE = mOffline.getUpdateInfo(shenzhenSR.cityID);
            if (shenzhenUE != null) {
                // The branches are checked in order: a FINISHED status wins first, then a partial
                // ratio shows progress along with both download and delete.
                if (shenzhenUE.status == MKOLUpdateElement.FINISHED) {
                    cityState.setText("(已安装)");
                    delBtn.setVisibility(View.VISIBLE);
                } else if (shenzhenUE.ratio < 100) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(shenzhenUE.ratio);
                    cityState.setText(String.format("(已下载%d%%)", shenzhenUE.ratio));
                    delBtn.setVisibility(View.VISIBLE);
                    downloadBtn.setVisibility(View.VISIBLE);
                } else if (shenzhenUE.ratio == 100) {
                    cityState.setText("(已安装)");
                } else {
                    cityState.setText("(未下载)");
                    progress.setVisibility(View.INVISIBLE);
                    downloadBtn.setVisibility(View.VISIBLE);
                }
                // Runs after the chain above and overwrites its label and buttons, so an available
                // update always shows "(有更新)" with the download button relabeled for updating.
                if (shenzhenUE.update) {
                    downloadBtn.setText("更新");
                    cityState.setText("(有更新)");
                    delBtn.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                    downloadBtn.setVisibility(View.VISIBLE);
                } else {
                    downloadBtn.setText("下载");
                }
                cityName.setText(shenzhenUE.cityName);
                // For a city already on the device, the size shown is the server package size
                // rather than the search record size.
                citySize.setText(formatDataSize(shenzhenUE.serversize));
            } else {
                // With no local record, the name and size come from the search result, and only
                // the download button is made visible.
                cityName.setText(shenzhenSR.cityName);
                downloadBtn.setText("下载");
                cityState.setText("(未下载)");
                citySize.setText(formatDataSize(shenzhenSR.size));
                downloadBtn.setVisibility(View.VISIBLE);
            }
        }
        downloadBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // The MapView was never added to the layout, but it still gets the lifecycle calls it
        // expects.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * 转换文件大小
     */
    public String formatDataSize(int size) {
        String ret = "";
        // Below 1 MiB the size is shown in whole kilobytes using integer division, e.g. 512000
        // gives 500 and "500K", and 1048575 gives "1023K".
        if (size < (1024 * 1024)) {
            ret = String.format("%dK", size / 1024);
        } else {
            // Dividing by a double keeps one decimal, e.g. 3145728 / 1048576.0 = 3.0, which gives
            // "3.0M".
            ret = String.format("%.1fM", size / (1024 * 1024.0));
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        /**
         * 退出时，销毁离线地图模块
         */
        try {
            // Each destroy call has its own try block, so if one throws, the other one and
            // super.onDestroy still run.
            mOffline.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mMapView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For progress updates, state holds a city ID, which is used to look up the
                // current download record.
                MKOLUpdateElement update = mOffline.getUpdateInfo(state);
                if (update != null) {
                    progress.setProgress(update.ratio);
                    cityState.setText(String.format("(已下载%d%%)", update.ratio));
                    // At 100% the screen switches to the installed layout: progress is hidden,
                    // only delete is shown, and download and pause are removed.
                    if (update.ratio == 100) {
                        cityState.setText("(已安装)");
                        progress.setVisibility(View.INVISIBLE);
                        delBtn.setVisibility(View.VISIBLE);
                        downloadBtn.setVisibility(View.GONE);
                        pauseBtn.setVisibility(View.GONE);
                    }
                }
            }
                break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                // A new offline package is only logged, with state as the count; the views are
                // left unchanged.
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource IDs are looked up by name at runtime through ResUtil, so each branch compares
        // against a looked-up value.
        if (id == ResUtil.getInstance(this).id("cx_downloadBtn")) {
            // For an update, the old package is removed before starting, and the flag is cleared
            // so a later click does a plain start without another remove.
            if (shenzhenUE != null && shenzhenUE.update) {
                // 更新
                mOffline.remove(shenzhenSR.cityID);
                shenzhenUE.update = false;
            }
            /**
             * 下载选择的cityID的离线地图
             */
            boolean success = mOffline.start(shenzhenSR.cityID); 
            // The progress and pause controls appear only if the module accepted the start;
            // otherwise the buttons stay as they were and a toast is shown.
            if (success) {
                // 开始下载
                progress.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.VISIBLE);
                downloadBtn.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, "下载离线地图失败", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResUtil.getInstance(this).id("cx_pauseBtn")) {
            /**
             * 暂停下载cityID对应的离线地图
             */
            mOffline.pause(shenzhenSR.cityID);
            // Pausing swaps the pause button back to download, so the next click on download calls
            // start again to resume.
            pauseBtn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
        } else if (id == ResUtil.getInstance(this).id("cx_delBtn")) {
            try {
                // Deletion happens only from the positive button; the negative button just closes
                // the dialog.
                Dialog dlg = new AlertDialog.Builder(this).setTitle("确定要删除吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /**
                                 * 把选中的cityID对应的地图删除
                                 */
                                mOffline.remove(shenzhenSR.cityID);
                                // Resetting progress to 0 and relabeling the button returns the
                                // screen to the never-downloaded state, without searching again.
                                progress.setProgress(0);
                                cityState.setText("(未下载)");
                                pauseBtn.setVisibility(View.GONE);
                                delBtn.setVisibility(View.GONE);
                                downloadBtn.setText("下载");
                                downloadBtn.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        }).create();
                dlg.show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the map is deleted at once without
                // asking, and the same UI reset as the positive button is applied.
                e.printStackTrace();
                /**
                 * 把选中的cityID对应的地图删除
                 */
                mOffline.remove(shenzhenSR.cityID);
                progress.setProgress(0);
                cityState.setText("(未下载)");
                pauseBtn.setVisibility(View.GONE);
                delBtn.setVisibility(View.GONE);
                downloadBtn.setText("下载");
                downloadBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
