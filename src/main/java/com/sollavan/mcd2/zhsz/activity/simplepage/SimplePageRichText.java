/*
 * Shows a page of rich text by rendering its HTML string in a WebView, over a background color
 * taken from the parsed page data.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageRichTextVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

/**
 * 简单内容页中富文本内容页
 */
public class SimplePageRichText extends BasePageActivity{
		SimplePageRichTextVo pageItem;
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_richtext);

        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePageRichText_LinearLayout);
        WebView mWebView= (WebView) findViewById(R.id.simplePageRichText_WebView);
        
        pageItem = (SimplePageRichTextVo)result.getPageVo();    
      //背景色
        String strColor = "FF" + pageItem.getPageBKColor().substring(2);
        // FF replaces the stored color's first two characters, forcing full opacity. The value is
        // parsed as a long because it exceeds int range.
        int color= (int) Long.parseLong(strColor, 16);
        mLinearLayout.setBackgroundColor(color);
        // The WebView gets the same color so that its own background does not show around the
        // rendered HTML.
        mWebView.setBackgroundColor(color);
        
        // The HTML comes straight from the page data as a string, not from a file.
        mWebView.loadDataWithBaseURL("", pageItem.getTextHtml(),"text/html", "UTF-8", "");
        
    }

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
			return new NoItemClassParsedProvider(){
		        public Class<? extends ContainerVo> getParsedContainerVoClass(){
		            return SimplePageRichTextVo.class;
		        }
			};
	}
  


}
