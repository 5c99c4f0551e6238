/*
 * Shows the web address from the page value object in a WebView that is built in code, with a
 * progress bar while pages load and an optional bar that slides in and out with back and forward
 * buttons. Link clicks are intercepted: special links open a map screen, a bus component, a new
 * web screen or another page of the group, and every other URL loads in place. The back key steps
 * through WebView history, then the PageGroup's activity history, and then asks whether to exit.
 * The WebView is also published through the static field instant, which onDestroy clears.
 * onTempVoCreate must assign pageItem before initPageNavigationBar runs, since the bar is built
 * from it.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineEnv;
import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageWebVo;
import com.sollavan.mcd.widget.IphoneDialogBuilder;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.PageGroup;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePageWeb  extends BasePageActivity{
	private static final String TAG = "SimplePageWeb";
	
	/**
	 * Assigned in onTempVoCreate; read by initPageNavigationBar, by the click listener l and by
	 * the first loadUrl.
	 */
	private SimplePageWebVo pageItem;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private RelativeLayout popBar;
	private LinearLayout viewToShow;
	private ImageView clickBtn;
	/**
	 * The bar background chosen in initPageNavigationBar; it is copied onto clickBtn when the bar
	 * is expanded, and it stays null when the bar type is neither 0 nor 1.
	 */
	private Drawable backgroundDrawable;
	private String htmlReturn;
	
	private Handler mHandler = new Handler();
	
	/**
	 * Static handle to the WebView most recently created by this page, so other code can reach it
	 * without a reference to the activity.
	 */
	public static WebView instant;
	
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_web);
		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.simplePageWeb_RelativeLayout);
		// Must come before initPageNavigationBar, which reads pageItem.
		pageItem = (SimplePageWebVo) result.getPageVo();
		initPageNavigationBar();
		// The hosting parent activity is the WebView's context, and it is later cast to PageGroup.
		// Inserting at index 0 draws the WebView first, under the views already in the
		// RelativeLayout.
		mWebView = new WebView(getParent());
		instant=mWebView;
		ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rootView.addView(mWebView, 0,lp);
		mProgressBar = (ProgressBar) findViewById(R.id.simplePageWeb_ProgressBar);
		// 帮助WEB加载JS
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.requestFocus();
		// 清除cache
		 mWebView.clearCache(true);
		 mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		 // 允许访问文件
		 mWebView.getSettings().setAllowFileAccess(true);

		mWebView.setWebViewClient(new WebViewClient() {
			/**
			 * 重写此方法，点击网页里面的链接的时候不会跳转到浏览器中，
			 * 并处理 atm:、url:、bszn: 等特殊链接
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println(">>>>>>>url:" + url);
				// Matches only the exact string "atm:". The map screen opens only if SimplePageMap
				// can be loaded. Both the error and the exception are caught, so a missing class
				// shows a toast and the click is consumed.
				if (url.equals("atm:")) {
					try{
						Class.forName("com.sollavan.mcd2.zhsz.activity.simplepage.SimplePageMap");
					}catch(NoClassDefFoundError error){
						Toast.makeText(SimplePageWeb.this, getString(R.string.google_map_can_not_work), Toast.LENGTH_LONG).show();
						return true;
					}catch(ClassNotFoundException error){
						Toast.makeText(SimplePageWeb.this, getString(R.string.google_map_can_not_work), Toast.LENGTH_LONG).show();
						return true;
					}
					Intent i = new Intent(SimplePageWeb.this,GoogleMapActivity.class);
					startActivity(i);
				} else if(url.contains("cn/shenzhen_bus")){ //判断巴士在线的地址
					BusOnlineEnv.init(SimplePageWeb.this, "YOUR_BUS_ONLINE_APP_KEY");
					BusOnlineEnv.startBusOnlineActivity();
				} else if (url.startsWith("url:")) {
					Intent i = new Intent(SimplePageWeb.this,NewWebActivity.class);
					// substring(4) drops the "url:" prefix, e.g. "url:page.html" passes
					// "page.html" as the "url" extra.
					i.putExtra("url", url.substring(4));
					startActivity(i);
				} else if (url.startsWith("bszn:")) {
					HQCHApplication.getInstance().getMainActivity().getPageGroup().goNextPage(26, 62, true);
				} else {
					// Every branch returns true, so the WebView never navigates on its own; plain
					// links are reloaded here explicitly.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown at the start and hidden in onPageFinished, so it covers each page load,
				// including in-page navigations.
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgressBar.setVisibility(View.GONE);
			}
		});
		// Each override only delegates to super, so JavaScript alerts, confirms and unload prompts
		// keep the default behaviour.
		mWebView.setWebChromeClient(new WebChromeClient(){
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
				return super.onJsBeforeUnload(view, url, message, result);
			}

			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
		mWebView.setDownloadListener(new DownloadListener(){

		/* download */
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not fetched here; the URL goes to whichever app handles
				// ACTION_VIEW for it.
				Uri uri=Uri.parse(url);
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}	
		});
		// 返回键
		mWebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is acted on. The listener consumes the back key in every
				// action and passes all other keys on to the WebView.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& mWebView.canGoBack()) {
						mWebView.goBack();
					} else if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& !mWebView.canGoBack()) {

						// Only reached when the WebView has no history left. If the group has
						// earlier pages, it goes back one page; otherwise a confirm dialog
						// finishes on yes and does nothing on no.
						PageGroup pg = ((PageGroup) getParent());
						if (pg.getActivityHistoryList().size() > 0) {
							pageBack();
						} else {
							new IphoneDialogBuilder(getParent())
							.setTitle(getString(R.string.alertTitle))
							.setMessage(getString(R.string.isExit))
							.setPositiveButton(getString(R.string.alertYES),new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							})
							.setNegativeButton(getString(R.string.alertNO),new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
						}
					}
				}
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		// Loading starts only after all clients and listeners are set, so the first page's
		// callbacks reach them.
		mWebView.loadUrl(pageItem.getWebURL());
	}

	private void initPageNavigationBar(){
		popBar = (RelativeLayout) findViewById(R.id.simplePageWeb_pop_bar);
		// Fixed height of 40 in layout-parameter units (pixels), shared with clickBtn below.
		popBar.getLayoutParams().height = 40;
		// The bar exists only when a bar picture is configured. Otherwise it is hidden, and
		// viewToShow and clickBtn stay null, but l is never attached in that case.
		if(pageItem.getBarPic() != null){
			viewToShow = (LinearLayout) findViewById(R.id.simplePageWeb_viewToShow);
			ImageView leftBtn = (ImageView) findViewById(R.id.simplePageWeb_leftImageView);
			ImageView rightBtn = (ImageView) findViewById(R.id.simplePageWeb_rightImageView);
			clickBtn = (ImageView) findViewById(R.id.simplePageWeb_clickToPopImageView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clickBtn.getLayoutParams();
			params.height = 40;
			Drawable d = getCachedDrawable(pageItem.getBarElicitPic());
			// Keeps the elicit picture's aspect ratio at height 40: a 60x30 picture gives
			// 40*(60/30.0) = 80 wide.
			params.width = (int) (params.height*((float)d.getIntrinsicWidth()/d.getIntrinsicHeight()));
			leftBtn.setImageDrawable(getCachedDrawable(pageItem.getBarLeftPic()));
			rightBtn.setImageDrawable(getCachedDrawable(pageItem.getBarRightPic()));
			clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarElicitPic()));
			clickBtn.setOnClickListener(l);
			leftBtn.setOnClickListener(l);
			rightBtn.setOnClickListener(l);
			// Type 1 uses a picture background and type 0 a colour; any other value sets no
			// background.
			switch(pageItem.getBarType()){
			case 1:
				Drawable drawable = getCachedDrawable(pageItem.getBarPic());
				// The bar alpha is a percentage mapped onto 0..255: 50 gives (int)(255*50/100) =
				// 127. Values outside 0..100 leave the drawable's alpha unchanged.
				if(pageItem.getBarAlpha() <= 100 && pageItem.getBarAlpha() >= 0)
					drawable.setAlpha((int) (255f*pageItem.getBarAlpha()/100));
				Log.i(TAG, "Drawable:"+drawable+",alpha:"+pageItem.getBarAlpha());
				viewToShow.setBackgroundDrawable(drawable);
				backgroundDrawable = drawable;
				break;
			case 0:
				Log.i(TAG, "bar color:"+pageItem.getBarColor());
				int color = ColorConvertor.convertColor(pageItem.getBarColor());
				ColorDrawable colorDrawable;
				colorDrawable = new ColorDrawable(color);
				if(pageItem.getBarAlpha() <= 100 && pageItem.getBarAlpha() >= 0)
					colorDrawable.setAlpha((int) (255f*pageItem.getBarAlpha()/100));
				viewToShow.setBackgroundDrawable(colorDrawable);
				backgroundDrawable = colorDrawable;
				break;
			}
		}else{
			popBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One click handler for the three bar buttons, dispatched by view id.
	 */
	private View.OnClickListener l = new View.OnClickListener(){
		public void onClick(View v){
			switch(v.getId()){
			case R.id.simplePageWeb_leftImageView:
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				break;
			case R.id.simplePageWeb_rightImageView:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
				break;
			case R.id.simplePageWeb_clickToPopImageView:
				// Toggle. When the bar is visible, the button shows the elicit picture and the bar
				// slides out; it is hidden and the button's background cleared only when the
				// animation ends.
				if(viewToShow.getVisibility() == View.VISIBLE){
					clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarElicitPic()));
					Animation anim = AnimationUtils.loadAnimation(SimplePageWeb.this, R.anim.push_right_out);
					viewToShow.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener(){
						public void onAnimationEnd(Animation animation) {
							viewToShow.setVisibility(View.GONE);
							clickBtn.setBackgroundDrawable(null);
						}

						public void onAnimationRepeat(Animation animation) {}
						public void onAnimationStart(Animation animation) {}
					});
				}else{
					clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarLeadPic()));
					viewToShow.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(SimplePageWeb.this, R.anim.push_left_in);
					viewToShow.startAnimation(anim);
					// newDrawable gives the button its own instance built from the bar
					// background's constant state, so the two views do not share one drawable's
					// bounds and state.
					clickBtn.setBackgroundDrawable(backgroundDrawable == null ? null
							: backgroundDrawable.getConstantState().newDrawable());
				}
				break;
			}
		}
	};
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The page is parsed as a SimplePageWebVo container with no item class; the cast in
		// onTempVoCreate relies on this.
		return new NoItemClassParsedProvider(){

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageWebVo.class;
			}
			
		};
	}
	
	/**
	 * Public entry for other code to step the WebView back; it does nothing when there is no
	 * history.
	 */
	public void webGoBack(){
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points at this page's view, so a newer page's
		// WebView is not dropped.
		if (instant == mWebView) {
			instant = null;
		}
		super.onDestroy();
	}
}
