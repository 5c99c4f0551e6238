/*
 * Hosts one page activity at a time inside this activity group, picks each page's class from a
 * template id, and keeps a back stack of the pages left behind. A page request flows from
 * initFirstPage or goNextPage, which build the page's XML names, record the current page on
 * HQCHApplication and pick an Intent. startPageActivity then starts the child through the
 * LocalActivityManager and swaps its window into pageGroupLayout. saveActivityHistory pushes the
 * page being left, and pageBack or the back key pops it again. Popup pages and SMS/phone functions
 * go through mainActivity instead. onCreate must run first, because it sets the layout, the
 * manager and the history list that every other method uses.
 */
package com.sollavan.mcd2.zhsz;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sollavan.mcd.vo.client.ActivityHistoryItemVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd2.zhsz.function.FunctionsSms;
import com.sollavan.mcd2.zhsz.function.FunctionsTel;
import com.sollavan.mcd2.zhsz.popup.PopupPageAnimation;
import com.sollavan.mcd2.zhsz.popup.PopupPageCustomList;

import java.util.ArrayList;

public class PageGroup extends ActivityGroup {

	private static final String TAG = "PageGroup";

	/**
	 * The popup last opened by goNextPopupPage. goNextPage dismisses it if it is still showing, so
	 * a popup never stays over a new page.
	 */
	private PopupWindow currentPopupWindow;

	/**
	 * Back stack of pages to return to, with the newest at the end. While it is empty, the back
	 * key offers to exit instead of going back.
	 */
	private ArrayList<ActivityHistoryItemVo> activityHistoryList;

	private LinearLayout pageGroupLayout;

	public LocalActivityManager pageActivityManager;

	/**
	 * Fill-parent in both directions for each child window's decor view. Without it, the child's
	 * view does not show in the group.
	 */
	private LinearLayout.LayoutParams includeViewLayoutParams;
	
	/**
	 * Taken from the application in onCreate. It receives the menu selections and the exit flag,
	 * and it is the context for functions and popups.
	 */
	private Main mainActivity;

	/**
	 * Returns the list itself, not a copy, so changes a caller makes also change what pageBack
	 * will restore.
	 */
	public ArrayList<ActivityHistoryItemVo> getActivityHistoryList() {
		return activityHistoryList;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_group);
		pageGroupLayout = (LinearLayout) findViewById(R.id.PageGroupLayout);
		// The cast needs the application object to be an HQCHApplication.
		mainActivity = ((HQCHApplication)getApplicationContext()).getMainActivity();
		// get activity manager to save children's instance
		pageActivityManager = getLocalActivityManager();
		activityHistoryList = new ArrayList<ActivityHistoryItemVo>();
		// 注意加上这句才能显示子Activity的视图
		includeViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * Passes a false save flag, so the page being replaced, if any, is not pushed onto the
	 * history.
	 */
	public void initFirstPage(int fTemplateid, int fPageid) {
		boolean fPageSaveFlag = false;
		goNextPage(fTemplateid, fPageid, fPageSaveFlag);
	}

	/**
	 * An empty contentid makes the child id the page id alone.
	 */
	public void goNextPage(int nTemplateid, int nPageid, boolean pageSaveFlag) {
		String extra = "";
		goNextPage(nTemplateid, nPageid, pageSaveFlag, extra);
	}

	public void goNextPage(int nTemplateid, int nPageid, boolean pageSaveFlag,
			String contentid) {
		// Only the pair 0, 0 is ignored. Template 0 with page 3, for example, still goes on and
		// ends in the unmatched-template toast.
		if (nTemplateid != 0 || nPageid != 0) {

			// 跳转页面之前先去除掉弹出窗
			if (currentPopupWindow != null && currentPopupWindow.isShowing()) {
				currentPopupWindow.dismiss();
			}

			// For template 3 and page 7 this gives "page_3_7.xml", "pageItem_3_7.xml" and
			// "pageItem2_3_7.xml". Only some templates receive the item names as extras.
			String pageXml = "page_" + String.valueOf(nTemplateid) + "_"
					+ String.valueOf(nPageid) + ".xml";
			String itemXml1 = "pageItem_" + String.valueOf(nTemplateid) + "_"
					+ String.valueOf(nPageid) + ".xml";
			String itemXml2 = "pageItem2_" + String.valueOf(nTemplateid) + "_"
					+ String.valueOf(nPageid) + ".xml";

			System.out.println(nTemplateid);
			System.out.println(pageXml);
			System.out.println(itemXml1);
			System.out.println(itemXml2);

			// This runs before the template switch, so the current page is recorded even when the
			// switch then returns without opening anything.
			HQCHApplication.getInstance().setCurrentPage(nTemplateid, nPageid,
					pageXml);

			// The child id joins page id and contentid, for example page 5 with contentid "12"
			// gives "5_12". Dynamic pages can then open the same page id more than once with
			// different content.
			String id = "".equals(contentid) ? String.valueOf(nPageid)
					: String.valueOf(nPageid) + "_" + contentid;
			Intent intent;

			// Each case picks the activity class for a template id. List-like templates also get
			// ItemXml1, and sometimes ItemXml2. The dynamic templates 28 to 31 get the contentid.
			// Ids 32 and 100000 both open Custom3G.
			switch (nTemplateid) {
			case 22:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.DynContentUI.class);
				break;
			case 21:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.DynListUI.class);
				break;
			case 10000:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.NavigationActivity.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 1:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePic.class);
				break;
			case 2:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageVideo.class);
				break;
			case 4:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText.class);
				break;
			case 5:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText.class);
				break;
			case 3:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 15:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList2.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 7:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 13:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery2.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 8:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageWeb.class);
				break;
			case 9:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageNine.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 11:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageGroupList.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 12:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicTextGroupList.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 10:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageGalleryList.class);
				intent.putExtra("ItemXml1", itemXml1);
				intent.putExtra("ItemXml2", itemXml2);
				break;
			case 14:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageRichText.class);
				break;
			case 10009:
				// Loads the map page class by name first. If the class or something it needs
				// cannot be loaded, a toast is shown and the method returns before the current
				// page is touched.
				try {
					Class.forName("com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMap");
					intent = new Intent(this,
							com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMap.class);
					intent.putExtra("ItemXml1", itemXml1);
					intent.putExtra("ItemXml2", itemXml2);
				} catch (NoClassDefFoundError e) {
					Toast.makeText(
							PageGroup.this,
							getString(R.string.google_map_can_not_work),
							Toast.LENGTH_LONG).show();
					return;
				} catch (ClassNotFoundException e) {
					Toast.makeText(
							PageGroup.this,
							getString(R.string.google_map_can_not_work),
							Toast.LENGTH_LONG).show();
					return;
				}

				break;
			case 6:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText2.class);
				break;
			case 25:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText3.class);
				intent.putExtra("ItemXml1", itemXml1);
				intent.putExtra("ItemXml2", itemXml2);
				break;
			case 16:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageCustomList.class);
				intent.putExtra("ItemXml1", itemXml1);
				intent.putExtra("ItemXml2", itemXml2);
				break;
			case 17:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageAnimation.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 19:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageView360.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 24:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageView720.class);
				break;
			case 20:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.DynGridUI.class);
				break;
			case 28:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGroupList.class);
				intent.putExtra("contentid", contentid);
				break;
			case 29:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGallery.class);
				intent.putExtra("contentid", contentid);
				break;
			case 30:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynGalleryOne.class);
				intent.putExtra("contentid", contentid);
				break;
			case 31:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.dyn.SimplePageDynSearchList.class);
				intent.putExtra("contentid", contentid);
				break;
			case 32:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.Custom3G.class);
				break;
			case 100000:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.Custom3G.class);
				break;
			case 18:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMessageBord.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 10006:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.BootAnimActivity.class);
				break;
			case 10007:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.WebTextItemsActivity.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 10008:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.WebImageItemsActivity.class);
				intent.putExtra("ItemXml1", itemXml1);
				break;
			case 10004:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.FavoritesListUI.class);
				break;
			case 27:
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageCross.class);
				intent.putExtra("ItemXml1", itemXml1);
				intent.putExtra("ItemXml2", itemXml2);
				break;
			case 26:// 選擇題
				intent = new Intent(this,
						com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageOption.class);
				intent.putExtra("ItemXml1", itemXml1);
				intent.putExtra("ItemXml2", itemXml2);
				break;
			// An unknown template shows its id in a toast and returns, so no activity is started
			// and no history is saved.
			default:
				Toast.makeText(this, "没有匹配的模板,模板id:" + nTemplateid,
						Toast.LENGTH_LONG).show();
				return;
			}
			// pageBack reads this extra back to restore the current page when the user returns.
			intent.putExtra("containerXml", pageXml);

			// Nothing is shown yet, so the page starts without saving anything. If the requested
			// id equals the current one, no branch runs and the page is neither saved nor
			// restarted.
			if (pageActivityManager.getCurrentId() == null) {
				startPageActivity(id, intent);
			} else if (!pageActivityManager.getCurrentId().equals(id)) {
				// 还要判断能否把当前activity的id和intent保存下来。
				if (pageSaveFlag) {
					// Saves the page that is about to be left, only when the caller asked for it.
					saveActivityHistory(id, intent);
				}
				startPageActivity(id, intent);
			}
		}
	}

	/**
	 * Pushes the page currently shown, using its id and its own intent read from the manager, so
	 * that pageBack can start it again under the same id.
	 */
	protected void saveActivityHistory(String id, Intent intent) {
		ActivityHistoryItemVo mItem = new ActivityHistoryItemVo();
		mItem.setId(pageActivityManager.getCurrentId());
		mItem.setIntent(pageActivityManager.getCurrentActivity().getIntent());
		activityHistoryList.add(mItem);
	}

	/**
	 * 初始化环境 , 开启指定Activity
	 * 
	 * @param id
	 * @param intent
	 */
	protected void startPageActivity(String id, Intent intent) {
		// Removes the previous child's window first, so the layout only ever holds the page being
		// started.
		pageGroupLayout.removeAllViews();

		View view = null;
		try {
			// The manager can hand back the window of a child already kept under this id, which is
			// why the view tree is laid out again below.
			Window win = pageActivityManager.startActivity(id, intent);
			view = win.getDecorView();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(PageGroup.this, e.getMessage(), Toast.LENGTH_LONG)
					.show();
			return;
		}

		// The focused view of the child just started. Its focus is cleared only after the window
		// is attached and resumed.
		View viewa = getLocalActivityManager().getCurrentActivity()
				.getCurrentFocus();
		// A kept page is laid out again: its lists, attached anew, take touches only after a layout.
		forceLayoutAll(view);
		pageGroupLayout.addView(view, includeViewLayoutParams);
		// Resumes the manager's current child now that its window is in the layout.
		pageActivityManager.dispatchResume();
		if (viewa != null) {
			viewa.clearFocus();
		}
	}

	/**
	 * Walks the whole view tree depth first and marks every view, not just the root, as needing a
	 * new layout.
	 */
	private static void forceLayoutAll(View view) {
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				forceLayoutAll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * 功能模块点击事件
	 * 
	 * @param funcTemplateid
	 * @param funcPageid
	 */
	public void goNextFunction(int funcTemplateid, int funcPageid) {
		// Builds a name such as "func_1_4.xml" for template 1 and page 4. Template 1 runs
		// FunctionsSms, template 2 runs FunctionsTel, and other ids do nothing. Failures are
		// printed, not passed on.
		if (funcTemplateid != 0 || funcPageid != 0) {

			String funcXml = "func_" + String.valueOf(funcTemplateid) + "_"
					+ String.valueOf(funcPageid) + ".xml";
			Log.i("Functions Xml", funcXml);
			switch (funcTemplateid) {
			case 1:
				FunctionsSms funcSms = new FunctionsSms(this.mainActivity, funcXml);
				try {
					funcSms.startFunctions();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				FunctionsTel funcTel = new FunctionsTel(this.mainActivity, funcXml);
				try {
					funcTel.startFunctions();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	// 返回键
	public boolean canBack() {
		// True while at least one page is on the back stack.
		return activityHistoryList.size() > 0 ? true : false;
	}

	/**
	 * Pops the newest history entry and shows it again. The page being left is first passed to
	 * HQCHApplication.destroyAct with the manager.
	 */
	public void pageBack() {
		if (activityHistoryList.size() > 0) {
			if (activityHistoryList.size() > 0) {
				HQCHApplication.destroyAct(pageActivityManager.getCurrentId(),
						pageActivityManager);
				int lastIndex = activityHistoryList.size() - 1;
				String lastId = activityHistoryList.get(lastIndex).getId();
				Intent lastIntent = activityHistoryList.get(lastIndex)
						.getIntent();
				// the page shown again is the current page, as goNextPage makes a page it opens
				String pageXml = lastIntent.getStringExtra("containerXml");
				// "page_3_7.xml" splits on "_" and "." into page, 3, 7, xml, so indexes 1 and 2
				// give template 3 and page 7.
				String[] page = pageXml.split("[_.]");
				HQCHApplication.getInstance().setCurrentPage(Integer.parseInt(page[1]), Integer.parseInt(page[2]), pageXml);
				startPageActivity(lastId, lastIntent);
				// The entry is removed only after its page has been started from it.
				activityHistoryList.remove(lastIndex);

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here. With no history, a dialog asks whether to exit;
		// otherwise it goes back one page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activityHistoryList.size() == 0) {
				IphoneDialog dialog = new IphoneDialog.Builder(this)
						.setTitle(R.string.alertTitle)
						.setMessage(R.string.isExit)
						.setPositiveButton(R.string.alertYES,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Sets the main activity's finish flag before closing this
										// group.
										mainActivity.finish = true;
										PageGroup.this.finish();
									}
								})
						.setNegativeButton(R.string.alertNO,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}).create();
				dialog.show();
			} else {
				pageBack();
			}
			return true;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu selections are handled by the main activity, not by this group or its children.
		return mainActivity.onMenuItemSelected(featureId, item);
	}

	/**
	 * 弹出式页面
	 * 
	 * @param nTemplateid
	 * @param nPageid
	 */
	public void goNextPopupPage(int nTemplateid, int nPageid) {
		// Uses the same "page_<template>_<page>.xml" naming as goNextPage, but only templates 16
		// and 17 open a popup. The history and the current page are left as they are.
		if (nTemplateid != 0 || nPageid != 0) {

			String pageXml = "page_" + String.valueOf(nTemplateid) + "_"
					+ String.valueOf(nPageid) + ".xml";

			Log.i(TAG, pageXml);

			switch (nTemplateid) {
			case 16:
				String simplePageCustomListItemXml = "pageItem_"
						+ String.valueOf(nTemplateid) + "_"
						+ String.valueOf(nPageid) + ".xml";
				String simplePageCustomListItem2Xml = "pageItem2_"
						+ String.valueOf(nTemplateid) + "_"
						+ String.valueOf(nPageid) + ".xml";
				try {
					PopupPageCustomList popPage16 = new PopupPageCustomList(
							this, mainActivity, pageXml,
							simplePageCustomListItemXml,
							simplePageCustomListItem2Xml);

					// The window is stored before it is shown, so a later goNextPage can dismiss
					// it. Errors are only printed.
					currentPopupWindow = popPage16.getPopupWindow();
					popPage16.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 17:
				String simplePageAnimationItemXml = "pageItem_"
						+ String.valueOf(nTemplateid) + "_"
						+ String.valueOf(nPageid) + ".xml";
				try {
					PopupPageAnimation popPage17 = new PopupPageAnimation(
							this, mainActivity, pageXml,
							simplePageAnimationItemXml);

					currentPopupWindow = popPage17.getPopupWindow();
					popPage17.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	}

}
