package com.sollavan.mcd2.zhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sollavan.mcd.widget.TouchableImageView;
import com.sollavan.mcd2.zhsz.activity.simplepage.BootAnimActivity;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageList2;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePic;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicGallery2;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText2;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePagePicText3;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageRichText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageText;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Page templates P1–P7, P13–P15, P25 and P10006, each reached from the home page. */
@RunWith(RobolectricTestRunner.class)
public class PageTemplates1Test {
	private Main main;

	@Before
	public void setUp() throws Exception {
		main = AppDriver.startClient();
	}

	private static void later(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		AppDriver.idle();
	}

	@Test
	public void aPictureWithANextPageIsASplashThatMovesOn() {
		Activity page = AppDriver.openFromHome(main, 1, 10);
		assertTrue(page instanceof SimplePagePic);
		assertTrue(AppDriver.idleUntil(() -> AppDriver.currentPage(main) instanceof SimplePageText));
	}

	/** Two fingers on the view move apart (or together) from the one spread to the other, through its window. */
	private static void pinch(View view, float from, float to) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - from / 2, y));
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x - from / 2, y, x + from / 2, y));
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - to / 2, y, x + to / 2, y));
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x - to / 2, y, x + to / 2, y));
		root.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - to / 2, y));
		AppDriver.idle();
	}

	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPictureWithoutOneZoomsAndATapGoesBackOnlyUnzoomed() {
		SimplePagePic page = (SimplePagePic) AppDriver.openFromHome(main, 1, 11);
		TouchableImageView picture = (TouchableImageView) page.findViewById(R.id.simplePagePic_Pic);
		assertNotNull(picture.getDrawable());
		pinch(picture, 100, 200);
		assertTrue(picture.getScale() > 1f);
		AppDriver.tap(picture);
		later(500);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePagePic);

		// pinched back to its own size in two moves, a tap leaves the page
		pinch(picture, 200, 20);
		pinch(picture, 200, 20);
		AppDriver.tap(picture);
		later(500);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);
	}

	@Test
	public void aVideoPlaysItsFileAndMovesOnWhenItEnds() {
		SimplePageVideo page = (SimplePageVideo) AppDriver.openFromHome(main, 2, 12);
		VideoView video = (VideoView) page.findViewById(R.id.simplePageVideo_video);
		assertEquals(new File(HQCHApplication.getInstance().getResourceDir(), "city.mp4").getPath(),
				shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void aTapOnTheFilmMovesOn() {
		SimplePageVideo page = (SimplePageVideo) AppDriver.openFromHome(main, 2, 12);
		AppDriver.tap(page.findViewById(R.id.simplePageVideo_video));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void aMissingVideoIsOfferedForDownloadAndThenPlays() {
		SimplePageVideo page = (SimplePageVideo) AppDriver.openFromHome(main, 2, 13);
		Dialog offer = dialogSaying(main.getString(R.string.downMsg));
		AppDriver.tap(((android.app.AlertDialog) offer).getButton(Dialog.BUTTON_POSITIVE));
		assertTrue(AppDriver.idleUntil(() -> dialogSaying(main.getString(R.string.downSuccess)) != null));
		File video = new File(HQCHApplication.getInstance().getResourceDir(), "harbor.mp4");
		assertTrue(video.isFile());
		AppDriver.tap(((android.app.AlertDialog) dialogSaying(main.getString(R.string.downSuccess))).getButton(Dialog.BUTTON_POSITIVE));
		VideoView view = (VideoView) page.findViewById(R.id.simplePageVideo_video);
		assertEquals(video.getPath(), shadowOf(view).getVideoPath());
	}

	private static Dialog dialogSaying(String message) {
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof android.app.AlertDialog
					&& message.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void list2RowsOpenAPageOrAFunction() {
		SimplePageList2 page = (SimplePageList2) AppDriver.openFromHome(main, 15, 14);
		ListView list = (ListView) page.findViewById(R.id.simplePageList2_ListView);
		assertEquals(4, list.getAdapter().getCount());
		AppDriver.clickRow(list, 1);
		AppDriver.tapText(AppDriver.dialogSaying("确定拨打：12345 吗？").getWindow().getDecorView(), "取消");
		AppDriver.clickRow(list, 0);
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void textAndPictureTextPagesShowTheirFieldsAndThePictureOpensItsPage() {
		assertTrue(AppDriver.texts(AppDriver.openFromHome(main, 4, 2)).contains("深圳位于广东省南部，是中国第一个经济特区。"));
		AppDriver.back(main);
		Activity picText = AppDriver.openFromHome(main, 5, 3);
		assertTrue(picText instanceof SimplePagePicText);
		assertTrue(AppDriver.texts(picText).contains("莲花山公园"));
		AppDriver.tap(picText.findViewById(R.id.simplePagePicText_ImageView));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageText);
	}

	@Test
	public void theSmallPictureExpandsIntoTheBigOne() {
		SimplePagePicText2 page = (SimplePagePicText2) AppDriver.openFromHome(main, 6, 15);
		ImageView big = (ImageView) page.findViewById(R.id.simplePagePicText2_BigImageView);
		assertEquals(View.GONE, big.getVisibility());
		AppDriver.tap(page.findViewById(R.id.simplePagePicText2_ImageView));
		assertEquals(View.VISIBLE, big.getVisibility());
		assertTrue(AppDriver.texts(page).contains("深圳湾公园"));
	}

	@Test
	public void theGalleryShowsItsPictures() {
		SimplePagePicGallery page = (SimplePagePicGallery) AppDriver.openFromHome(main, 7, 16);
		Gallery gallery = (Gallery) page.findViewById(R.id.simplePagePicGallery_Gallery);
		assertEquals(3, gallery.getAdapter().getCount());
	}

	@Test
	public void theViewerStepsWithWrapAroundAndCounts() {
		SimplePagePicGallery2 page = (SimplePagePicGallery2) AppDriver.openFromHome(main, 13, 17);
		TextView counter = (TextView) page.findViewById(R.id.simplePagePicGallery2_TextBottom);
		android.widget.ImageSwitcher switcher = (android.widget.ImageSwitcher) page.findViewById(R.id.simplePagePicGallery2_ImageSwitcher);
		assertEquals("1/3", counter.getText().toString());
		assertNotNull(((ImageView) switcher.getCurrentView()).getDrawable());
		Button pre = (Button) page.findViewById(R.id.simplePagePicGallery2_ButtonPre);
		AppDriver.tap(pre);
		assertEquals("3/3", counter.getText().toString());
		assertNotNull(((ImageView) switcher.getCurrentView()).getDrawable());
		AppDriver.tap(page.findViewById(R.id.simplePagePicGallery2_ButtonNext));
		assertEquals("1/3", counter.getText().toString());
		assertNotNull(((ImageView) switcher.getCurrentView()).getDrawable());
		AppDriver.tap(page.findViewById(R.id.simplePagePicGallery2_ButtonNext));
		assertEquals("2/3", counter.getText().toString());
		assertNotNull(((ImageView) switcher.getCurrentView()).getDrawable());
		assertEquals("图片浏览", ((TextView) page.findViewById(R.id.simplePagePicGallery2_TextTitle)).getText().toString());
		AppDriver.tap(page.findViewById(R.id.simplePagePicGallery2_ButtonLeft));
		assertTrue(AppDriver.currentPage(main) instanceof SimplePageList);
	}

	@Test
	public void richTextAndTheLocalHtmlPageLoadTheirContent() {
		SimplePageRichText rich = (SimplePageRichText) AppDriver.openFromHome(main, 14, 18);
		WebView richView = (WebView) rich.findViewById(R.id.simplePageRichText_WebView);
		assertTrue(shadowOf(richView).getLastLoadDataWithBaseURL().data.contains("身份证"));
		AppDriver.back(main);
		SimplePagePicText3 local = (SimplePagePicText3) AppDriver.openFromHome(main, 25, 19);
		String url = shadowOf((WebView) local.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("file:///" + new File(HQCHApplication.getInstance().getResourceDir(), "guide.html").getPath(), url);
	}

	@Test
	public void theBootAnimationOpensItsNextPage() {
		Activity boot = AppDriver.openFromHome(main, 10006, 20);
		assertTrue(boot instanceof BootAnimActivity);
		assertEquals(View.GONE, boot.findViewById(R.id.anim_description_iv).getVisibility());
		assertTrue(AppDriver.idleUntil(() -> boot.findViewById(R.id.anim_description_iv).getVisibility() == View.VISIBLE));
		assertTrue(AppDriver.idleUntil(() -> AppDriver.currentPage(main) instanceof SimplePageList));
		assertFalse(AppDriver.currentPage(main) == boot);
	}
}
