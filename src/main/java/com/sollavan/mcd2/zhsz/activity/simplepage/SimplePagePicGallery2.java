/*
 * Full-screen slideshow of a page's gallery items, with fading transitions, previous and next
 * buttons, horizontal swipes and a back button. currentIndex picks the item on show and wraps at
 * both ends; every move reloads the cached picture and updates the "n/total" label. A tap brings
 * up the top and bottom bars, and restartShowTimer hides them five seconds after the last
 * navigation. The Timer thread posts NAVIGATION_GONE to mHandler, so the views change on the
 * thread that built mHandler in onTempVoCreate.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SimplePagePicGallery2 extends BasePageActivity implements ViewSwitcher.ViewFactory {
	
	/**
	 * Message.what tag sent by the timer task and matched in mHandler to hide both bars.
	 */
	private static final int NAVIGATION_GONE = 0x101;

	private RelativeLayout mRelativeLayout;
	private ImageSwitcher mImageSwitcher;
	private LinearLayout mLinearLayoutTop;
	private LinearLayout mLinearLayoutBottom;
	private Button mButtonLeft;
	private Button mButtonPre;
	private Button mButtonNext;
	private TextView mTextTitle;
	private TextView mTextBottom;
	
	private SimplePagePicGalleryVo pageItem;

	/** 画廊子数据对象 */
	private ArrayList<SimplePagePicGalleryItemVo> itemList;

	private Handler mHandler;
	private TimerTask task;
	private Timer showTimer;
	
	/**
	 * Cancelling the old Timer drops its pending task, so only the latest call's 5000 ms countdown
	 * hides the bars. mHandler must already exist; it is created in onTempVoCreate before any
	 * listener that calls this.
	 */
	protected void restartShowTimer() {
		if (showTimer != null) {
			showTimer.cancel();
		}
		showTimer = new Timer();
		task = new TimerTask() {
            public void run() { 
                Message m = new Message(); 
                m.what = NAVIGATION_GONE;
                mHandler.sendMessage(m);
            }
        };
        showTimer.schedule(task, 5000);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending hide and removes any NAVIGATION_GONE already queued, so the bars are not
		// touched after the activity is destroyed.
		if (showTimer != null) {
			showTimer.cancel();
		}
		if (mHandler != null) {
			mHandler.removeMessages(NAVIGATION_GONE);
		}
		super.onDestroy();
	}

	/**
	 * Called by ImageSwitcher to build its child views; each one fills the switcher and scales the
	 * picture to fit while keeping its proportions.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_picgallery2);

		mRelativeLayout = (RelativeLayout) findViewById(R.id.simplePagePicGallery2_RelativeLayout);
		mImageSwitcher = (ImageSwitcher) findViewById(R.id.simplePagePicGallery2_ImageSwitcher);
		mLinearLayoutTop = (LinearLayout) findViewById(R.id.simplePagePicGallery2_LinearLayoutTop);
		mLinearLayoutBottom = (LinearLayout) findViewById(R.id.simplePagePicGallery2_LinearLayoutBottom);
		mButtonLeft = (Button) findViewById(R.id.simplePagePicGallery2_ButtonLeft);
		mButtonPre = (Button) findViewById(R.id.simplePagePicGallery2_ButtonPre);
		mButtonNext = (Button) findViewById(R.id.simplePagePicGallery2_ButtonNext);
		mTextTitle = (TextView) findViewById(R.id.simplePagePicGallery2_TextTitle);
		mTextBottom = (TextView) findViewById(R.id.simplePagePicGallery2_TextBottom);

		pageItem = (SimplePagePicGalleryVo) result.getPageVo();
		
		itemList = (ArrayList<SimplePagePicGalleryItemVo>) result.getPageItemVoList();
		
		// Same background choice as the plain gallery page, applied to the outer layout: 0 is
		// see-through, 1 is an opaque colour built from the colour text minus its first two
		// characters, and 2 is a cached picture.
		switch (pageItem.getGalleryBGType()) {
		case 0:
			mRelativeLayout.setBackgroundColor(0);
			mRelativeLayout.getBackground().setAlpha(0);
			break;
		case 1:
			int color = (int) Long.parseLong("FF" + pageItem.getGalleryBGColor().substring(2), 16);
			mRelativeLayout.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getGalleryBGPic());
			mRelativeLayout.setBackgroundDrawable(drawable);
			break;
		}

		mImageSwitcher.setFactory(this);
		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		
		// The list must hold at least one item; get(0) on an empty list throws.
		currentIndex = 0;
		Drawable drawable = getCachedDrawable(itemList.get(currentIndex).getPic());
		mImageSwitcher.setImageDrawable(drawable);

		// An alpha of 127 out of 255 leaves the bar backgrounds about half transparent over the
		// picture.
		mLinearLayoutTop.getBackground().setAlpha(127);
		mLinearLayoutBottom.getBackground().setAlpha(127);
		
		mTextTitle.setText(pageItem.getPageName());
		mTextBottom.setText((currentIndex + 1) + "/" + itemList.size());

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == NAVIGATION_GONE) {
					showFlag = false;
					mLinearLayoutTop.setVisibility(View.GONE);
					mLinearLayoutBottom.setVisibility(View.GONE);
				}
			}
		};

		mImageSwitcher.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int) event.getX();
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					upX = (int) event.getX();
					// A release within 100 px of the press counts as a tap. It shows the bars only
					// when they are hidden; a tap while they are visible does not hide them.
					if (Math.abs(upX - downX) < 100 && !showFlag) {
						showFlag = true;
						mLinearLayoutTop.setVisibility(View.VISIBLE);
						mLinearLayoutBottom.setVisibility(View.VISIBLE);
						restartShowTimer();
					}
					// A rightward drag of more than 100 px goes back one item. For example, down
					// at 300 and up at 450 on index 0 of five items moves to index 4 and shows
					// "5/5". A drag of exactly 100 px changes nothing.
					if (upX - downX > 100) { // 顺时针

						if (currentIndex == 0) {
							currentIndex = itemList.size() - 1;
						} else {
							currentIndex--;
						}
						Drawable drawable = getCachedDrawable(itemList.get(currentIndex).getPic());
						mImageSwitcher.setImageDrawable(drawable);
						mTextBottom.setText((currentIndex + 1) + "/" + itemList.size());
						// The hide countdown restarts only while the bars are showing, so swiping
						// never brings hidden bars back.
						if (showFlag) {
							restartShowTimer();
						}
					} else if (downX - upX > 100) {

						// A leftward drag of more than 100 px moves forward, wrapping from the
						// last item to index 0.
						if (currentIndex == itemList.size() - 1) {
							currentIndex = 0;
						} else {
							currentIndex++;
						}
						Drawable drawable = getCachedDrawable(itemList.get(currentIndex).getPic());
						mImageSwitcher.setImageDrawable(drawable);
						mTextBottom.setText((currentIndex + 1) + "/" + itemList.size());
						if (showFlag) {
							restartShowTimer();
						}
					}
					return true;
				}
				// Moves and other actions are not consumed.
				return false;
			}
		});

		mButtonLeft.getBackground().setAlpha(50);
		mButtonLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageBack();
			}
		});
		mButtonLeft.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Tints the button while it is pressed and resets it on any other action.
					// Returning false leaves the event to the click listener, so pageBack still
					// runs.
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
					v.setBackgroundDrawable(v.getBackground());
				} else {
					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
					v.setBackgroundDrawable(v.getBackground());
				}
				return false;
			}
		});
		mButtonPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentIndex == 0) {
					currentIndex = itemList.size() - 1;
				} else {
					currentIndex--;
				}
				Drawable drawable = getCachedDrawable(itemList.get(currentIndex).getPic());
				mImageSwitcher.setImageDrawable(drawable);
				mTextBottom.setText((currentIndex + 1) + "/" + itemList.size());

				// Unlike a swipe, the buttons restart the countdown whether or not showFlag is
				// set.
				restartShowTimer();
			}
		});
		mButtonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentIndex == itemList.size() - 1) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
				Drawable drawable = getCachedDrawable(itemList.get(currentIndex).getPic());
				mImageSwitcher.setImageDrawable(drawable);
				mTextBottom.setText((currentIndex + 1) + "/" + itemList.size());

				restartShowTimer();
			}
		});
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePagePicGalleryItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicGalleryVo.class;
			}
		};
	}

	/**
	 * X of the last ACTION_DOWN and ACTION_UP on the switcher, compared to tell taps from swipes.
	 */
	private int downX;
	private int upX;
	/**
	 * True while the bars are shown; set by a tap and cleared when NAVIGATION_GONE is handled.
	 */
	private boolean showFlag = false;
	
	private int currentIndex;

	/**
	 * Twenty entries, read by ColorMatrixColorFilter as a 4x5 colour matrix for the back button
	 * while it is pressed; BT_NOT_SELECTED is applied otherwise.
	 */
	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };

	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
}
