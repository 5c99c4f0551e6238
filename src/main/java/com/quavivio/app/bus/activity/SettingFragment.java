/*
 * Hosts the settings screen. It inflates a layout whose resources are looked up by name through
 * ResUtil, then routes every row's tap to a single onClick that starts the matching activity or a
 * share chooser. A "notice_clicked" boolean is kept in the private "setting" preferences, which
 * are opened in onCreate. That flag picks the notice row's icon in onActivityCreated and is stored
 * as true when the notice row is tapped. Sharing first copies an image from assets into the app's
 * external cache folder so it can be attached as a stream, and falls back to text alone.
 */
package com.quavivio.app.bus.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.compress.utils.IOUtils;

public class SettingFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "SettingActivity";
	private Button backBtn;
	private TextView version;
	private TextView noticeTv;
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onActivityCreated and onClick, which both read pref without a null
		// check.
		pref = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each id lookup calls getActivity(), so this view can only be built while the fragment is
		// attached.
		View contentView = inflater.inflate(ResUtil.getInstance(getActivity()).layout("cx_activity_setting"), container, false);
		backBtn = (Button) contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_back_button"));
		backBtn.setOnClickListener(this);
		version = (TextView) contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_version"));
		version.setText(CommonUtil.getAppVersionName(getActivity()));
		noticeTv = (TextView) contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_noticeTv"));
		// The rows share this fragment as their listener, and onClick tells them apart by
		// comparing view ids.
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_alarm")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_vote")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_about")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_share")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_notice")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_subway")).setOnClickListener(this);
		contentView.findViewById(ResUtil.getInstance(getActivity()).id("cx_offlineMap")).setOnClickListener(this);
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing key reads as true, so the icon is swapped in unless false was stored.
		boolean isNoticeClicked = pref.getBoolean("notice_clicked", true);
		if(isNoticeClicked){
			noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResUtil.getInstance(getActivity()).drawable("cx_icon_more_1")), null, null, null);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The ids come from runtime lookups rather than compile-time constants, so they are
		// compared in an if/else chain instead of a switch.
		int id = v.getId();
		if (id == ResUtil.getInstance(getActivity()).id("cx_vote")) {
			//好评
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market: URI asks a store app for this package's page; if nothing handles it,
				// startActivity throws and the catch shows a toast.
				intent.setData(Uri.parse("market://details?id="+ getActivity().getPackageName()));
				startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(getActivity(), "您的手机没有安装应用商店", Toast.LENGTH_SHORT).show();
			}
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_about")) {
			//关于我们
			startActivity(new Intent(getActivity(), AboutActivity.class));
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_subway")) {
			//地铁线路图
			startActivity(new Intent(getActivity(), SubwayActivity.class));
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_notice")) {
			//软件公告
			pref.edit();
			// commit writes synchronously, so the flag is stored before NoticeActivity opens and
			// is read as true the next time onActivityCreated runs.
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("notice_clicked", true);
			editor.commit();
			// Updates the icon now, because onActivityCreated does not rerun for the current view.
			noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResUtil.getInstance(getActivity()).drawable("cx_icon_more_1")), null, null, null);
			//软件公告
			startActivity(new Intent(getActivity(), NoticeActivity.class));
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_alarm")) {
			//到站提醒设置
			startActivity(new Intent(getActivity(), AlarmSettingActivity.class));
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_offlineMap")) {
			//下载离线地图
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// Offline maps need mounted external storage, so without it only a toast is shown.
				Toast.makeText(getActivity(), "手机未安装SD卡,无法下载离线地图", Toast.LENGTH_SHORT).show();
			}else{
				startActivity(new Intent(getActivity(), OfflineActivity.class));
			}
		} else if (id == ResUtil.getInstance(getActivity()).id("cx_share")) {
			//分享
			BusOnlineEnv.onEvent(getActivity(), "ev_share");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				Uri uri = getUri();
				if(uri!=null){
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			// The text is added in both cases, so an image share still carries the message and
			// links.
			intent.putExtra(Intent.EXTRA_TEXT, "【深圳候车神器】下载了#示例公交#，不再担心赶不上公交车了。现场亲测，果然给力，预报很准。@示例科技  下载地址 Android: http://download.example/app/android/BusOnline.apk iPhone: https://itunes.apple.com/cn/app/idYOUR_APP_ID?mt=8");
			Intent chooserIntent = Intent.createChooser(intent, "选择分享方式");
			if(chooserIntent != null){
				try{
					// Throws ActivityNotFoundException when no app accepts the intent, and that is
					// turned into a toast here.
					startActivity(chooserIntent);
				}catch(ActivityNotFoundException e){
					Toast.makeText(getActivity(), "没有找到可分享的应用", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 把 assets 中的分享图片复制到缓存目录
	 * @return 复制后图片的Uri，失败时返回null
	 */
	private Uri getUri() {
	    // Stays null if any step throws, which makes the caller share text only.
	    Uri uri = null;
		try{
			// Builds the folder Android/data/<package>/cache/ under external storage; path already
			// ends in a slash.
			String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getActivity().getPackageName() + "/cache/";
			File file = new File(path);
			File imgPath = new File(path + "/" + "image.jpg");
			if(!file.exists()){
				// The result of mkdirs is ignored; if the folder cannot be made, the stream below
				// throws and is caught.
				file.mkdirs();
			}
			// Overwrites any image.jpg left from an earlier share.
			FileOutputStream fos = new FileOutputStream(imgPath);
			InputStream is = null;
			try{
				is = getActivity().getAssets().open("image.jpg");
				// Copies in 1024-byte chunks.
				IOUtils.copy(is, fos, 1024);
				fos.flush();
			}finally{
				// closeQuietly tolerates a null stream if opening the asset failed, and fos is
				// still closed after it.
				IOUtils.closeQuietly(is);
				fos.close();
			}
			uri = Uri.fromFile(imgPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return uri;
	}
}
