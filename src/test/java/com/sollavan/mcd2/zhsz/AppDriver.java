package com.sollavan.mcd2.zhsz;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays Android for the runs and tests: starts Main, runs the activities it starts for a result
 * (InitClient) and hands their result back, lets the main looper and background work run, and
 * reads what the screen shows.
 */
public final class AppDriver {
	private AppDriver() {
	}

	/**
	 * Robolectric keeps the app's static fields from one test to the next, where Android would
	 * start a new process: the ones a start reads are set back to how a new process has them, and
	 * the background tasks still queued by an earlier test are dropped.
	 */
	public static void newProcess() {
		Object serial = android.os.AsyncTask.SERIAL_EXECUTOR;
		synchronized (serial) {
			((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(serial, "mTasks")).clear();
		}
		for (android.app.Service service : services.values()) {
			try {
				service.onDestroy();
			} catch (RuntimeException e) {
				// the earlier test's process is gone anyway
			}
		}
		services.clear();
		stack.clear();
		Mcd2ResourceDirGenerator.generator = null;
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.BusOnlineEnv.class, "env", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.service.BusOnlineDatabase.class, "instance", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.service.FavouriteStationsDB.class, "instance", null);
		com.quavivio.app.bus.BusOnlineApp.busStationNames = null;
		com.quavivio.app.bus.BusOnlineApp.lastTime = null;
		com.quavivio.app.bus.BusOnlineApp.cityName = null;
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.BusOnlineApp.class, "currentLocation", null);
		com.quavivio.app.bus.BusOnlineApp.strAddr = null;
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.BusOnlineApp.class, "BUS_STARTNODE", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quavivio.app.bus.BusOnlineApp.class, "BUS_ENDNODE", null);
		com.quavivio.app.bus.BusOnlineApp.sAlarmStation = null;
		com.quavivio.app.bus.BusOnlineApp.openlines.clear();
		com.quavivio.app.bus.BusOnlineApp.searchHistroyList.clear();
		com.quavivio.app.bus.BusOnlineApp.transferLineHistoryList.clear();
		com.quavivio.app.bus.BusOnlineApp.nearByBusStationsList.clear();
		((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.baidu.mapapi.map.MKOfflineMap.class, "downloads")).clear();
		HQCHApplication.SHOW_ALL_APP = false;
		HQCHApplication.getInstance().setClientFlag("mdc2_zhszC");
	}

	/** Mounts Robolectric's external storage as the SD card, with room for the client. */
	public static void insertSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	/** Starts Main as the launcher does and runs it until its first page shows. */
	public static Main startMain(Intent intent) {
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		followResults(main);
		return main;
	}

	/** Runs each activity started for a result to its end and delivers its result. */
	public static void followResults(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		for (ShadowActivity.IntentForResult started; (started = shadow.peekNextStartedActivityForResult()) != null
				&& started.requestCode >= 0;) {
			shadow.getNextStartedActivityForResult();
			Activity child = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
			for (int i = 0; i < 300 && !child.isFinishing(); i++) {
				idle();
			}
			ShadowActivity childShadow = shadowOf(child);
			shadow.receiveResult(started.intent, childShadow.getResultCode(), childShadow.getResultIntent());
			idle();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper run what is due, delivers service starts, with a moment for background threads. */
	public static void idle() {
		drain();
		startServices();
		focusFrontWindow();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// the main looper's clock moves on as the wall clock did
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
		drain();
	}

	/**
	 * Runs the main looper's due tasks one by one. A task that posts itself again at once (a
	 * fling's scroller) sees the clock move on, as it does on a device, so that it comes to its end.
	 */
	private static void drain() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 1; !looper.isIdle(); i++) {
			looper.runOneTask();
			if (i % 10 == 0) {
				org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Taps the view as a finger does: down and up at its centre, through the window it shows in. */
	public static void tap(View view) {
		tap(view, 0, 0);
	}

	/** Taps the view at (x, y) from its centre (a bubble drawn on a map). */
	public static void tap(View view, int x, int y) {
		touch(view, x, y, 0, 0, 60);
	}

	/** Presses the view as a finger does, long enough for a long press. */
	public static void longPress(View view) {
		touch(view, 0, 0, 0, 0, android.view.ViewConfiguration.getLongPressTimeout() + 200);
	}

	/** Drags a finger from the view's centre by (dx, dy) in a quarter of a second: a flick. */
	public static void drag(View view, int dx, int dy) {
		touch(view, 0, 0, dx, dy, 250);
	}

	private static void touch(View view, int ox, int oy, int dx, int dy, long millis) {
		idle();
		if (!reachable(view)) {
			throw new AssertionError("can't touch " + name(view) + ": it is not shown");
		}
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			throw new AssertionError("can't touch " + name(view) + ": it has no size (" + view.getWidth() + "x"
					+ view.getHeight() + " px)");
		}
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f + ox, y = at[1] + view.getHeight() / 2f + oy;
		if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
			throw new AssertionError("can't touch " + name(view) + ": its centre (" + x + ", " + y
					+ ") lies outside the window (" + root.getWidth() + "x" + root.getHeight() + " px)");
		}
		android.graphics.Rect seen = new android.graphics.Rect();
		if (!view.getGlobalVisibleRect(seen) || !seen.contains((int) x, (int) y)) {
			throw new AssertionError("can't touch " + name(view) + ": its centre is cut off from sight (shown: " + seen + ")");
		}
		coveringWindow(root, view, ox, oy);
		long down = android.os.SystemClock.uptimeMillis();
		if (!dispatch(root, android.view.MotionEvent.ACTION_DOWN, down, x, y)) {
			throw new AssertionError("can't touch " + name(view) + ": no view takes the touch");
		}
		View target = root;
		for (Object t; target instanceof ViewGroup
				&& (t = org.robolectric.util.ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null;) {
			target = org.robolectric.util.ReflectionHelpers.getField(t, "child");
		}
		if (target != view && !holds(view, target) && !holds(target, view)) {
			dispatch(root, android.view.MotionEvent.ACTION_CANCEL, down, x, y);
			throw new AssertionError("can't touch " + name(view) + ": " + name(target) + " takes the touch");
		}
		for (int step = 1; step <= 10; step++) {
			org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(millis / 10));
			drain();
			if (dx != 0 || dy != 0) {
				dispatch(root, android.view.MotionEvent.ACTION_MOVE, down, x + dx * step / 10f, y + dy * step / 10f);
			}
		}
		dispatch(root, android.view.MotionEvent.ACTION_UP, down, x + dx, y + dy);
		if (dx != 0 || dy != 0) {
			// a scroll view's fling moves on as a device draws its frames (computeScroll), for a second
			Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
			for (int i = 0; i < 60; i++) {
				org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
				drain();
				root.draw(frame);
			}
		}
		// a list shows the row pressed for a moment before it clicks it
		for (int i = 0; i < 10; i++) {
			idle();
		}
	}

	private static boolean dispatch(View root, int action, long down, float x, float y) {
		android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
				action, x, y, 0);
		boolean taken = root.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	/** Fails when a window shown above the view's own takes the touch (a dialog, a popup over the point). */
	private static void coveringWindow(View root, View view, int ox, int oy) {
		List<View> roots = windows();
		List<android.view.WindowManager.LayoutParams> params = windowParams();
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		int x = at[0] + view.getWidth() / 2 + ox, y = at[1] + view.getHeight() / 2 + oy;
		List<Integer> stack = stacking();
		int own = stack.indexOf(roots.indexOf(root));
		if (own < 0) {
			throw new AssertionError("can't touch " + name(view) + ": its window is not shown");
		}
		for (int i : stack.subList(own + 1, stack.size())) {
			View above = roots.get(i);
			int flags = params.get(i).flags;
			Object owner = owner(above);
			if (!above.isShown() || (flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
					|| gone(above)) {
				continue;
			}
			boolean modal = (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
			above.getLocationOnScreen(at);
			if (modal || x >= at[0] && y >= at[1] && x < at[0] + above.getWidth() && y < at[1] + above.getHeight()) {
				throw new AssertionError("can't touch " + name(view) + ": the window of "
						+ owner.getClass().getSimpleName() + " " + visibleTexts(above) + " lies over it");
			}
		}
	}

	private static Object owner(View window) {
		return window.getClass().getSimpleName().equals("DecorView")
				? ((android.view.Window) org.robolectric.util.ReflectionHelpers.getField(window, "mWindow")).getCallback()
				: window;
	}

	/**
	 * The window of a finished activity (or of its dialog or popup) is gone on a device, and one of
	 * a stopped activity hidden; Robolectric shows them.
	 */
	private static boolean gone(View window) {
		if (window.getClass().getSimpleName().equals("PopupDecorView")) {
			android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(window, "this$0");
			java.lang.ref.WeakReference<View> anchorRoot = org.robolectric.util.ReflectionHelpers.getField(popup, "mParentRootView");
			if (!popup.isShowing() || anchorRoot == null || anchorRoot.get() == null) {
				return !popup.isShowing();
			}
			// a popup shows and hides with the window it is anchored in
			window = anchorRoot.get();
		}
		Object owner = owner(window);
		Activity activity = owner instanceof Activity ? (Activity) owner
				: owner instanceof android.app.Dialog ? ((android.app.Dialog) owner).getOwnerActivity() : null;
		return activity != null && (activity.isFinishing()
				|| (Boolean) org.robolectric.util.ReflectionHelpers.getField(activity, "mStopped"));
	}

	/** Android gives window focus to the front window that takes focus (a dialog over its activity); Robolectric gives none. */
	private static void focusFrontWindow() {
		List<View> roots = windows();
		List<android.view.WindowManager.LayoutParams> params = windowParams();
		View front = null;
		for (int i : stacking()) {
			if (roots.get(i).isShown() && !gone(roots.get(i))
					&& (params.get(i).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				front = roots.get(i);
			}
		}
		for (View root : roots) {
			if (root.getViewRootImpl() != null && root.hasWindowFocus() != (root == front)) {
				((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow
						.extract(root.getViewRootImpl())).callWindowFocusChanged(root == front);
			}
		}
	}

	/** The dialog in front of the other windows shown, as a user sees it. */
	public static android.app.Dialog frontDialog() {
		List<View> roots = windows();
		android.app.Dialog front = null;
		for (int i : stacking()) {
			View window = roots.get(i);
			if (window.isShown() && !gone(window)) {
				front = owner(window) instanceof android.app.Dialog ? (android.app.Dialog) owner(window) : null;
			}
		}
		return front;
	}

	/** The windows shown, bottom first (a task of an earlier test may still show a dialog in its gone process). */
	private static List<View> windows() {
		return org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
	}

	/**
	 * The indexes of windows() in the order a device stacks them, bottom first: the application
	 * windows by activity (in the order of its first window), its own window under its dialogs,
	 * those in the order of their adding, each with the sub-windows (popups) attached to it right
	 * above it; then the system windows.
	 */
	private static List<Integer> stacking() {
		List<View> roots = windows();
		List<android.view.WindowManager.LayoutParams> params = windowParams();
		List<Integer> apps = new ArrayList<Integer>();
		for (int i = 0; i < roots.size(); i++) {
			if (params.get(i).type < android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
				apps.add(i);
			}
		}
		apps.sort(java.util.Comparator.<Integer>comparingInt(i -> firstOfActivity(i, params))
				.thenComparing(i -> params.get(i).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
				.thenComparingInt(i -> i));
		List<Integer> stack = new ArrayList<Integer>();
		for (int i : apps) {
			stackWith(i, stack, roots, params);
		}
		for (int i = 0; i < roots.size(); i++) {
			if (!stack.contains(i)) {
				stackWith(i, stack, roots, params);
			}
		}
		return stack;
	}

	/** The index of the first window of the window's activity (the same token). */
	private static int firstOfActivity(int window, List<android.view.WindowManager.LayoutParams> params) {
		for (int i = 0; i < window; i++) {
			if (params.get(window).token != null && params.get(i).token == params.get(window).token) {
				return i;
			}
		}
		return window;
	}

	private static void stackWith(int window, List<Integer> stack, List<View> roots,
			List<android.view.WindowManager.LayoutParams> params) {
		stack.add(window);
		for (int i = 0; i < roots.size(); i++) {
			int type = params.get(i).type;
			if (type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
					&& type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW && !stack.contains(i)
					&& params.get(i).token != null && params.get(i).token == roots.get(window).getWindowToken()) {
				stackWith(i, stack, roots, params);
			}
		}
	}

	/** The layout parameters of the windows shown, in the order of windows(). */
	private static List<android.view.WindowManager.LayoutParams> windowParams() {
		return org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mParams");
	}

	private static boolean shown(android.app.Dialog d) {
		return d != null && d.isShowing() && windows().contains(d.getWindow().getDecorView());
	}

	/** Shown as a touch sees it: every view up to the window visible, or animating (a menu sliding in). */
	private static boolean reachable(View view) {
		for (View v = view;; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) {
				return false;
			}
			if (!(v.getParent() instanceof View)) {
				return v.getParent() != null;
			}
		}
	}

	private static boolean holds(View group, View view) {
		for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
			if (p == group) {
				return true;
			}
		}
		return false;
	}

	private static String name(View view) {
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getId();
		try {
			id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			// an id the code gave itself
		}
		return view.getClass().getSimpleName() + id;
	}

	/** Idles until the condition holds (at most about ten seconds). */
	public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			idle();
		}
		return condition.getAsBoolean();
	}

	/** Taps the row of the list as a finger does, dragging the list until the row shows. */
	public static void clickRow(android.widget.AdapterView<?> list, int position) {
		for (int i = 0; i < 100; i++) {
			int way = position < list.getFirstVisiblePosition() ? 1 : position > list.getLastVisiblePosition() ? -1 : 0;
			if (way == 0) {
				// the row's centre, where the finger lands, lies inside the list
				int centre = row(list, position).getTop() + row(list, position).getHeight() / 2;
				way = centre < 0 ? 1 : centre >= list.getHeight() ? -1 : 0;
			}
			if (way == 0) {
				break;
			}
			drag(list, 0, way * list.getHeight() / 2);
		}
		tap(row(list, position));
	}

	/** Drags the list up until its last row shows (a list that loads more rows grows meanwhile). */
	public static void dragToEnd(android.widget.AbsListView list) {
		for (int i = 0; i < 60 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(list, 0, -list.getHeight() * 3 / 4);
		}
		drag(list, 0, -list.getHeight() * 3 / 4);
	}

	private static View row(android.widget.AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + position + " of " + name(list) + " is not shown");
		}
		return row;
	}

	/** Taps the shown text view under the root that reads the text (a button by its word). */
	public static void tapText(View root, String text) {
		idle();
		View found = findText(root, text);
		if (found == null) {
			throw new AssertionError("no view shows " + text + " among " + visibleTexts(root));
		}
		tap(found);
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The dialog shown last, when it is still showing. */
	public static android.app.Dialog dialog() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return shown(d) ? d : null;
	}

	/** The showing dialog (of this app's IphoneDialog form) with the message, or null. */
	public static android.app.Dialog dialogSaying(String message) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			View text = shown(d) ? d.findViewById(R.id.dialog_message) : null;
			if (text instanceof TextView && message.equals(((TextView) text).getText().toString())) {
				return d;
			}
		}
		return null;
	}

	/** The showing dialog (of any form) whose texts hold the text, or null. */
	public static android.app.Dialog dialogShowing(String text) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (shown(d) && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** Idles until a dialog with the message shows, and returns it. */
	public static android.app.Dialog waitForDialog(String message) {
		idleUntil(() -> dialogSaying(message) != null);
		android.app.Dialog d = dialogSaying(message);
		if (d == null) {
			throw new AssertionError("no dialog saying " + message);
		}
		return d;
	}

	/** Starts the client (SD card in, server running) and shows its first page. */
	public static Main startClient() throws java.io.IOException {
		stubserver.StubServer.start();
		newProcess();
		insertSdCard();
		return declineNewFiles(startMain(new Intent(Intent.ACTION_MAIN)));
	}

	/** The server has newer files than the client: a start offers them a moment later, and the user declines. */
	public static Main declineNewFiles(Main main) {
		tap(waitForDialog(main.getString(R.string.new_version_suggestion)).findViewById(R.id.dialog_cancel));
		return main;
	}

	/** Clicks the home page's row that leads to page P of template T, and returns the page shown. */
	public static Activity openFromHome(Main main, int templateId, int pageId) {
		Activity home = currentPage(main);
		android.widget.ListView list = (android.widget.ListView) home.findViewById(R.id.simplePageList_ListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			com.sollavan.mcd.vo.simplepage.SimplePageListItemVo item =
					(com.sollavan.mcd.vo.simplepage.SimplePageListItemVo) list.getAdapter().getItem(i);
			if (item.getnTemplateid() == templateId && item.getnPageid() == pageId) {
				clickRow(list, i);
				return currentPage(main);
			}
		}
		throw new AssertionError("no row for page " + templateId + "_" + pageId + " on the home page");
	}

	/** Sets the device's location, as a fix of its GPS and network providers. */
	public static void locate(double latitude, double longitude) {
		android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		org.robolectric.Shadows.shadowOf(lm).setLocationEnabled(true);
		for (String provider : new String[] { android.location.LocationManager.GPS_PROVIDER,
				android.location.LocationManager.NETWORK_PROVIDER }) {
			org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(provider, true);
			android.location.Location l = new android.location.Location(provider);
			l.setLatitude(latitude);
			l.setLongitude(longitude);
			l.setAccuracy(20);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
			org.robolectric.Shadows.shadowOf(lm).simulateLocation(l);
		}
		idle();
	}

	/**
	 * Follows the web page's bus link (P8) into the bus module and returns its MainActivity. The
	 * module's two services run as Android runs them: created once, bound through their binders.
	 */
	public static com.quavivio.app.bus.activity.MainActivity enterBus(Main main) {
		Activity web = openFromHome(main, 8, 60);
		android.webkit.WebView view = com.sollavan.mcd2.zhsz.DynamicPagesTest.findFirst(web.getWindow().getDecorView(),
				android.webkit.WebView.class);
		org.robolectric.Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"http://service.example/cn/shenzhen_bus/index.html");
		Intent intent = nextStarted();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		runService(com.quavivio.app.bus.service.BusOnlineAppService.class);
		runService(com.quavivio.app.bus.service.AlarmService.class);
		org.robolectric.android.controller.ActivityController<com.quavivio.app.bus.activity.MainActivity> bus = Robolectric
				.buildActivity(com.quavivio.app.bus.activity.MainActivity.class, intent).setup();
		stack.push(bus);
		idle();
		return bus.get();
	}

	private static final java.util.Map<Class<?>, android.app.Service> services = new java.util.HashMap<Class<?>, android.app.Service>();

	/** Creates the service and lets bindService reach it through its binder. */
	private static void runService(Class<? extends android.app.Service> type) {
		// The system's sticky broadcast of the network state, which a receiver gets on registering.
		org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		android.app.Service service = Robolectric.buildService(type).create().get();
		services.put(type, service);
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
				new android.content.ComponentName(app, type), service.onBind(new Intent(app, type)));
	}

	/** Delivers the intents the app started its services with to those running services. */
	private static void startServices() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		for (Intent i; (i = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent() == null) {
				continue;
			}
			android.app.Service running = null;
			for (java.util.Map.Entry<Class<?>, android.app.Service> e : services.entrySet()) {
				running = i.getComponent().getClassName().equals(e.getKey().getName()) ? e.getValue() : running;
			}
			if (running == null) {
				// a service that is not running yet is created first, as Android does on a start
				try {
					Class<? extends android.app.Service> type = Class.forName(i.getComponent().getClassName())
							.asSubclass(android.app.Service.class);
					running = Robolectric.buildService(type).create().get();
					services.put(type, running);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			running.onStartCommand(i, 0, 1);
		}
	}

	/** The activity started last by the app, from any of its activities. */
	public static Intent nextStarted() {
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity and returns the intent it started it with. */
	public static Intent launchNextIntent() {
		idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = nextStarted();
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		return intent;
	}

	/** Waits for the app to start an activity, runs it as Android starts it, and returns it. */
	public static Activity launchNext() {
		Intent intent = launchNextIntent();
		if (!stack.isEmpty()) {
			// the new screen hides the one below: it stops until the user comes back to it
			stack.peek().pause().stop();
		}
		org.robolectric.android.controller.ActivityController<? extends Activity> a = Robolectric
				.buildActivity(classOf(intent), intent).setup();
		stack.push(a);
		idle();
		return a.get();
	}

	/** The screen turns: Android builds the activity on top again, which it returns. */
	public static Activity rotate(Activity activity) {
		stack.peek().recreate();
		idle();
		return stack.peek().get();
	}

	/** The activities started through the bus module, top first, as Android's back stack holds them. */
	private static final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();

	/** The activity on top has finished: it goes, its result reaches the caller that started it, which resumes. */
	public static void returnTo(Activity caller) {
		idle();
		org.robolectric.android.controller.ActivityController<? extends Activity> top = stack.pop();
		top.pause().stop().destroy();
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		if (started != null) {
			shadowOf(caller).receiveResult(started.intent, shadowOf(top.get()).getResultCode(),
					shadowOf(top.get()).getResultIntent());
		}
		resumeBelow();
	}

	/** The activity now on top of the back stack shows again: it restarts and resumes. */
	private static void resumeBelow() {
		if (!stack.isEmpty()) {
			stack.peek().restart().resume();
		}
		idle();
	}

	/** Presses back on the activity shown on top: it ends, and the one below it resumes. */
	public static void backFrom(Activity activity) {
		activity.onBackPressed();
		idle();
		if (activity.isFinishing() && !stack.isEmpty() && stack.peek().get() == activity) {
			stack.pop().pause().stop().destroy();
			resumeBelow();
		}
	}

	/** Presses back as the user does. */
	public static void back(Main main) {
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The texts the activity's window shows. */
	public static List<String> texts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The page activity PageGroup shows now. */
	public static Activity currentPage(Main main) {
		return main.getPageGroup().getLocalActivityManager().getCurrentActivity();
	}

	/** The texts of the visible text views under the view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The view as it draws itself on the screen. */
	public static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes a PNG of the activity's window under target/screens. */
	public static File screenshot(Activity activity, String name) throws Exception {
		Bitmap bitmap = drawn(activity.getWindow().getDecorView());
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static Looper mainLooper() {
		return Looper.getMainLooper();
	}
}
