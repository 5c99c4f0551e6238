package com.sollavan.mcd2.zhsz.activity.navigation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.navigation.NavigationHistory2Vo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.io.File;

//历史导航模版2处理: 历史导航加右侧的收藏按钮
public class NavigationHistory2 extends BaseNavigationActivity {
	Button btnLeft, btnRight;
	TextView textTitle;
	Main mainActivity;

	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0,
			0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };
	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1,
			0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	// 设置导航历史栏
	public void setNavHistoryBar(String fPageName) {
		textTitle.setText(fPageName);
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.navigation_history2);
		LinearLayout layout = (LinearLayout) findViewById(R.id.navHistory_layout);
		btnLeft = (Button) findViewById(R.id.navHistory_btnLeft);
		btnRight = (Button) findViewById(R.id.navHistory_btnRight);
		textTitle = (TextView) findViewById(R.id.navHistory_textTitle);
		// Requires this activity to be hosted inside Main, whose pageGroup handles the back click.
		mainActivity = (Main) getParent();

		// 获取navigation的模版对象
		NavigationHistory2Vo navItem = (NavigationHistory2Vo) result.getNavigationVo();

		// 设置当前模版对象的高
		if (navItem.getPageHeight() > 0) {
			// Only a positive configured height overrides the layout height.
			layout.getLayoutParams().height = navItem.getPageHeight();
		}

		// 设置历史条的背景
		int hisBGType = navItem.getHisBGType();
		switch (hisBGType) {
		case 0:
			// Drops the first two characters of the stored color and prefixes FF, so the color is
			// always opaque. For example, "0x336699" becomes 0xFF336699. It is parsed as a long
			// because that value exceeds int range, and the cast keeps the bits.
			int hisBGColor = (int) Long.parseLong("FF" + navItem.getHisBGColor().substring(2), 16);
			layout.setBackgroundColor(hisBGColor);
			break;
		case 1:
			Drawable drawable = Drawable.createFromPath(HQCHApplication.getInstance().getResourceDir()
					+ File.separator + navItem.getHisBGPic());
			layout.setBackgroundDrawable(drawable);
			break;
		}
		int hisBGAlpha = navItem.getHisBGAlpha();
		// Converts a 0–100 percentage to 0–255 alpha with integer division, so 50 becomes 127.
		hisBGAlpha = hisBGAlpha * 255 / 100;
		layout.getBackground().setAlpha(hisBGAlpha);

		// 设置历史条标题字号
		int titleTextSize = navItem.getTitleTextSize();
		// A size of 0 hides the title instead of setting it.
		if (titleTextSize == 0) {
			textTitle.setVisibility(View.GONE);
		} else {
			textTitle.setTextSize(titleTextSize);
		}

		int titleTextColor = (int) Long.parseLong("FF" + navItem.getTitleTextColor().substring(2), 16);
		textTitle.setTextColor(titleTextColor);

		// 设置左、右按钮
		if (navItem.getLeftBtnFlag() == 1) {
			// 左按钮未配置图片时显示文字，否则使用自定义图片
			if (navItem.getLeftBtnPic() == null) {
				btnLeft.setText(R.string.navBack);
				btnLeft.setTextColor(titleTextColor);
				btnLeft.getBackground().setAlpha(80);
			} else {
				btnLeft.setText("");

				String filePath = HQCHApplication.getInstance().getResourceDir()
						+ File.separator + navItem.getLeftBtnPic();
				// The image is decoded only to read its size and is recycled right away. The
				// background drawable is loaded separately below.
				Bitmap bmp = BitmapFactory.decodeFile(filePath);
				int bmpwidth = bmp.getWidth();
				int bmpheight = bmp.getHeight();
				bmp.recycle();

				float scale = 1.0F;

				int scaleWidth = 0, scaleHeight = 0;

				// 按照固定大小对图片进行缩放
				if (bmpheight > DEFAULT_SIZE) {
					scale = (float) DEFAULT_SIZE / bmpheight;
					scaleWidth = (int) (bmpwidth * scale * 1.0);
					scaleHeight = DEFAULT_SIZE;
				} else {
					scaleWidth = LayoutParams.WRAP_CONTENT;
					scaleHeight = LayoutParams.WRAP_CONTENT;
				}

				Drawable drawable = Drawable.createFromPath(filePath);
				btnLeft.setBackgroundDrawable(drawable);
				LayoutParams btnParams = new LayoutParams(scaleWidth, scaleHeight);
				btnLeft.setLayoutParams(btnParams);
			}
			btnLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.pageGroup.pageBack();
				}
			});
			btnLeft.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press, the matrix adds 50 to red, green and blue to brighten the image.
					// Every other action, including moves, restores the identity matrix.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
						v.setBackgroundDrawable(v.getBackground());
					} else {
						v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
						v.setBackgroundDrawable(v.getBackground());
					}
					// Returns false so the click listener still fires after the tint.
					return false;
				}
			});
		} else {
			btnLeft.setVisibility(View.GONE);
		}

		// 右按钮: 收藏当前页面
		if (navItem.getRightBtnFlag() == 1) {
			if (navItem.getRightBtnPic() == null) {
				btnRight.setText(R.string.navStore);
				btnRight.setTextColor(titleTextColor);
			} else {
				btnRight.setText("");
				btnRight.setBackgroundDrawable(Drawable.createFromPath(HQCHApplication.getInstance().getResourceDir()
						+ File.separator + navItem.getRightBtnPic()));
			}
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int saved = HQCHApplication.getInstance().saveCurrentPage();
					Toast.makeText(NavigationHistory2.this, saved == 1 ? "已收藏" : saved == 0 ? "该页面已收藏" : "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			btnRight.setVisibility(View.GONE);
		}

		// 标题取传入的页面名
		String fPageName = getIntent().getStringExtra("fPageName");
		setNavHistoryBar(fPageName);
		
		// Overrides the configured color set above, so the title is always white. The left button
		// keeps the configured color.
		textTitle.setTextColor(0xFFFFFFFF);
		textTitle.getPaint().setFakeBoldText(true); // 字粗体


	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return NavigationHistory2Vo.class;
			}
		};
	}


}
