/*
 * Shows three text lines, a thumbnail, an optional reminder image and an optional full-size
 * picture that zooms out of the thumbnail. onTempVoCreate fills the views from the parsed page
 * data. When a big picture exists, it derives a scale ratio from the two images' heights and
 * builds enter and exit animation sets from that ratio. The animations run on a wrapping layout
 * while click listeners on the thumbnail and big picture switch between them. The exit listener
 * locks both clicks until the big picture is hidden again.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicText2Vo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

public class SimplePagePicText2 extends BasePageActivity{
	private static final String TAG = "SimplePagePicText2";
	SimplePagePicText2Vo pageItem;
	/**
	 * These are held as fields because the click and animation listeners read them after
	 * onTempVoCreate returns.
	 */
	ImageView mSmallImageView, mBigPic ,mRemindPic;
	View layout;
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_pictext2);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePagePicText2_LinearLayout);
        TextView mTextView1 = (TextView) findViewById(R.id.simplePagePicText2_TextView1);
        TextView mTextView2 = (TextView) findViewById(R.id.simplePagePicText2_TextView2);
        TextView mTextView3 = (TextView) findViewById(R.id.simplePagePicText2_TextView3);
        mSmallImageView = (ImageView) findViewById(R.id.simplePagePicText2_ImageView);
        mRemindPic=(ImageView) findViewById(R.id.simplePagePicRemindPic);
        mBigPic = (ImageView)findViewById(R.id.simplePagePicText2_BigImageView);
        pageItem = (SimplePagePicText2Vo)result.getPageVo();
        // This is the animation target: both the enter and exit sets run on this container, not on
        // the big image view itself.
        layout = this.findViewById(R.id.simplePagePicText2_AnimLayout);
        //背景色
        String strColor = "FF" + pageItem.getPageBKColor().substring(2);
        // The first two characters are replaced by FF to force full opacity. The value is parsed
        // as a long because FF-prefixed values exceed int range.
        int color= (int) Long.parseLong(strColor, 16);
        mLinearLayout.setBackgroundColor(color);
        //文本1
        mTextView1.setTextSize(pageItem.getText1Size());
        String strColor1 = "FF" + pageItem.getText1Color().substring(2);
        int color1= (int) Long.parseLong(strColor1, 16);
        mTextView1.setTextColor(color1);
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
        // The third line is shown without a check, unlike lines one and two.
        mTextView3.setText(pageItem.getText3Content());
        //缩略图
        Drawable smallDrawable = getCachedDrawable(pageItem.getSmallPic());
		mSmallImageView.setImageDrawable(smallDrawable);
		
		//提醒动图
		if(pageItem.getRemindPic()!=null){
			Drawable remindDrawable = getCachedDrawable(pageItem.getRemindPic());
			mRemindPic.setVisibility(View.VISIBLE);
			mRemindPic.setImageDrawable(remindDrawable);
			Log.i(TAG, "mremindpic:");
		}else{
			mRemindPic.setVisibility(View.GONE);
		}
		
		
        //大图
        if(pageItem.getBigPic()!=null){
	        Drawable largeDrawable = getCachedDrawable(pageItem.getBigPic());
	        // This is the ratio of thumbnail height to big picture height. For example, a 100
	        // pixel thumbnail and a 400 pixel picture give 0.25, so the big picture starts and
	        // ends at thumbnail size. The float cast comes first because integer division would
	        // give 0.
	        float fromPercent = (float)smallDrawable.getIntrinsicHeight()/largeDrawable.getIntrinsicHeight();
	        mBigPic.setImageDrawable(largeDrawable);
	        // The big picture starts hidden, and the first thumbnail tap reveals it.
	        mBigPic.setVisibility(View.GONE);
	        final AnimationSet animEnter = getEnterAnim(fromPercent);
	        final AnimationSet animExit = getExitrAnim(fromPercent);
	        // Clicks are turned off while the exit animation runs, so a tap cannot start another
	        // animation partway through. At the end, clicks are restored and the picture is set to
	        // GONE, because an Animation changes only how the view is drawn, not its visibility.
	        animExit.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					mBigPic.setClickable(true);
					mSmallImageView.setClickable(true);
					mBigPic.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationStart(Animation animation) {
					mBigPic.setClickable(false);
					mSmallImageView.setClickable(false);
				}
	        });
	        mBigPic.setOnClickListener(new View.OnClickListener(){
	        	@Override
				public void onClick(View v) {
					layout.startAnimation(animExit);
				}
	        });
	        mSmallImageView.setOnClickListener(new View.OnClickListener(){
	        	@Override
				public void onClick(View v) {
	        		// isShown is false while the big picture is GONE, so the first tap makes it
	        		// visible before starting the enter animation. A later tap runs the exit
	        		// animation, whose listener hides the picture when it ends.
	        		if(!mBigPic.isShown()){
	        			mBigPic.setVisibility(View.VISIBLE);
	        			layout.startAnimation(animEnter);

	        		}else{
	        			layout.startAnimation(animExit);
	        		}
				}
	        });
        }
        mTextView1.setPadding(8, 0, 8, 0);
        mTextView2.setPadding(8, 0, 8, 0);
        mTextView3.setPadding(8, 0, 8, 0);
    }
    /**
     * 进入动画
     */
    private AnimationSet getEnterAnim(float fromPercent){
    	// Scales both axes from fromPercent up to full size about the absolute point (0,0), the
    	// layout's top-left corner, so the picture grows out of that corner. The fade runs 50 ms
    	// longer than the scale. Passing true to AnimationSet makes both animations share the
    	// set's interpolator.
    	ScaleAnimation anim = new ScaleAnimation(fromPercent, 1.0f, fromPercent, 1.0f,0.0f,0.0f);
    	AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
    	alphaAnim.setDuration(550);
    	anim.setDuration(500);
    	
    	AnimationSet animSet = new AnimationSet(true);
    	animSet.addAnimation(anim);
    	animSet.addAnimation(alphaAnim);
     	return animSet;
    }
    /**
     * 离开动画
     */
    private AnimationSet getExitrAnim(float fromPercent){
    	// Mirrors the enter animation: the layout shrinks back to fromPercent toward the top-left
    	// corner while fading to transparent.
    	ScaleAnimation anim = new ScaleAnimation(1.0f,fromPercent, 1.0f, fromPercent,0.0f,0.0f);
    	AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
    	alphaAnim.setDuration(550);
    	anim.setDuration(500);
    	AnimationSet animSet = new AnimationSet(true);
    	animSet.addAnimation(anim);
    	animSet.addAnimation(alphaAnim);
     	return animSet;
    }
 
       /**
        * Same contract as the other simple pages: the returned class must match the cast of
        * result.getPageVo().
        */
       protected VoClassParsedProvider getParsedVoClass() {
    	return new NoItemClassParsedProvider(){
   		 public Class<? extends ContainerVo> getParsedContainerVoClass(){
   			 return SimplePagePicText2Vo.class;
   		 }
    	};
    }
}
