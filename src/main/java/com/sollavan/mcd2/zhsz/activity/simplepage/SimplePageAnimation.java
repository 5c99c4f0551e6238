/*
 * Plays a page's pictures as a repeating slideshow, then may move to another page. onTempVoCreate
 * loads the pictures, onResume starts a Timer, and each tick posts a message to the handler so the
 * image is switched on the handler's thread rather than the timer thread. animationContinue
 * advances frames and counts completed passes, posting an end message when the play count is
 * reached. onPause cancels the timer and onResume builds a new one, since a cancelled Timer cannot
 * be rescheduled.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageAnimationItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageAnimationVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.compress.utils.IOUtils;

public class SimplePageAnimation extends BasePageActivity implements ViewSwitcher.ViewFactory {

	private static final String TAG = "SimplePageAnimation";

	private ArrayList<SimplePageAnimationItemVo> itemList;
	private SimplePageAnimationVo pageItem;

	private ImageSwitcher mSwitcher;

	private ArrayList<Drawable> drawableList;

	private Timer timer;
	private TimerTask task;
	private int currentTimes;
	private int currentSeq;

	private static final int GUI_ANIMATION_CONTINUE = 1;
	private static final int GUI_ANIMATION_END = 2;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case GUI_ANIMATION_CONTINUE:
				animationContinue();
				break;

			case GUI_ANIMATION_END:
				animationEnd();
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		this.setContentView(R.layout.simplepage_animation);
		this.itemList = (ArrayList<SimplePageAnimationItemVo>) result
				.getPageItemVoList();
		this.pageItem = (SimplePageAnimationVo) result.getPageVo();
		this.mSwitcher = (ImageSwitcher) this
				.findViewById(R.id.simplePageAnimation_ImageSwitcher);

		this.mSwitcher.setFactory(this);

		drawableList = new ArrayList<Drawable>();
		// Items whose picture is null are skipped, so drawableList can be shorter than itemList
		// and frame indexes follow drawableList only.
		for (int i = 0; i < itemList.size(); i++) {
			String fileName = itemList.get(i).getPic();

			if (fileName != null) {
				Drawable drawable = this.getCachedDrawable(fileName);
				drawableList.add(drawable);
			}

		}

		this.setBackground(mSwitcher);
	}

	public static Bitmap readBitMap(String filePath) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, at the cost of any alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		 InputStream is = null;
		 try {
			is = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	protected void animationContinue() {
		// Each pass takes one tick more than the picture count: with 3 drawables, ticks show
		// frames 0, 1 and 2, and the fourth tick shows nothing but wraps to 0 and counts a pass.
		if (currentSeq < drawableList.size()) {
			mSwitcher.setImageDrawable(drawableList.get(currentSeq++));
		} else {
			currentSeq = 0;
			currentTimes++;

			// A play count of zero or less loops until paused; with 2, the end message goes out on
			// the tick that completes the second pass.
			if (pageItem.getPlayTimes() > 0
					&& currentTimes >= pageItem.getPlayTimes()) {
				Message b = new Message();
				b.what = GUI_ANIMATION_END;
				handler.sendMessage(b);
			}
		}
	}

	protected void animationEnd() {
		timer.cancel();
		
		// Navigation happens only when both target ids are positive; otherwise the last frame
		// stays on screen.
		if(pageItem.getnTemplateid() > 0 && pageItem.getnPageid() > 0) {
			this.goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		currentSeq = 0;
		currentTimes = 0;
		task = new TimerTask() {
			@Override
			public void run() {
				Message b = new Message();
				b.what = GUI_ANIMATION_CONTINUE;
				handler.sendMessage(b);
			}
		};
		timer = new Timer();
		// With no pictures the timer is created but never scheduled, so onPause still has a timer
		// to cancel.
		if (!drawableList.isEmpty()) {
			// The period spreads the play duration over the pictures by integer division, at least
			// 1 ms: 3000 over 4 pictures gives 750 ms.
			timer.schedule(task, 0, Math.max(1, pageItem.getPlayDuration()
					/ drawableList.size()));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops further ticks, though messages already queued on the handler may still run.
		timer.cancel();
	}

	@Override
	public View makeView() {
		// Called by the ImageSwitcher through setFactory to build the views it alternates between.
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Names the classes the base class parses into, which must match the casts in
		// onTempVoCreate.
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageAnimationItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageAnimationVo.class;
			}
		};
	}
}
