/*
 * Shows a page whose content is a local HTML file, loaded into a WebView from the file name held
 * in the parsed page data.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicText3Vo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePagePicText3 extends BasePageActivity{
	private SimplePagePicText3Vo pageVo;
	WebView wView;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        // This must come before setContentView, because requesting a window feature after content
        // has been set throws.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.simplepage_pictext3);
        
        pageVo = (SimplePagePicText3Vo)result.getPageVo();
        wView = (WebView)findViewById(R.id.webView);
          String data = generateFilePath(pageVo.getHtmlFile());
          wView.loadUrl("file:///"+data);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
	   		 @Override
			public Class<? extends ContainerVo> getParsedContainerVoClass(){
	   			 return SimplePagePicText3Vo.class;
	   		 }
	    	};
	}

}
