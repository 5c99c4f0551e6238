package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.R;

/**
 * Shows the page of a remote item's link ("url"); its back button closes it. The "type" of the
 * item list that opened it is shown as the title (3: pictures, otherwise text).
 */
public class SimpleWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_view_web);
		((TextView) findViewById(R.id.title)).setText(getIntent().getIntExtra("type", 0) == 3 ? "图片详情" : "详情");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
