/*
 * An activity that refreshes the locally stored list of apps and shows them in a GalleryFlow of
 * capture images. On create it runs an AppItemsLoadingDialog, whose result adds each app not yet
 * in the app database and updates the apps timestamp. In every case the full list is then re-read
 * from the database and passed to initAppInfo. initAppInfo keeps only apps whose capture file
 * exists in the Mcd2 directory and fills the icon, name and description from the selected app. A
 * tap starts Main with that app's client flag.
 */
package com.sollavan.mcd2.zhsz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd.widget.GalleryFlow;
import com.sollavan.mcd.widget.ImageAdapter;
import com.sollavan.mcd2.zhsz.network.AppItemsLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**  
 * @Description: 选择应用
 * 
 *
 */
public class AppSelector extends Activity{
	
	protected static final String TAG = "AppSelector";
	
	GalleryFlow mGalleryFlow;
	
	ImageView mIcon;
	
	List<AppItem> mAppItems;
	
	TextView mIntroduction;
	
	TextView mAppName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simplepage_clientappselector);
		mGalleryFlow = (GalleryFlow)findViewById(R.id.app_gallery);
		mIcon = (ImageView)findViewById(R.id.app_icon);
		mIntroduction = (TextView)findViewById(R.id.app_introduction);
		mAppName = (TextView)findViewById(R.id.app_name);
		
		AppItemsLoadingDialog dialog = new AppItemsLoadingDialog(this
				,"正在更新MCD平台应用,请稍候...","加载失败!") {

					@Override
					public void doStuffWithResult(List<AppItem> result) {
						// A null or empty result leaves the database and timestamp untouched, but
						// the stored list is still loaded below.
						if (result != null && result.size() > 0) {
							Log.i(AppSelector.TAG, result.toString());
							for (AppItem appItem : result) {
								// Apps are matched by client flag: existing rows are not updated,
								// and only new flags are inserted.
								if (!HQCHApplication.getInstance().getAppItemsDB().containAppItem(appItem.getClientFlag())) {
									//插入
									HQCHApplication.getInstance().getAppItemsDB().addAppItem(appItem);
								}
							}
							//更新应用时间戳
							HQCHApplication.getInstance().updateMcd2AppsTimeStamp();
						}
						mAppItems = HQCHApplication.getInstance().getAppItemsDB().queryAllAppItems();
						initAppInfo(mAppItems);
					}
					
					protected void onProgressUpdate(Exception... errors) {
						// When the task reports an error it cancels itself and still shows the
						// apps already stored; any exception here is ignored.
						try {
							this.cancel(true);
							mAppItems = HQCHApplication.getInstance().getAppItemsDB().queryAllAppItems();
							initAppInfo(mAppItems);
						} catch (Exception e) {
							
						}
					}
					
					public void onCancelled() {
						super.onCancelled();
					}
		
		};
		
		dialog.execute(new Void[]{null});
		
	}

	private void initAppInfo(List<AppItem> result) {
		List<String> items = new ArrayList<String>();
		// Only captures whose file exists are added; the header and the tap read the apps shown.
		final List<AppItem> shown = new ArrayList<AppItem>();
		// items and shown grow together, so gallery position i maps to shown.get(i); if the second
		// of three apps lacks its capture file, position 1 is the third app.
		for (AppItem app : result) {
			String file = HQCHApplication.getInstance().getMcd2Dir()
					+ File.separator + app.getfCapture();
			if (new File(file).exists()) {
				items.add(file);
				shown.add(app);
			}else{
				Log.i(TAG, "file:"+file+" not exist");
			}
		}
		ImageAdapter imageAdapter = new ImageAdapter(this, items);
		mGalleryFlow.setAdapter(imageAdapter);
		// With no app shown, the icon, name and description keep their layout contents.
		if (!shown.isEmpty()) {
			mIcon.setImageDrawable(Drawable.createFromPath(HQCHApplication.getInstance().getMcd2Dir() + File.separator + shown.get(0).getClientIcon()));
			mAppName.setText(shown.get(0).getClientName());
			mIntroduction.setText(shown.get(0).getClientInfo());
		}
		mGalleryFlow.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mIcon.setImageDrawable(Drawable.createFromPath(HQCHApplication.getInstance().getMcd2Dir() + File.separator + shown.get(position).getClientIcon()));
				mAppName.setText(shown.get(position).getClientName());
				mIntroduction.setText(shown.get(position).getClientInfo());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mGalleryFlow.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AppSelector.this, Main.class);
				intent.putExtra("flag", shown.get(position).getClientFlag());
				startActivity(intent);
			}
		});
	}

}
