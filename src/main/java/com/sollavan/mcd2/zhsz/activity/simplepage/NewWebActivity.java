package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sollavan.mcd2.zhsz.R;

/**
 * A web window for the "url:" links of a web page, with its own back and forward buttons.
 */
public class NewWebActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_web);
		webView = (WebView) findViewById(R.id.webview);
		final ProgressBar progress = (ProgressBar) findViewById(R.id.pb);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		((Button) findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		((Button) findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
