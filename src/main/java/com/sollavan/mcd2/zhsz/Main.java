/*
 * Hosts the client's screen as an activity group made of a top bar, a middle page area and a
 * bottom bar, each filled with the decor view of an activity embedded through the local activity
 * manager. On start it resolves the client flag and the resource directory. It then either runs
 * InitClient, on first run or when a newer version is installed, or parses clientBase.xml, applies
 * its background and fullscreen settings and embeds PageGroup on the first page. createTop and
 * createBottom rebuild the bars from nav_<template>_<page>.xml files whenever a caller passes new
 * page values. A server version check runs on a worker thread and reports its result to MyHandler.
 */
package com.sollavan.mcd2.zhsz;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollavan.mcd.vo.client.ClientBaseVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd2.zhsz.activity.navigation.NavigationHistory;
import com.sollavan.mcd2.zhsz.activity.navigation.NavigationTab3;
import com.sollavan.mcd2.zhsz.activity.navigation.NavigationHistory2;
import com.sollavan.mcd2.zhsz.activity.navigation.NavigationTab;
import com.sollavan.mcd2.zhsz.activity.navigation.NavigationTab2;
import com.sollavan.mcd2.zhsz.network.FileUpdater;
import com.sollavan.mcd2.zhsz.network.LogSaveTask;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequestThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Main extends ActivityGroup {

	private static final String TAG = "Main";

	private LinearLayout linearLayoutMain;
	private LinearLayout linearLayoutTop;
	private LinearLayout linearLayoutMiddle;
	private LinearLayout linearLayoutBottom;
	private ImageView descIV;

	/**
	 * Owns every embedded activity; the middle area uses the id "PageGroup" and each bar uses its
	 * nav XML file name as id, so a bar built from the same file name is found again and reused.
	 */
	private LocalActivityManager locationManager;

	/**
	 * Resource directory with a trailing separator; it is set only when the resource directory
	 * exists, and nav XML and background picture names are appended to it.
	 */
	private String sdcardPath;

	private static final String ClientBaseXml = "clientBase.xml";
	private LinearLayout.LayoutParams includeViewLayoutParams;
	private ClientBaseVo clientBaseItem;

	/**
	 * Set by createPageGroup; while it is null, the back key falls through to the default handling
	 * in onKeyDown.
	 */
	public PageGroup pageGroup;
	
	private FileUpdater fileUpdater;
	/**
	 * Set only from the options menu; once it is true, initClient skips starting its own
	 * background FileUpdater.
	 */
	private boolean manualCheckUpdate = false;
	public boolean finish = false;
	/**
	 * Created with the instance on the thread that builds the activity, so check results that
	 * SoapRequestThread posts are handled on that thread.
	 */
	private MyHandler myHandler = new MyHandler();
	
	public final static int CHECK_WHAT = 1;

	private float screenHeight;

	private float screenWidth;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取Activity的dm信息
		DisplayMetrics dm = new DisplayMetrics();
		// 获取当前Activity的dm信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel size of the default display, exposed through getScreenHeight and getScreenWidth.
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		HQCHApplication.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.main);
		linearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		linearLayoutTop = (LinearLayout) findViewById(R.id.LinearLayoutTop);
		linearLayoutMiddle = (LinearLayout) findViewById(R.id.LinearLayoutMiddle);
		linearLayoutBottom = (LinearLayout) findViewById(R.id.LinearLayoutBottom);
		descIV = (ImageView) findViewById(R.id.iv_desc);
		// Registers this activity with the application object so that other code can reach it.
		HQCHApplication.getInstance().setMainActivity(this);
		locationManager = getLocalActivityManager();
		includeViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// A launch extra "flag" overrides the stored client flag; without one, the flag already
		// kept in the application is used.
		if (getIntent().getStringExtra("flag") != null) {
			HQCHApplication.getInstance().setClientFlag(
					getIntent().getStringExtra("flag"));
		}
		// With no client flag known, or when all apps are shown and this launch carried no flag,
		// the user picks a client in AppSelector and this activity closes.
		if (HQCHApplication.getInstance().getClientFlag() == null
				|| (HQCHApplication.SHOW_ALL_APP && getIntent().getStringExtra("flag") == null)) {
			Intent intent = new Intent(this, AppSelector.class);
			startActivity(intent);
			this.finish();
		}else{
			// Without a resource directory the client cannot load, so the only thing offered is
			// the error dialog that exits.
			if (HQCHApplication.getInstance().getResourceDir() == null) {
				showSDCardErrorMessage();
	
			} else {
				sdcardPath = HQCHApplication.getInstance().getResourceDir()
						+ File.separator;
				
				new LogSaveTask().execute((Void) null);
				initClient();
			}
		}
	}

	/**
	 * Chooses between unpacking resources and loading the existing client. Init flag 0, or an
	 * installed version code greater than the stored one (installed 12, stored 11), stores the
	 * installed code and runs InitClient, whose result arrives in onActivityResult. Otherwise the
	 * existing clientBase.xml is loaded, and any exception on that path, such as a missing or
	 * unparsable file, falls back to InitClient.
	 */
	protected void initClient() {
		int initFlag = HQCHApplication.getInstance().getInitFlag();
		if(initFlag ==0){
			HQCHApplication.getInstance().mHelper.updateVersionCode(Integer
					.parseInt(getVersionCode(Main.this,
							"com.sollavan.mcd2.zhsz")));
			initClinetFromRecource();
		}else{
			if(Integer.parseInt(getVersionCode(Main.this, "com.sollavan.mcd2.zhsz")) > HQCHApplication.getInstance().mHelper.getVersionCode()){
				HQCHApplication.getInstance().mHelper.updateVersionCode(Integer
						.parseInt(getVersionCode(Main.this,
								"com.sollavan.mcd2.zhsz")));
				initClinetFromRecource();
			}else{
				try {
					// The server check runs on its own thread, so the steps below do not wait for
					// its reply.
					this.checkUpdate();
					// Order matters: initClientBase and createPageGroup both read clientBaseItem,
					// which parserClientBase sets.
					parserClientBase();
					initClientBase();
					createPageGroup();
					if (!this.manualCheckUpdate) {
						new FileUpdater(this, false).execute((Void) null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					initClinetFromRecource();
					
				}
			}
		}
		
	}

	/**
	 * 检查版本信息
	 */
	private void checkUpdate() {
		// Sends a single SOAP parameter "json" holding type 1 and the installed version code, for
		// example {"type":"1","flag":"12"}; the reply reaches myHandler as a message whose what is
		// CHECK_WHAT.
		ArrayList<String> param = new ArrayList<String>();
		ArrayList<String> value = new ArrayList<String>();
		param.add("json");
		value.add("{\"type\":\"1\",\"flag\":\""+this.getVersionCode(Main.this, "com.sollavan.mcd2.zhsz")+"\"}");
		SoapRequestThread thread = new SoapRequestThread(CHECK_WHAT, myHandler,
				param, value, "http://ws.service.example",
				" http://app.example/capture/check.ws", "check");
		new Thread(thread).start();
		
	}
	/**
	 * 获取应用的版本号
	 */
	public String getVersionCode(Context context, String packageName) {
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager()
					.getPackageInfo(packageName, 16384);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown package yields an empty string rather than null.
		return pinfo == null ? "" : pinfo.versionCode+"";

	}
	/**
	 * Runs InitClient with the resource path under request code 1; its result is handled in
	 * onActivityResult.
	 */
	private void initClinetFromRecource() {
		Intent intent = new Intent(this, InitClient.class);
		intent.putExtra("sdcardPath", sdcardPath);
		startActivityForResult(intent, 1);
	}

	/**
	 * Reads clientBase.xml from the resource directory through the shared parser into
	 * clientBaseItem. A missing file throws from the FileInputStream constructor, and the stream
	 * is closed even when parsing fails.
	 */
	protected void parserClientBase() throws Exception {

		File file = new File(HQCHApplication.getInstance().getResourceDir(),
				ClientBaseXml);
		Log.i(TAG, "file :" + file);
		InputStream in = new FileInputStream(file);
		try {
			clientBaseItem = (ClientBaseVo) HQCHApplication.getInstance()
					.getParsersProvider().getCommonVoParser()
					.parseData(in, ClientBaseVo.class);
		} finally {
			in.close();
		}
	}

	/**
	 * The PageGroup activity exists only after startActivity, so it is fetched from the manager
	 * afterwards and then told to open the first page named in clientBase.xml. Old views are
	 * removed first so that the middle area holds a single page group.
	 */
	protected void createPageGroup() {
		Intent i = new Intent(Main.this, PageGroup.class);
		linearLayoutMiddle.removeAllViews();
		View view = locationManager.startActivity("PageGroup", i)
				.getDecorView();
		linearLayoutMiddle.addView(view, includeViewLayoutParams);
		pageGroup = (PageGroup) locationManager.getActivity("PageGroup");
		pageGroup.initFirstPage(clientBaseItem.getfTemplateid(),
				clientBaseItem.getfPageid());
	}

	protected void initClientBase() {
		// Fullscreen only adds the window flag; both branches set the same translucent, no-title
		// theme.
		if (clientBaseItem.getFullscreenFlag() == 1) {
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		}else {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		}
		switch (clientBaseItem.getClientBKType()) {

		case 0:
			// The color text is read from index 2 onward and given an opaque alpha, so "0x336699"
			// becomes FF336699. Long.parseLong is used because such values exceed
			// Integer.MAX_VALUE, and the cast keeps the 32 bits as an ARGB int.
			int tempColor = (int) Long.parseLong("FF"
					+ clientBaseItem.getClientBKColor().substring(2), 16);
			linearLayoutMain.setBackgroundColor(tempColor);
			break;
		case 1:
			// Type 1 loads a picture from the resource directory; any other type leaves the
			// background unchanged.
			String filePath = sdcardPath + clientBaseItem.getClientBKPic();
			Drawable drawable = Drawable.createFromPath(filePath);
			linearLayoutMain.setBackgroundDrawable(drawable);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hides the top bar when navFlag is 0. Otherwise it shows the bar built from
	 * nav_<navTemplateid>_<navPageid>.xml; template 3 with page 7 gives nav_3_7.xml and the item
	 * file navItem_3_7.xml. The file name also serves as the embedded activity id, so an activity
	 * already started for it is reused: its own intent receives the new page extras and is started
	 * again under the same id. A missing file shows a toast and leaves the bar as it was.
	 */
	public void createTop(int navFlag, int navTemplateid, int navPageid,
			String fPageName, int fTemplateid, int fPageid) {
		if (navFlag == 0) {
			linearLayoutTop.setVisibility(View.GONE);
		} else {
			linearLayoutTop.setVisibility(View.VISIBLE);
			String navXml = "nav_" + String.valueOf(navTemplateid) + "_"
					+ String.valueOf(navPageid) + ".xml";
			File file = new File(sdcardPath + navXml);
			if (!file.exists()) {
				Toast.makeText(Main.this, navXml + " 不存在", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent i = null;
				String id = navXml;
				switch (navTemplateid) {
				// Templates 1 and 6 both use the history bar; an existing one gets the page name
				// set directly before it is relaunched.
				case 1:
				case 6:
					NavigationHistory currentActivity = (NavigationHistory) locationManager.getActivity(id);
					if (currentActivity != null) {
						currentActivity.setNavHistoryBar(fPageName);
						i = locationManager.getActivity(id).getIntent();
						i.putExtra("fPageName", fPageName);
					} else {
						i = new Intent(Main.this, NavigationHistory.class);
						i.putExtra("containerXml", navXml);
						i.putExtra("fPageName", fPageName);
					}
					break;
				case 2:
					if (locationManager.getActivity(id) != null) {
						i = locationManager.getActivity(id).getIntent();
					} else {
						i = new Intent(Main.this, NavigationTab.class);
						String navItemXml = "navItem_"
								+ String.valueOf(navTemplateid) + "_"
								+ String.valueOf(navPageid) + ".xml";
						i.putExtra("containerXml", navXml);
						i.putExtra("ItemXml1", navItemXml);
					}
					break;
				case 3:
					if (locationManager.getActivity(id) != null) {
						i = locationManager.getActivity(id).getIntent();
						i.putExtra("fTemplateid", fTemplateid);
						i.putExtra("fPageid", fPageid);
					} else {
						i = new Intent(Main.this, NavigationTab2.class);
						String navItemXml = "navItem_"
								+ String.valueOf(navTemplateid) + "_"
								+ String.valueOf(navPageid) + ".xml";
						i.putExtra("containerXml", navXml);
						i.putExtra("ItemXml1", navItemXml);
						i.putExtra("fTemplateid", fTemplateid);
						i.putExtra("fPageid", fPageid);
					}
					break;
				case 4:
					// The previous/next bar depends on the current page, so it is built anew.
					locationManager.destroyActivity(id, true);
					i = new Intent(Main.this, NavigationTab3.class);
					i.putExtra("containerXml", navXml);
					i.putExtra("ItemXml1", "navItem_4_" + String.valueOf(navPageid) + ".xml");
					i.putExtra("fTemplateid", fTemplateid);
					i.putExtra("fPageid", fPageid);
					break;
				case 5:
					NavigationHistory2 currentActivity2 = (NavigationHistory2) locationManager
							.getActivity(id);
					if (currentActivity2 != null) {
						currentActivity2.setNavHistoryBar(fPageName);
						i = locationManager.getActivity(id).getIntent();
						i.putExtra("fPageName", fPageName);
					} else {
						i = new Intent(Main.this, NavigationHistory2.class);
						i.putExtra("containerXml", navXml);
						i.putExtra("fPageName", fPageName);
					}
					break;
				// An unknown template only shows a toast, and i stays null.
				default:
					Toast.makeText(Main.this,
							"没有找到匹配的模板id:" + navTemplateid, Toast.LENGTH_SHORT).show();
					break;
				}
				startTopActivity(id, i);
			}
		}
	}

	/**
	 * Follows the same scheme as createTop for the bottom bar, but handles only templates 1 to 3.
	 * Any other template starts nothing, because of the null check before startBottomActivity.
	 */
	public void createBottom(int navFlag, int navTemplateid, int navPageid,
			String fPageName, int fTemplateid, int fPageid) {
		if (navFlag == 0) {
			linearLayoutBottom.setVisibility(View.GONE);
		} else {
			linearLayoutBottom.setVisibility(View.VISIBLE); 
			String navXml = "nav_" + String.valueOf(navTemplateid) + "_"
					+ String.valueOf(navPageid) + ".xml";
			File file = new File(sdcardPath + navXml);
			if (!file.exists()) {
				Toast.makeText(Main.this, navXml + " 不存在", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent i = null;
				String id = navXml;
				switch (navTemplateid) {

				case 1:

					NavigationHistory currentActivity = (NavigationHistory) locationManager
							.getActivity(id);
					if (currentActivity != null) {
						currentActivity.setNavHistoryBar(fPageName);
						i = locationManager.getActivity(id).getIntent();
						i.putExtra("fPageName", fPageName);
					} else {
						i = new Intent(Main.this, NavigationHistory.class);
						i.putExtra("containerXml", navXml);
						i.putExtra("fPageName", fPageName);
					}
					break;
				case 2:
					if (locationManager.getActivity(id) != null) {
						i = locationManager.getActivity(id).getIntent();
					} else {
						i = new Intent(Main.this, NavigationTab.class);
						String navItemXml = "navItem_"
								+ String.valueOf(navTemplateid) + "_"
								+ String.valueOf(navPageid) + ".xml";
						i.putExtra("containerXml", navXml);
						i.putExtra("ItemXml1", navItemXml);
					}
					break;
				case 3:
					if (locationManager.getActivity(id) != null) {
						i = locationManager.getActivity(id).getIntent();
						i.putExtra("fTemplateid", fTemplateid);
						i.putExtra("fPageid", fPageid);
					} else {
						i = new Intent(Main.this, NavigationTab2.class);
						String navItemXml = "navItem_"
								+ String.valueOf(navTemplateid) + "_"
								+ String.valueOf(navPageid) + ".xml";
						i.putExtra("containerXml", navXml);
						i.putExtra("ItemXml1", navItemXml);
						i.putExtra("fTemplateid", fTemplateid);
						i.putExtra("fPageid", fPageid);
					}
					break;

				default:
					break;
				}
				if (i != null) {
					startBottomActivity(id, i);
				}
			}
		}

	}
	
	/**
	 * Replaces the top bar's content with the decor view of the activity started under id.
	 * Failures are only logged, which leaves the bar emptied.
	 */
	protected void startTopActivity(String id, Intent i) {
		try {
			linearLayoutTop.removeAllViews();
			View view = locationManager.startActivity(id, i).getDecorView();
			linearLayoutTop.addView(view, includeViewLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LinearLayout getTopLayout(){
		return linearLayoutTop;
	}

	/**
	 * Unlike startTopActivity, this method does not catch errors; they propagate to the caller.
	 */
	protected void startBottomActivity(String id, Intent i) {
		linearLayoutBottom.removeAllViews();
		View view = locationManager.startActivity(id, i).getDecorView();
		linearLayoutBottom.addView(view, includeViewLayoutParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is forwarded to the page group and always reported as consumed, so this activity
		// does not finish on back once a page group exists.
		if (keyCode == KeyEvent.KEYCODE_BACK && pageGroup != null) {
			pageGroup.onKeyDown(keyCode, event);
			Log.i(TAG, "Main onKeyDown");
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from InitClient leads to the storage error dialog. Any other result loads the
		// unpacked client the same way initClient does, including the background FileUpdater, and
		// exceptions are only logged.
		if (resultCode == RESULT_OK) {
			showSDCardErrorMessage();

		} else {
			try {
				parserClientBase();
				initClientBase();
				createPageGroup();
				new FileUpdater(this, false).execute((Void) null);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}
	
	/**
	 * 定义消息处理
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply text arrives under the bundle key "soresult"; replies of "404" and "null"
			// are dropped.
			String result = msg.getData().getString("soresult");
			if("404".equals(result) || "null".equals(result)){
				return;
			}
			switch (msg.what) {
			case CHECK_WHAT:
				// A reply of "000" is ignored. For any other reply, an updateFlag of "1" offers
				// the updateUrl, which is opened with ACTION_VIEW when the user confirms.
				if(!"000".equals(result)){
					try {
						JSONObject json = new JSONObject(result);
						String updateFlag = json.getString("updateFlag");
						final String url = json.getString("updateUrl");
						if("1".equals(updateFlag)){
							IphoneDialog dialog = new IphoneDialog.Builder(
									Main.this).setTitle("提示:").setMessage(
									"发现软件新版本,是否更新?").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.setAction("android.intent.action.VIEW");    
										    Uri uri = Uri.parse(url);  
										    intent.setData(uri);  
										    startActivity(intent);
										}
									}).setNeutralButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											
										}
									}).create();
							dialog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}

		}
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuCkeckUpdate:
			// Marks the check as manual and runs the file update with true. The field is cleared
			// after execute so that the next menu choice builds a fresh task, since an AsyncTask
			// can be executed only once.
			manualCheckUpdate = true;
			if (fileUpdater == null) {
				fileUpdater = new FileUpdater(this, true);
			}
			if (!fileUpdater.isCancelled()) {
				fileUpdater.execute((Void) null);
				fileUpdater = null;
			}
			//再次检测程序apk版本
			this.checkUpdate();
			break;
		case R.id.menuAbout:
			menuAbout();
			break;
		case R.id.menuExit:
			menuExit();
			break;
		default:
			break;
		}
		return true;
	}

	protected void menuAbout() {
		IphoneDialog dialog = new IphoneDialog.Builder(this)
				.setTitle(R.string.aboutTitle)
				.setMessage(R.string.aboutMsg)
				.setPositiveButton(R.string.aboutOK,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * Finishes the activity and records that in finish, which isFinish reports.
	 */
	protected void menuExit() {
		this.finish();
		this.finish = true;
	}

	public PageGroup getPageGroup() {
		return pageGroup;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("-Main-", "onDestroy");
	}
	
    public float getScreenHeight()   
    {   
        return screenHeight;   
    }
    public float getScreenWidth()   
    {   
        return screenWidth;   
    }   
	
	/**
	 * Both the exit button and cancelling the dialog finish the activity, so dismissing it either
	 * way closes the activity.
	 */
	private void showSDCardErrorMessage() {
		IphoneDialog adAlertDialog = new IphoneDialog.Builder(Main.this)
				.setTitle(R.string.alertTitle2).setMessage(
						R.string.alert_no_sdcard).setPositiveButton(
						R.string.exit,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Main.this.finish();
							}
						}).create();
		adAlertDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Main.this.finish();
					}
				});

		adAlertDialog.show();
	}

	public boolean isFinish() {
		return finish;
	}

}
