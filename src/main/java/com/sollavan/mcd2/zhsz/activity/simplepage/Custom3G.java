/*
 * Shows three tabs, each a button paired with its own WebView and web address, with one WebView
 * visible at a time. In initLayout the buttons get ids 0 to 2, and those ids index the button
 * list, the WebView list and the image and URL arrays. index holds the selected tab; it starts on
 * the middle tab, whose page loads at start, while the other two tabs load their page only on
 * first selection. On each resume the main activity's top bar is replaced with a fixed header
 * image.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.function.FunctionPublic;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制3G中网的界面
 */
public class Custom3G extends Activity implements View.OnClickListener {
	// 对应每一个按键的图片，第一个是背景图片，第二个是选中后的图片
	private static final int[] BG_NORS = {
			R.drawable.custom_1_nor,
			R.drawable.custom_2_nor,
			R.drawable.custom_3_nor 	};
	/**
	 * Pressed images, in the same order as BG_NORS; both arrays are indexed by button id.
	 */
	private static final int[] BG_PRESS = {
			R.drawable.custom_1_press,
			R.drawable.custom_2_press,
			R.drawable.custom_3_press 	};
	
	// 每一个按键对应的访问的网址
	private static final String[] urls = {
		"http://mstore.wo.com.cn/freeProTop.action?terindex=￥page=320fantastic￥loginSign=0",
		"http://mob.10010.com/mini/3G/ggzt.jsp",
		"http://box.10155.com/Club/portal/idx/H3gindex.jsp"	};
	
	/**
	 * The selected tab, which also indexes btnList, webViewList and both image arrays. It starts
	 * at 1 to match mWebView1, which initWebViews loads first.
	 */
	private int index = 1;
	private List<Button> btnList = new ArrayList<Button>();
	private List<WebView> webViewList = new ArrayList<WebView>();
	private WebView mWebView0;
	private WebView mWebView1;
	private WebView mWebView2;
	private Button btn0;
	private Button btn1;
	private Button btn2;
	private ProgressBar mProgressBar;
	/**
	 * Each flag turns true after its tab's page is loaded once, so reselecting that tab keeps the
	 * page instead of reloading it.
	 */
	private boolean leftOnClickFlag;
	private boolean rightOnClickFlag;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom3g);
        initLayout();
    }
    
    @Override
    protected void onResume() {
		super.onResume();
		LinearLayout topLL = HQCHApplication.getInstance().getMainActivity()
				.getTopLayout();
		// Removes whatever the previous page placed in the shared top bar before adding this
		// page's header.
		topLL.removeAllViews();
		// Full width, with a height of 45 dp converted to pixels for this display.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, FunctionPublic.dip2px(
						this, 45));
		ImageView iv = new ImageView(this);
		FunctionPublic.setBackground(iv, "2",
				"header_1325230519979950942.4287825823.jpg", null);
		topLL.addView(iv, lp);
	}
    
    private void initLayout() {
    	btn0 = (Button) findViewById(R.id.left_btn);
    	btn1 = (Button) findViewById(R.id.middle_btn);
    	btn2 = (Button) findViewById(R.id.right_btn);
    	mWebView0 = (WebView) findViewById(R.id.mWebView0);
    	mWebView1 = (WebView) findViewById(R.id.mWebView1);
    	mWebView2 = (WebView) findViewById(R.id.mWebView2);
    	mProgressBar = (ProgressBar) findViewById(R.id.simplePageWeb_ProgressBar);
    	
    	btn0.setOnClickListener(this);
    	// The layout ids are replaced by 0, 1 and 2 so onClick can use getId() directly as an
    	// index; the order of the add calls below must match. After this, findViewById with the
    	// layout ids no longer finds these buttons.
    	btn0.setId(0);
    	btn1.setOnClickListener(this);
    	btn1.setId(1);
    	btn2.setOnClickListener(this);
    	btn2.setId(2);
    	
    	btnList.add(btn0);
    	btnList.add(btn1);
    	btnList.add(btn2);
    	webViewList.add(mWebView0);
    	webViewList.add(mWebView1);
    	webViewList.add(mWebView2);
    	initWebViews();
    }
    
    private void initWebViews() {
		// All three views get the same settings and a client that keeps link navigation inside the
		// view and drives the shared progress bar.
		for (int i = 0; i < webViewList.size(); i ++) {
			WebView mWebView = webViewList.get(i);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setPluginsEnabled(true);
			mWebView.requestFocus();
			mWebView.clearCache(true);
			mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading in the same view and returning true keeps followed links inside this
					// WebView instead of passing them to another app.
					view.loadUrl(url);
					return true;
				}
				
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The progress bar is shared by all three views, so whichever view last starts
					// or finishes a load sets its visibility.
					mProgressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					mProgressBar.setVisibility(View.GONE);
				}
			});
		}
		
		// 第一次运行进入时，中网按钮时选中的，而中网按钮对应的时mWebView1，所以这里先要加载这个WebView
		mWebView1.loadUrl(urls[1]);
    }

	@Override
	public void onClick(View v) {
		// 先判断当前单击的按钮是不是之前已经单击过的，如果是的话就不做任何改变，如果不是的话，就改变按钮的背景和隐藏显示WebView
		if (v.getId() != index) {
			int id = v.getId();
			// The old tab returns to its normal image and the clicked one takes its pressed image.
			btnList.get(index).setBackgroundResource(BG_NORS[index]);
			btnList.get(id).setBackgroundResource(BG_PRESS[id]);
			
			// index still names the old tab here, so it must be updated only after the old view is
			// hidden.
			webViewList.get(index).setVisibility(View.GONE);
			webViewList.get(v.getId()).setVisibility(View.VISIBLE);
			index = v.getId();
			// The middle tab needs no load here because initWebViews already loaded it.
			if (v.getId() == 0) {
				if (!leftOnClickFlag) {
					mWebView0.loadUrl(urls[0]);
					leftOnClickFlag = true;
				}
			} else if (v.getId() == 2) {
				if (!rightOnClickFlag) {
					mWebView2.loadUrl(urls[2]);
					rightOnClickFlag = true;
				}
			}
		}
	}
}
