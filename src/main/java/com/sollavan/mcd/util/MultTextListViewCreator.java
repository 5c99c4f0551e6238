/*
 * Builds one vertical, white page of tappable text cells from a RemoteTxtPage. createView walks
 * the items in order. A title item, the last item, or an item followed by a title gets a full row,
 * and the rest are paired two to a row; every row is one fifth of the given height. initTextItem
 * inflates each cell. Only the first title of each page gets a random accent color, so
 * hasTitleRendered is reset for each page, while lastColor carries over between calls.
 */
package com.sollavan.mcd.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.widget.TouchInterruptedLinearLayout;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimpleWebView;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteTxtItem;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteTxtPage;

import java.util.List;
import java.util.Random;

public class MultTextListViewCreator {
	private static final int LIST_ITEM_SIZE = 5;							// 每屏幕显示5个item
	private TouchInterruptedLinearLayout mRootLayout;						// 根布局，类型为TouchInterruptedLinearLayout
	private int mHeight, mWidth;											// 屏幕高度和宽度
	private Context mContext;												// 上下文
	private int[] colors = new int[]{0xffe6b900, 0xfffa5000, 0xff0b6ac4};	// 合法的颜色
	private Random colorRands = new Random();								// 生成颜色的随机数
	/**
	 * Reset by createView and set by the first title in initTextItem, so later titles on the same
	 * page keep the default background.
	 */
	private boolean hasTitleRendered = false;								// 是否已经渲染过title项
	private int count = 0;													// 创建的View计数器
	private int index = -1;
	/**
	 * Starts as a value not in colors, so the first pick is accepted at once.
	 */
	private int lastColor = 0x00000000;										// 上次的颜色
	
	/**
	 * 构造函数
	 * @param height  ListView的高度
	 * @param width   ListView的宽度
	 * @param context 上下文对象
	 */
	public MultTextListViewCreator(int height, int width, Context context) {
		this.mHeight = height;
		this.mWidth = width;
		this.mContext = context;
	}
	
	
	public int getCreatedViewCount() {
		return count;
	}
	
	/**
	 * 创建的一个view对象，该view根据textItems的布局情况填充view项			
	 * @param pageItem   文本页面
	 * @param type       类型
	 * @param l          OnflingListener
	 * @return
	 */
	public TouchInterruptedLinearLayout createView(RemoteTxtPage pageItem, int type, TouchInterruptedLinearLayout.OnFlingListener l) {
		List<RemoteTxtItem> textItems = pageItem.getRemoteItems();
		// 创建的新的option，就需要再渲染一下title，并且将标记位复位
		hasTitleRendered = false;
		
		mRootLayout = new TouchInterruptedLinearLayout(mContext);
		mRootLayout.setOrientation(LinearLayout.VERTICAL);
		mRootLayout.setBackgroundColor(Color.WHITE);
		
		// 添加item到ListView中
		for(int i = 0; i < textItems.size(); ) {
			final RemoteTxtItem item = textItems.get(i);
			
			// The last-item test runs before get(i + 1), so the lookahead never passes the end.
			// Example: T, A, B, C, T2, D gives the rows T | A B | C | T2 | D, and D's bottom line
			// is hidden.
			if(item.isTitleItem() || i == textItems.size() - 1 || textItems.get(i + 1).isTitleItem()) {
				// title一行只显示一项 (so does a lone item)
				View itemView = initTextItem(mContext, item, type);
				if(i == textItems.size() - 1) {
					// 最后一项的结尾没有黑线
					itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
				}
				LinearLayout.LayoutParams params
					= new LinearLayout.LayoutParams(mWidth + 2,	mHeight/LIST_ITEM_SIZE);
				mRootLayout.addView(itemView, params);
				// A full-width row uses up one item; continue skips the i + 2 step below.
				i++;
				continue;
			} else if(i + 1 < textItems.size()) {
				View leftItemView = initTextItem(mContext, item, type);
				View rightItemView = initTextItem(mContext, textItems.get(i + 1), type);

				LinearLayout multItem = new LinearLayout(mContext);
				multItem.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout.LayoutParams params
					= new LinearLayout.LayoutParams(mWidth/2, mHeight/LIST_ITEM_SIZE);
				// Weight 1 on both cells splits the row's spare width evenly.
				params.weight = 1;
				// When the pair ends the list, both cells of the final row drop their bottom line.
				if(i == textItems.size() - 2) {
					// 如果是最后一行，最底层没有黑线
					leftItemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
					rightItemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
				}
				multItem.addView(leftItemView, params);
				multItem.addView(rightItemView, params);

				LinearLayout.LayoutParams params1
					= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
							mHeight/LIST_ITEM_SIZE);
				
				mRootLayout.addView(multItem, params1);
			}
			i = i + 2;
		}
		
		// Counts every call, including pages with no items, which return an empty layout.
		count++;
		mRootLayout.setOnFlingListener(l);
		return mRootLayout;
	}
	
	
	/**
	 * 初始化单个文本项
	 * @param context
	 * @param item
	 * @param type
	 * @return 实例化完成的一个文本view对象
	 */
	private View initTextItem(final Context context, final RemoteTxtItem item, final int type) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.zhsz_news_item, null);
		TextView mainTv = (TextView) itemView.findViewById(R.id.mainTitle);
		TextView secondaryTv = (TextView) itemView.findViewById(R.id.secondaryTitle);
		
		// Accent color and white text apply once per page. The loop below redraws while the pick
		// equals lastColor; with three colors, each draw has two acceptable results.
		if(item.isTitleItem() && !hasTitleRendered) {
			// 设置背景色
			int color = colors[colorRands.nextInt(colors.length)];
			// 如果该颜色和上次颜色相同，则重新选取
			while(color == lastColor) {
				color = colors[colorRands.nextInt(colors.length)];
			}
			itemView.setBackgroundColor(color);
			lastColor = color;
			
			// 置位
			hasTitleRendered = true;
			// 设置主标题的样式
			mainTv.setTextColor(Color.WHITE);
			secondaryTv.setTextColor(Color.WHITE);
		}
		// 主标题
		mainTv.setText(item.getMainTitleText());
		// 多行显示，最多2行
		mainTv.setMaxLines(2);
		// Every title gets large bold text, even those after the first that have no accent.
		if(item.isTitleItem()) {
			mainTv.setTextSize(23);
			mainTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			secondaryTv.setTextSize(16);
		} else {
			mainTv.setTextSize(17);
			secondaryTv.setTextSize(12);
		}
		// 次标题
		if(item.getSecondaryTitleText() != null) {
			secondaryTv.setText(item.getSecondaryTitleText());
		} else {
			// 如果次标题没有值，将其隐藏
			secondaryTv.setVisibility(View.GONE);
		}
		// 点击跳转功能
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens SimpleWebView with the item's link under "url" and the type passed to
				// createView under "type".
				Intent intent = new Intent(context, SimpleWebView.class);
				intent.putExtra("url", item.getUrlLink());
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		}); 
		return itemView;
	}
}
