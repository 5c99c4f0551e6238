/*
 * Plays the boot animation page. The page is parsed as a RecourcePageVo, the image and three logo
 * animations start at once, and a Timer runs later steps. Each timer task posts its work to a
 * Handler so that view changes happen on the UI thread. The timeline is: 1100 ms the first
 * description fades in; 2800 ms the second image replaces the first and the description animates
 * out; 3900 ms the second description fades in; 5000 ms the page moves on to the next template and
 * page named in the VO.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.RecourcePageVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.util.Timer;
import java.util.TimerTask;

public class BootAnimActivity extends BasePageActivity {
	private static final String TAG = "TestBootAnimActivity";
	/**
	 * Created on the UI thread in onTempVoCreate, so its posted runnables run there; the timer
	 * tasks themselves run on the Timer's own thread and must not touch views directly.
	 */
	private Handler mHandler;
	/**
	 * One Timer thread runs all four tasks, in order of their delays.
	 */
	private Timer mTimer;
	private TimerTask showDesc1AnimTask;
	private TimerTask showDesc2AnimTask;
	private TimerTask showImage2AnimTask;
	private TimerTask showNextPageTask;
	
	private ImageView zhszCnAnimIv;
	private ImageView zhszEnAnimIv;
	private ImageView szAnimIv;
	private ImageView imageAnimIv;
	private ImageView descriptionAnimIv;
	private RelativeLayout imageLayout;
	private RecourcePageVo recourcePageVo;
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The base class parses the page container as RecourcePageVo, and onTempVoCreate relies on
		// this when it casts the result.
		return new NoItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return RecourcePageVo.class;
			}
		};
	}
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.boot_anim);
		recourcePageVo = (RecourcePageVo) result.getPageVo();
		mHandler = new Handler();
		// Scheduling before the views are looked up works because the posted runnables cannot run
		// until this method has returned on the UI thread, and by then every view field is
		// assigned.
		scheduleDelayAnim();
		
		imageLayout = (RelativeLayout)findViewById(R.id.image_layout);
		imageAnimIv = (ImageView)findViewById(R.id.anim_image_iv);
		zhszCnAnimIv = (ImageView)findViewById(R.id.anim_zhcz_cn_iv);
		zhszEnAnimIv = (ImageView)findViewById(R.id.anim_zhcz_en_iv);
		szAnimIv = (ImageView)findViewById(R.id.anim_sz_iv);
		descriptionAnimIv = (ImageView)findViewById(R.id.anim_description_iv);
		// The description stays hidden until the 1100 ms step shows it.
		descriptionAnimIv.setVisibility(View.GONE);
		ViewGroup.LayoutParams param = imageLayout.getLayoutParams();
		Log.i(TAG, "height:"+getWindowManager().getDefaultDisplay().getHeight());
		Log.i(TAG, "widgth:"+getWindowManager().getDefaultDisplay().getWidth());
		// The image area is 46.5% of the display height; for an 800 px display, 800/100 = 8.0 ×
		// 46.5 gives 372 px.
		param.height = (int)((getWindowManager().getDefaultDisplay().getHeight()/100f)*46.5);
		Animation imageAnim = AnimationUtils.loadAnimation(this, R.anim.image_in_anim);
		imageAnimIv.startAnimation(imageAnim);
		
		Animation zhszCnAnim = AnimationUtils.loadAnimation(this, R.anim.zhsz_cn_anim);
		zhszCnAnimIv.startAnimation(zhszCnAnim);
		
		Animation zhszEnAnim = AnimationUtils.loadAnimation(this, R.anim.zhsz_en_anim);
		zhszEnAnimIv.startAnimation(zhszEnAnim);
		
		Animation szAnim = AnimationUtils.loadAnimation(this, R.anim.sz_anim);
		szAnimIv.startAnimation(szAnim);
	}
	
	private void scheduleDelayAnim() {
		mTimer = new Timer();
		showDesc1AnimTask = createtDesc1AnimTask();
		showDesc2AnimTask = createtDesc2AnimTask();
		showImage2AnimTask = createSwitchImageTask();
		showNextPageTask = createShowNextPageTask();
		// Delays are measured from this call: 1100, 2800, 3900 (2800+1100) and 5000 (3000+2000)
		// ms.
		mTimer.schedule(showDesc1AnimTask, 1100);
		mTimer.schedule(showImage2AnimTask, 2800);
		mTimer.schedule(showDesc2AnimTask, 2800+1100);
		mTimer.schedule(showNextPageTask, 3000+2000);
	}
	
	private TimerTask createtDesc1AnimTask(){
		return new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						descriptionAnimIv.setVisibility(View.VISIBLE);
						Animation descriptionAnim = AnimationUtils.loadAnimation(BootAnimActivity.this, R.anim.description_anim_in);
						descriptionAnimIv.startAnimation(descriptionAnim);
					}
				});
			}
		};
	}
	
	private TimerTask createtDesc2AnimTask(){
		return new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						// Stops the out-animation started at 2800 ms before the picture is
						// switched and faded back in.
						descriptionAnimIv.clearAnimation();
						descriptionAnimIv.setVisibility(View.VISIBLE);
						descriptionAnimIv.setImageResource(R.drawable.image2_description);
						Animation descriptionAnim = AnimationUtils.loadAnimation(BootAnimActivity.this, R.anim.description_anim_in);
						descriptionAnimIv.startAnimation(descriptionAnim);
					}
				});
			}
		};
	}
	
	private TimerTask createSwitchImageTask(){
		return new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						// Restarts the same in-animation on the second image and sends the first
						// description out.
						imageAnimIv.clearAnimation();
						imageAnimIv.setBackgroundResource(R.drawable.image2);
						Animation imageInAnim = AnimationUtils.loadAnimation(BootAnimActivity.this, R.anim.image_in_anim);
						imageAnimIv.startAnimation(imageInAnim);
						
						Animation descriptionAnim = AnimationUtils.loadAnimation(BootAnimActivity.this, R.anim.description_anim_out);
						descriptionAnimIv.setVisibility(View.GONE);
						descriptionAnimIv.startAnimation(descriptionAnim);
					}
				});
			}
		};
	}
	
	private TimerTask createShowNextPageTask(){
		return new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						// The destination comes from the next template and page ids carried in the
						// page VO.
						goNextPage(recourcePageVo.getnTemplateid(), recourcePageVo.getnPageid(), false);
					}
				});
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops tasks that have not fired yet, and removing the callbacks
		// drops runnables already posted, so nothing touches views or navigates after destroy.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
}
