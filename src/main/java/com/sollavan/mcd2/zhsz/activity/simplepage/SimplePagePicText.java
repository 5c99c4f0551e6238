/*
 * Shows a page of three text lines and one picture, filled from the parsed page data.
 * getParsedVoClass names the class that data is parsed into, and onTempVoCreate casts
 * result.getPageVo() to that same class. It then fills the views in order: background color, the
 * three text lines, and the picture with an optional click-through to another page.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePagePicText extends BasePageActivity{
	/**
	 * Kept as a field because the image click listener reads the target ids after onTempVoCreate
	 * has returned.
	 */
	SimplePagePicTextVo pageItem;

    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_pictext);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePagePicText_LinearLayout);
        TextView mTextView1 = (TextView) findViewById(R.id.simplePagePicText_TextView1);
        TextView mTextView2 = (TextView) findViewById(R.id.simplePagePicText_TextView2);
        TextView mTextView3 = (TextView) findViewById(R.id.simplePagePicText_TextView3);
        ImageView mImageView = (ImageView) findViewById(R.id.simplePagePicText_ImageView);
        pageItem = (SimplePagePicTextVo)result.getPageVo();
        
        //背景色
        String strColor = "FF" + pageItem.getPageBKColor().substring(2);
        // The stored color's first two characters are dropped and replaced by FF, forcing full
        // opacity: "80336699" becomes "FF336699". It is parsed as a long because values above
        // 7FFFFFFF would overflow Integer.parseInt, and the int cast keeps the same 32 bits as an
        // ARGB color.
        int color= (int) Long.parseLong(strColor, 16);
        mLinearLayout.setBackgroundColor(color);
        //文本1
        mTextView1.setTextSize(pageItem.getText1Size());
        String strColor1 = "FF" + pageItem.getText1Color().substring(2);
        int color1= (int) Long.parseLong(strColor1, 16);
        mTextView1.setTextColor(color1);
        // A null first line hides its view. Size and color are still applied above, so the color
        // string must parse even when no text is shown.
        if (pageItem.getText1Content() == null){
        	mTextView1.setVisibility(View.GONE);
        }
        else{
        	mTextView1.setText(pageItem.getText1Content());
        }
        //文本2
        mTextView2.setTextSize(pageItem.getText2Size());
        String strColor2 = "FF" + pageItem.getText2Color().substring(2);
        int color2= (int) Long.parseLong(strColor2, 16);
        mTextView2.setTextColor(color2);
        if (pageItem.getText2Content() == null){
        	mTextView2.setVisibility(View.GONE);
        }
        else{
        	mTextView2.setText(pageItem.getText2Content());
        }
        //文本3
        mTextView3.setTextSize(pageItem.getText3Size());
        String strColor3 = "FF" + pageItem.getText3Color().substring(2);
        int color3= (int) Long.parseLong(strColor3, 16);
        mTextView3.setTextColor(color3);
        // The third line has no null check and stays visible.
        mTextView3.setText(pageItem.getText3Content());
        //图片
        Drawable drawable = getCachedDrawable(pageItem.getPic());
		
        mImageView.setImageDrawable(drawable);
        // A click-through is wired only when both target ids are nonzero; otherwise the picture
        // does nothing on tap.
        if(pageItem.getPicNTemplateid()!=0 && pageItem.getPicNPageid() !=0){
        	mImageView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					goNextPage(pageItem.getPicNTemplateid(), pageItem.getPicNPageid(),true);
				}
	        	
	        });
        }
        // Horizontal padding of 8 pixels goes on every text view, including hidden ones.
        mTextView1.setPadding(8, 0, 8, 0);
        mTextView2.setPadding(8, 0, 8, 0);
        mTextView3.setPadding(8, 0, 8, 0);
    }

    @Override
    protected VoClassParsedProvider getParsedVoClass() {
    	// This page has no item list, so a no-item provider is used. The returned class must match
    	// the cast in onTempVoCreate.
    	return new NoItemClassParsedProvider(){
   		 public Class<? extends ContainerVo> getParsedContainerVoClass(){
   			 return SimplePagePicTextVo.class;
   		 }
    	};
    }

}
