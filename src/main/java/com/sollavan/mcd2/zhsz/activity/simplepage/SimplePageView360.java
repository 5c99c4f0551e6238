/*
 * Plays a series of pictures as frames while the user drags horizontally over the image, giving a
 * turning view. onTempVoCreate reads the items, sizes an AnimDrawableList from the first picture,
 * and shows that picture as a static background. While no animation is running, the touch listener
 * builds a new AnimationDrawable from the list's current index in the drag direction. On lift or a
 * near-still move, it stores the frame being shown back into the list and stops. The list's
 * current index is shared by initAnimationDrawable and the listener, which lets each new animation
 * continue from the frame where the last one stopped.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollavan.mcd.util.AnimDrawableList;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView360ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView360Vo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimplePageView360 extends BasePageActivity {
	protected static final String TAG = "SimplePageView360";

	/**
	 * Milliseconds each frame is shown.
	 */
	private static final int DURATION = 90;
	/**
	 * Byte budget that is divided by the first picture's compressed size to give the capacity for
	 * AnimDrawableList. For example, a 50,000-byte PNG gives 1,048,576 / 50,000 = 20.
	 */
	private static final int MEMORY_ALLOCATED = 1024 * 1024;// 1M 是所有的图片大小

	private SimplePageView360Vo pageItem;
	private ArrayList<SimplePageView360ItemVo> itemList;
	private Direction currentDirection = Direction.RIGHT;
	private ImageView mImageView;
	private AnimationDrawable rocketAnimation;
	private AnimDrawableList drawables;
	/**
	 * Static cache of the last measured Bitmap and its length, shared across instances, so
	 * measuring the same Bitmap again skips the compression.
	 */
	private static Bitmap previous;
	private static int previousLength;

	public static enum Direction {
		LEFT, RIGHT
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {

		// 指定布局
		setContentView(R.layout.simplepage_view360);
		LinearLayout mPage = (LinearLayout) findViewById(R.id.simplePageView360_Page);
		mImageView = (ImageView) findViewById(R.id.simplePageView360_ImageView);

		pageItem = (SimplePageView360Vo) result.getPageVo();
		itemList = (ArrayList) result
				.getPageItemVoList();
		// 设置背景图片
		setBackground(mPage);

		/* TODO 这里的总内存需要做适配 */
		String filePath = getResourceDir() + File.separator
				+ itemList.get(0).getPic();
		// A decode failure gives null, which figureOutBitmapLength turns into -1. The division
		// then yields -1,048,576, which the check below replaces with 10; a PNG larger than 1 MB
		// gives 0 and is also replaced.
		int imageMemmery = figureOutBitmapLength(BitmapFactory
				.decodeFile(filePath));
		Log.i(TAG, "total=" + (MEMORY_ALLOCATED / imageMemmery));
		int capacity = MEMORY_ALLOCATED / imageMemmery;

		// 添加图片到AnimDrawableList
		List<String> list = new ArrayList<String>();
		for (SimplePageView360ItemVo item : itemList) {
			list.add(getResourceDir() + File.separator + item.getPic());
		}
		// 图片大小无法计算时使用默认容量
		if (capacity <= 0) {
			capacity = 10;
		}
		drawables = new AnimDrawableList(capacity, list);

		// Built from the list's current index, but not shown until a drag replaces the static
		// first picture.
		rocketAnimation = initAnimationDrawable(currentDirection, DURATION);
		// 加载图片
		mImageView.setBackgroundDrawable(Drawable.createFromPath(filePath));
		mImageView.setClickable(true);
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			private float mx;

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mx = event.getRawX();
					break;
				case MotionEvent.ACTION_UP:
					// 手指抬起时停在当前帧
					if (rocketAnimation != null && rocketAnimation.isRunning()) {
						assignIndex();
						// OnAnimation 终止
						rocketAnimation.stop();
					}

					break;
				case MotionEvent.ACTION_MOVE:
					float x = event.getRawX();
					// Moves under 0.6 pixels between two events count as the finger resting, which
					// freezes the frame just as lifting the finger does.
					if (Math.abs(x - mx) < 0.6) {
						// 移动距离很小，视为静止
						Log.i(TAG, "stop");
						if (rocketAnimation != null
								&& rocketAnimation.isRunning()) {
							assignIndex();
							// OnAnimation 终止
							rocketAnimation.stop();
						}

					} else {
						// Dragging right selects RIGHT, which plays indices downward; an unchanged
						// x keeps the previous direction.
						if (x > mx) {// >
							currentDirection = SimplePageView360.Direction.RIGHT;
						} else if (x < mx) {// <
							currentDirection = SimplePageView360.Direction.LEFT;
						}
						// 若没执行就执行
						if (rocketAnimation == null
								|| !rocketAnimation.isRunning()) {
							rocketAnimation = initAnimationDrawable(
									currentDirection, DURATION);
							mImageView.setBackgroundDrawable(rocketAnimation);
							rocketAnimation.start();
						}

					}
					// mx holds the previous event's x, so the threshold compares consecutive
					// moves, not the distance from the touch-down point.
					mx = x;
					break;
				}

				return false;
			}

			// Records the frame being shown as the list's current item, so the next animation
			// starts from it.
			private void assignIndex() {
				Drawable d = rocketAnimation.getCurrent();
				rocketAnimation.stop();
				drawables.setCurrent(d);
			}

		});

	}

	/**
	 * Builds one cycle that starts at the current index and wraps once. With start 0, end 4 and
	 * current 2, RIGHT gives frames 2,1,0,4,3 and LEFT gives 2,3,4,0,1.
	 */
	private AnimationDrawable initAnimationDrawable(
			SimplePageView360.Direction direction, int duration) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		if (direction == SimplePageView360.Direction.RIGHT) {
			for (int i = drawables.currentIndex(); i >= drawables
					.getStartIndex(); i--) {
				animationDrawable.addFrame(drawables.getDrawable(i), duration);
			}

			for (int i = drawables.getEndIndex(); i > drawables.currentIndex(); i--) {
				animationDrawable.addFrame(drawables.getDrawable(i), duration);
			}
			return animationDrawable;
		} else {
			for (int i = drawables.currentIndex(); i <= drawables.getEndIndex(); i++) {
				animationDrawable.addFrame(drawables.getDrawable(i), duration);
			}
			for (int i = drawables.getStartIndex(); i < drawables.currentIndex(); i++) {
				animationDrawable.addFrame(drawables.getDrawable(i), duration);
			}
			return animationDrawable;
		}

	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {

				return SimplePageView360ItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageView360Vo.class;
			}
		};
	}

	/**
	 * Returns the byte length of the bitmap compressed to PNG at quality 100, or -1 for null. The
	 * result serves as the per-picture size when computing capacity.
	 */
	public int figureOutBitmapLength(Bitmap b) {
		if (b == null) {
			return -1;
		} else if (b.equals(previous)) {
			return previousLength;
		} else {
			previous = b;
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.PNG, 100, bout);
			Log.i(TAG, "byte[] length=" + bout.toByteArray().length);
			previousLength = bout.toByteArray().length;
			return previousLength;
		}
	}

}
