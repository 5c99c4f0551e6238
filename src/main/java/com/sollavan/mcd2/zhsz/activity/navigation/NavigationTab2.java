/*
 * Builds a navigation tab bar from a parsed container vo and its item list, either as a
 * horizontally scrolling strip framed by left and right arrow images (slip flag 1) or as a fixed
 * row of equal-weight cells. onTempVoCreate chooses the layout branch, applies page height,
 * background and alpha, then calls initTabBar to inflate one cell per item. If an item's ids match
 * the fTemplateid/fPageid the activity was launched with, it calls updateTabBar to draw that cell
 * as selected. Touching a cell updates selectItem, redraws and, when both target ids are nonzero,
 * calls goNextPage. After a scroll gesture ends, myHandler swaps the arrow images according to the
 * visible scroll rectangle.
 */
package com.sollavan.mcd2.zhsz.activity.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab2ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab2Vo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.io.File;
import java.util.ArrayList;

public class NavigationTab2 extends BaseNavigationActivity {
	private RelativeLayout rootLayout;
	private ArrayList<NavigationTab2ItemVo> itemList;
	private NavigationTab2Vo navItem;
	/**
	 * Number of cells that share the screen width in scroll mode; the default of 4 is replaced by
	 * navItem.getItemCount() only when that is positive.
	 */
	private int itemCount = 4;
	private int fPageid;
	private int fTemplateid;
	private ImageView leftBtn;
	private ImageView rightBtn;
	HorizontalScrollView sv;
	private LinearLayout mainLinearLayout;
	private Drawable selectorDrawable;
	protected static final String TAG = "NavigationTab2";
	/**
	 * 4x5 color matrix that adds 50 to the red, green and blue outputs and leaves alpha unchanged.
	 */
	public final float[] BT_SELECTED = new float[] { 
		1, 0, 0, 0, 50, 
		0, 1, 0, 0, 50,
		0, 0, 1, 0, 50, 
		0, 0, 0, 1, 0 };
	/**
	 * Identity color matrix: colors pass through unchanged.
	 */
	public final float[] BT_NOT_SELECTED = new float[] { 
		1, 0, 0, 0, 0, 
		0, 1, 0, 0, 0,
		0, 0, 1, 0, 0, 
		0, 0, 0, 1, 0 };
	/**
	 * Passed as the third argument to goNextPage; this class only reads it.
	 */
	private boolean changed = false;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		
		setContentView(R.layout.navigation_tab2);
		rootLayout = (RelativeLayout) findViewById(R.id.navTab2_Root);
		fTemplateid=getIntent().getIntExtra("fTemplateid", 0);
		fPageid=getIntent().getIntExtra("fPageid", 0);
		System.out.println("fTemplateid:" + fTemplateid);
		System.out.println("fPageid:" + fPageid);
		sv = (HorizontalScrollView)findViewById(R.id.navTab2_scroll);
		navItem = (NavigationTab2Vo) result.getNavigationVo();
		itemList = (ArrayList<NavigationTab2ItemVo>) result.getNavigationItemVoList();
		leftBtn = (ImageView)findViewById(R.id.navTab2_left_btn);
		rightBtn = (ImageView)findViewById(R.id.navTab2_right_btn);
		
		// Slip flag 1 shows the scroll container and uses its inner row; any other value hides it
		// and uses the fixed row.
		if(navItem.getSlipFlag()==1){ //自动滑动
			findViewById(R.id.navTab2_scroll_Root).setVisibility(View.VISIBLE);
			mainLinearLayout = (LinearLayout)findViewById(R.id.navTab2_LinearLayout1);
			findViewById(R.id.navTab2_LinearLayout2).setVisibility(View.GONE);
			//设置滑动条相关效果
			sv.setVerticalFadingEdgeEnabled(false);
			sv.setHorizontalScrollBarEnabled(false);
			sv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On finger lift, message 1 is posted 200 ms later so that myHandler reads the
					// scroll position after the lift. Returning false lets the scroll view still
					// handle the touch.
					if(event.getAction() == MotionEvent.ACTION_UP){
						myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 200);
					}
					return false;
				}
			});
			// Initial arrows match the handler's rule at the start position: normal left image
			// (nothing to the left), light right image (more to the right).
			leftBtn.setImageDrawable(getCachedDrawable(navItem.getSlipLeftPic()));
			rightBtn.setImageDrawable(getCachedDrawable(navItem.getSlipRightLightPic()));
			if(navItem.getItemCount()>0){
				itemCount = navItem.getItemCount();
			}
			if(navItem.getSlipWidth()>0){
				// The same slip width is subtracted twice from the screen width when cell widths
				// are computed.
				leftBtn.getLayoutParams().width = navItem.getSlipWidth();
				rightBtn.getLayoutParams().width = navItem.getSlipWidth();
			}
		}else{
			mainLinearLayout = (LinearLayout)findViewById(R.id.navTab2_LinearLayout2);
			mainLinearLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.navTab2_scroll_Root).setVisibility(View.GONE);
		}
		//设置页面高度
		if(navItem.getPageHeight()>0){
			Log.i(TAG, "page height:"+navItem.getPageHeight());
			rootLayout.getLayoutParams().height = navItem.getPageHeight();
		}
		
		//设置背景图像和颜色
		switch(navItem.getTabBGType()){
			case 0: 
				// The first two characters of the color string are replaced with FF, forcing full
				// opacity. For example, "0x3366CC" becomes "FF3366CC". Long.parseLong is needed
				// because that value exceeds int range, and the cast keeps the bits as an ARGB
				// int.
				String color = "FF" + navItem.getTabBGColor().substring(2);
				int c = (int) Long.parseLong(color, 16);
				mainLinearLayout.setBackgroundColor(c);
				break;
			case 1: 
				// d is only used for its intrinsic height when no page height is set. The visible
				// background is the bitmap resized to page height and screen width.
				Drawable d = getCachedDrawable(navItem.getTabBGPic());
				Log.i(TAG, "backgroud drawable:"+navItem.getTabBGPic());
				
				Drawable db = new BitmapDrawable(BitmapUitl.resize(HQCHApplication.getInstance().findBitmap(navItem.getTabBGPic()), navItem.getPageHeight(), HQCHApplication.getInstance().getMainActivity().getScreenWidth()));
				mainLinearLayout.setBackgroundDrawable(db);
				
				if(navItem.getPageHeight()<=0){
					rootLayout.getLayoutParams().height = d.getIntrinsicHeight();
				}
				break;
		}
		
		//设置导航栏背景透明度
		int alpha = navItem.getTabBGAlpha();
		// Converts a percentage to the 0-255 alpha range with integer division, e.g. 40 ->
		// 10200/100 = 102.
		alpha = alpha*255/100;
		mainLinearLayout.getBackground().setAlpha(alpha);
		
		//设置焦点图片
		if(navItem.getSelectorPic()!=null){
			// Left null when there is no selector picture; updateTabBar checks for that before
			// using it.
			selectorDrawable = getCachedDrawable(navItem.getSelectorPic());
		}
		
		//添加item
		initTabBar();
		
		//是否有跳转页面
		for(int i=0;i<itemList.size();i++){
			NavigationTab2ItemVo item = itemList.get(i);
			if(item.getnTemplateid() == fTemplateid&&item.getnPageid()==fPageid){
				selectItem = i;
				updateTabBar();
				break;
			}
		}
		
		// Color 0 is fully transparent, so only the tab row's own background shows.
		rootLayout.setBackgroundColor(0);
	}

	/**
	 * Index into itemList of the highlighted cell; -1 means none.
	 */
	int selectItem = -1;
	protected void initTabBar() {
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are appended in list order, so child i of mainLinearLayout always holds item i;
		// updateTabBar depends on this.
		for (int i = 0; i < itemList.size(); i++) {
			final LinearLayout convertView = (LinearLayout)mInflater.inflate(
					R.layout.navigation_tab2item, null);

			ItemHolder holder = new ItemHolder();
			holder.mLinearLayout = (LinearLayout)convertView
					.findViewById(R.id.navTab2Item_LinearLayout);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.navTab2Item_ImageView);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.navTab2Item_TextView);
			
			if(navItem.getSlipFlag()==1){
				// Fixed cell width in scroll mode. For example, a 720 px screen, slip width 40 and
				// itemCount 4 give (720-80)/4 = 160 px per cell; extra items overflow and scroll.
				convertView.setLayoutParams(new LinearLayout.LayoutParams(
						(int) ((HQCHApplication.getInstance().getMainActivity().getScreenWidth() - navItem.getSlipWidth()*2)/itemCount),LinearLayout.LayoutParams.FILL_PARENT));
			}else{
				// Weight 1 on every cell splits the row equally among all items.
				convertView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1));
			}
			// The holder is stored under a resource-id tag key so updateTabBar can reach the
			// cell's views without lookups.
			convertView.setTag(R.string.TagHolder, holder);

			mainLinearLayout.addView(convertView);
			final NavigationTab2ItemVo item = itemList.get(i);
			holder.mLinearLayout.setTag(R.string.TagItem, item);
			holder.mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Selection happens on press, not release. indexOf locates the touched item in
					// the list. A zero template or page id means there is no target page, so the
					// bar is only redrawn.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
							NavigationTab2ItemVo item =(NavigationTab2ItemVo) v.getTag(R.string.TagItem);
							selectItem = itemList.indexOf(item);
							//跳转
							int nTemplateid=item.getnTemplateid();
							int nPageid=item.getnPageid();
							if(nTemplateid==0||nPageid==0){
								updateTabBar();
							}else{
								updateTabBar();
								goNextPage(nTemplateid,nPageid, changed);	
							}
					}
				return false;
				}
			});

			if (null != item) {
				if (null == item.getText()) {
					holder.mTextView.setVisibility(View.GONE);
				} else {
					holder.mTextView.setVisibility(View.VISIBLE);
					String color = "FF" + navItem.getItemTextColor().substring(2);
					int c = (int) Long.parseLong(color, 16);
					holder.mTextView.setTextColor(c);
					holder.mTextView.setTextSize(navItem.getItemTextSize());
					holder.mTextView.setText(item.getText());
				}
				// The image view stays hidden in both branches; the item picture is instead loaded
				// from the resource directory and drawn as the cell's background.
				holder.mImageView.setVisibility(View.GONE);
				if (null == item.getPic()) {
					Log.i(TAG, "image gone");
					holder.mImageView.setVisibility(View.GONE);
				} else {
					Log.i(TAG, "image show");
					
					String filePath = HQCHApplication.getInstance()
							.getResourceDir()
							+ File.separator + item.getPic();
					Drawable d = Drawable.createFromPath(filePath);
					holder.mLinearLayout.setBackgroundDrawable(d);
				}
			}
		}
	}

	/**
	 * Re-applies text styling to every cell. The selected cell gets the selector or press picture,
	 * and every other cell has its normal picture reloaded from disk.
	 */
	protected void updateTabBar() {
		Log.i(TAG, "item list size:"+itemList.size());
		for (int i = 0; i < itemList.size(); i++) {
			LinearLayout arItemContainer = (LinearLayout) mainLinearLayout
					.getChildAt(i);
			ItemHolder h = (ItemHolder) arItemContainer.getTag(R.string.TagHolder);

			NavigationTab2ItemVo item = itemList
					.get(i);

			if (null != item) {
				if (null == item.getText()) {
					h.mTextView.setVisibility(View.GONE);
				} else {
					String color = "FF" + navItem.getItemTextColor().substring(2);
					h.mTextView.setVisibility(View.VISIBLE);
					int c = (int) Long.parseLong(color, 16);
					h.mTextView.setTextColor(c);
					h.mTextView.setTextSize(navItem.getItemTextSize());
					h.mTextView.setText(item.getText());
				}

				if (selectItem == i) {
					// The selector is used only when the cell has no background yet, so an item
					// with a normal picture keeps it unless a press picture exists. The press
					// picture always replaces whatever is there.
					if (null == h.mLinearLayout.getBackground() && selectorDrawable!=null) {
						h.mLinearLayout.setBackgroundDrawable(selectorDrawable);
					}					
					if(item.getPressPic()!=null){
						Log.i(TAG, "press image:"+item.getPressPic());
						Drawable d = getCachedDrawable(item.getPressPic());
						h.mLinearLayout.setBackgroundDrawable(d);
					}
				} else {
					// The old background is cleared first, so a cell with no picture ends with no
					// background after losing selection.
					if (null != h.mLinearLayout.getBackground()) {
						h.mLinearLayout.setBackgroundDrawable(null);
					}
					Log.i(TAG, "pic:"+item.getPic()+" url:"+item.getPicURL());
					if (null == item.getPic()) {
						h.mImageView.setVisibility(View.GONE);
					} else {
						String filePath = HQCHApplication.getInstance()
								.getResourceDir()
								+ File.separator + item.getPic();
						Drawable d = Drawable.createFromPath(filePath);
						h.mLinearLayout.setBackgroundDrawable(d);
					}
				}
			}
		}
	}

	/**
	 * Caches a cell's three views; it is attached to each cell under the TagHolder key.
	 */
	class ItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView;
	}
	
	private Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				Rect localRect=new Rect();
				sv.getLocalVisibleRect(localRect);
				Log.i(TAG, "left:"+navItem.getSlipLeftLightPic()+",normal:"+navItem.getSlipLeftPic());
				// Within 10 px of the start, the normal left image is shown; otherwise the light
				// image signals more content to the left.
				if(localRect.left<=10){
					leftBtn.setImageDrawable(getCachedDrawable(navItem.getSlipLeftPic()));
				}else{
					leftBtn.setImageDrawable(getCachedDrawable(navItem.getSlipLeftLightPic()));
				}
				
				// Content width is the cell width times the item count. For example, 160 px cells
				// and 6 items give 960, so right >= 950 counts as the end and shows the normal
				// right image.
				if(localRect.right>=(int)(HQCHApplication.getInstance().getMainActivity().getScreenWidth()
						- navItem.getSlipWidth()*2)/itemCount*itemList.size()-10){
					rightBtn.setImageDrawable(getCachedDrawable(navItem.getSlipRightPic()));
				}else{
					rightBtn.setImageDrawable(getCachedDrawable(navItem.getSlipRightLightPic()));
				}
			}
		}
	};

	/**
	 * Tells the base activity which classes to parse into; the casts of result's navigation vo and
	 * item list in onTempVoCreate rely on these types.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			
				@Override
				public Class<? extends ItemVo> getParsedItemVoClass() {
					return NavigationTab2ItemVo.class;
				}
				
				@Override
				public Class<? extends ContainerVo> getParsedContainerVoClass() {
					return NavigationTab2Vo.class;
				}
	  	};
	}

}
