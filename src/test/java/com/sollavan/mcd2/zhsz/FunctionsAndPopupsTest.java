package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Jobs C11–C13: the SMS and telephone functions and the popup pages. */
@RunWith(RobolectricTestRunner.class)
public class FunctionsAndPopupsTest {
	private Main main;
	private ListView services;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
		services = (ListView) AppDriver.openFromHome(main, 15, 14).findViewById(R.id.simplePageList2_ListView);
	}

	private static int logs() {
		try {
			return StubServer.stored("SaveSendSmsLog").size();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void smsTypeZeroOpensTheEditorWithItsAddressAndText() {
		AppDriver.clickRow(services, 2);
		AppDriver.tap(AppDriver.dialogSaying("发送短信订阅天气预报?").findViewById(R.id.dialog_yes));
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, editor.getAction());
		assertEquals("smsto:10655", editor.getDataString());
		assertEquals("DY TQ", editor.getStringExtra("sms_body"));
	}

	@Test
	public void smsTypeOneSendsDirectlyShowsItAndPostsTheLog() {
		int before = logs();
		AppDriver.clickRow(services, 3);
		AppDriver.tap(AppDriver.dialogSaying("直接发送短信查询公交?").findViewById(R.id.dialog_yes));
		assertEquals("10656", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("CX GJ", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		AppDriver.waitForDialog(main.getString(R.string.smsMsgSendSuccess));
		assertTrue(AppDriver.idleUntil(() -> logs() > before));
	}

	@Test
	public void telephoneAsksDialsAndPostsTheCallLog() throws Exception {
		int before = logs();
		AppDriver.clickRow(services, 1);
		Dialog ask = AppDriver.dialogSaying("确定拨打：12345 吗？");
		AppDriver.tap(ask.findViewById(R.id.dialog_yes));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:12345", call.getDataString());
		assertTrue(AppDriver.idleUntil(() -> logs() > before));
		assertTrue(StubServer.stored("SaveSendSmsLog").get(before).contains("callee=12345"));
	}

	private PopupWindow popup() {
		return ReflectionHelpers.getField(main.getPageGroup(), "currentPopupWindow");
	}

	@Test
	public void theCustomListPopupShowsOverThePageAndARowOpensItsPage() {
		Activity under = AppDriver.currentPage(main);
		main.getPageGroup().goNextPopupPage(16, 40);
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.simplePageCustomList_ListView);
		assertEquals(2, rows.getAdapter().getCount());
		int history = main.getPageGroup().getActivityHistoryList().size();
		// a row's words show and take the tap
		AppDriver.tapText(rows, "城市简介");
		assertFalse(popup.isShowing());
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
		assertEquals(history + 1, main.getPageGroup().getActivityHistoryList().size());
		assertTrue(under != AppDriver.currentPage(main));
	}

	@Test
	public void thePopupsCallRowShowsItsPictureAndAsksBeforeDialling() {
		main.getPageGroup().goNextPopupPage(16, 40);
		ListView rows = (ListView) popup().getContentView().findViewById(R.id.simplePageCustomList_ListView);
		AppDriver.idle();
		// the row's picture is drawn, in its box inside the row
		View row = rows.getChildAt(1);
		ImageView icon = DynamicPagesTest.findFirst(row, ImageView.class);
		int[] rowAt = new int[2], iconAt = new int[2];
		row.getLocationInWindow(rowAt);
		icon.getLocationInWindow(iconAt);
		assertTrue(icon.getHeight() > 0 && iconAt[1] >= rowAt[1] && iconAt[1] + icon.getHeight() <= rowAt[1] + row.getHeight());
		assertEquals(255, Color.alpha(AppDriver.drawn(icon).getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
		// its 提示 lies over the popup, and 拨打 dials
		AppDriver.tapText(rows, "市民热线");
		Dialog ask = AppDriver.dialogSaying("确定拨打：12345 吗？");
		assertEquals("提示", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
		AppDriver.tap(ask.findViewById(R.id.dialog_yes));
		assertEquals("tel:12345", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void theAnimationPopupCyclesThenOpensTheNextPageAndIsNotInTheHistory() {
		int history = main.getPageGroup().getActivityHistoryList().size();
		main.getPageGroup().goNextPopupPage(17, 41);
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		assertTrue(AppDriver.idleUntil(() -> AppDriver.currentPage(main) instanceof SimplePagePicGallery));
		assertFalse(popup.isShowing());
		assertEquals(history, main.getPageGroup().getActivityHistoryList().size());
	}
}
