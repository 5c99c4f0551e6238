/*
 * Shows a subway line map, loaded from a bundled HTML asset, in a WebView under a custom title bar
 * whose left button finishes the activity. Zoom and viewport settings let the page open zoomed out
 * to fit and support pinch zoom, and the WebView is destroyed along with the activity.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.util.ResUtil;

public class SubwayActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_subway"));
		
		Button leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubwayActivity.this.finish();
			}
		});
		leftBtn.setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		titleTv.setText("地铁线路图");
		
		mWebView = (WebView) findViewById(ResUtil.getInstance(this).id("cx_webview"));  
        mWebView.loadUrl("file:///android_asset/shenzhen.html");
        // Starts the page at 80 percent scale.
        mWebView.setInitialScale(80);
        mWebView.setScrollbarFadingEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        
        // FAR asks for the zoomed-out default density.
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载webview
        // The wide viewport lets the page lay out at its own width, and overview mode then zooms
        // out so that width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        // Long toast telling the user to drag and pinch to view the map.
        Toast.makeText(this, "拖动、双指缩放进行查看", Toast.LENGTH_LONG).show();
	}
	
	@Override
    protected void onDestroy(){
        // Wrapped so that a failure while destroying the WebView is only logged instead of
        // crashing teardown.
        try{
        	super.onDestroy();
    		this.mWebView.destroy();
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
