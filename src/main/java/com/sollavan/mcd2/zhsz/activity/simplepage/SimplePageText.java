/*
 * Shows a page of up to three text lines on a background color, all styled from the parsed page
 * data. getParsedVoClass names the class that onTempVoCreate casts that data to.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageTextVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePageText extends BasePageActivity{

	/**
	 * This is assigned only in onTempVoCreate; no other member of this class reads it.
	 */
	SimplePageTextVo pageItem;
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_text);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePageText_LinearLayout);
        TextView mTextView1 = (TextView) findViewById(R.id.simplePageText_TextView1);
        TextView mTextView2 = (TextView) findViewById(R.id.simplePageText_TextView2);
        TextView mTextView3 = (TextView) findViewById(R.id.simplePageText_TextView3);
        pageItem = (SimplePageTextVo)result.getPageVo();
        //背景色
        String strColor = "FF" + pageItem.getPageBKColor().substring(2);
        // The first two characters are replaced by FF for full opacity, so "80336699" becomes
        // "FF336699". It is parsed as a long because that value exceeds int range, then cast back
        // to the same 32 bits.
        int color= (int) Long.parseLong(strColor, 16);
        mLinearLayout.setBackgroundColor(color);
        
        //文本1
        if (pageItem.getText1Content() == null || pageItem.getText1Content().equals("")){
        	mTextView1.setVisibility(View.GONE);
        }
        else{
        	mTextView1.setTextSize(pageItem.getText1Size());
            String strColor1 = "FF" + pageItem.getText1Color().substring(2);
            int color1= (int) Long.parseLong(strColor1, 16);
            mTextView1.setTextColor(color1);
            mTextView1.setText(pageItem.getText1Content());
        }  
        //文本2
        if (pageItem.getText2Content() == null || pageItem.getText2Content().equals("")){
        	mTextView2.setVisibility(View.GONE);
        }
        else{
        	mTextView2.setTextSize(pageItem.getText2Size());
            String strColor2 = "FF" + pageItem.getText2Color().substring(2);
            int color2= (int) Long.parseLong(strColor2, 16);
            mTextView2.setTextColor(color2);
            mTextView2.setText(pageItem.getText2Content());
        }  
        //文本3
        if (pageItem.getText3Content() == null || pageItem.getText3Content().equals("")){
        	mTextView3.setVisibility(View.GONE);
        }
        else{
        	mTextView3.setTextSize(pageItem.getText3Size());
            String strColor3 = "FF" + pageItem.getText3Color().substring(2);
            int color3= (int) Long.parseLong(strColor3, 16);
            mTextView3.setTextColor(color3);
            mTextView3.setText(pageItem.getText3Content());
        }  
        
        // Padding is applied to all three views, including hidden ones, where it has no visible
        // effect.
        mTextView1.setPadding(8, 0, 8, 0);
        mTextView2.setPadding(8, 0, 8, 0);
        mTextView3.setPadding(8, 0, 8, 0);
        
    }

    @Override
    protected VoClassParsedProvider getParsedVoClass() {
    	// This page has no list items, so it uses a no-item provider.
    	return new NoItemClassParsedProvider(){
    		 public Class<? extends ContainerVo> getParsedContainerVoClass(){
    			 return SimplePageTextVo.class;
    		 }
     	};
    }

}
