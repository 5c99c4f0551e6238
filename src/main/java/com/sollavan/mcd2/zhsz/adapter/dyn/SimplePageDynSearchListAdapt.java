/*
 * Builds rows for a search result list, one per SimplePageDynSearchListReturnVo, all styled from
 * one SimplePageDynSearchListVo. Each new row is inflated from the same layout the group list
 * uses. It is given the configured height, background, icon sizes, text sizes, colours and bold
 * flags, and filled with the item's two texts and two images. The left image loads through one
 * ImgLoadList and the right image through another. Tapping either image hands the item to
 * MyOnClickListener, which opens a next page for items of type "2".
 */
package com.sollavan.mcd2.zhsz.adapter.dyn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ImgLoadList;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynSearchListReturnVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynSearchListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.adapter.TempBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView适配器
 */
public class SimplePageDynSearchListAdapt extends TempBaseAdapter {
	/* 定义Adapter类的一些属性 */
	private LayoutInflater mInflater;

	/**
	 * Checked by position before inflating; a hit is returned without being refreshed.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	private SimplePageDynSearchListVo pageItem;

	private ImgLoadList asyncImageLoader3 = new ImgLoadList();

	/**
	 * A separate loader for the right button pictures, used only by loadImage1.
	 */
	private ImgLoadList asyncImageLoader1 = new ImgLoadList();

	private ArrayList<SimplePageDynSearchListReturnVo> itemList;

	public SimplePageDynSearchListAdapt(Context context,
			SimplePageDynSearchListVo pageItem,
			ArrayList<SimplePageDynSearchListReturnVo> itemList) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.pageItem = pageItem;
		this.itemList = itemList;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not used; rows come either from viewMap or from a fresh inflate.
		View rowView = viewMap.get(position);

		if (rowView == null) {

			rowView = mInflater.inflate(R.layout.simplepagedyn_searchlist_item,
					null);

			ListItemHolder holder = new ListItemHolder();

			holder.mImg_left = (ImageView) rowView
					.findViewById(R.id.dyn_searchlist_item_img_left);

			holder.mImg_right = (ImageView) rowView
					.findViewById(R.id.dyn_searchlist_item_img_right);

			holder.mTextView1 = (TextView) rowView
					.findViewById(R.id.dyn_searchlist_item_tv1);

			holder.mTextView2 = (TextView) rowView
					.findViewById(R.id.dyn_searchlist_item_tv2);

			holder.tv_hidden = (TextView) rowView
					.findViewById(R.id.dyn_searchlist_item_hidden);

			holder.lay_back = (LinearLayout) rowView
					.findViewById(R.id.dyn_searchlist_item_lay);

			rowView.setTag(holder); // 设置一个Holder

			SimplePageDynSearchListReturnVo item = itemList.get(position);

			// A null item leaves the inflated row empty, with no click listeners.
			if (item != null) {

				// 给中间的隐藏的TextView设置高度
				holder.tv_hidden.setHeight(pageItem.getRowHeight());

				// 处理背景控件
				switch (pageItem.getRowBGType()) {
				// Colour 0 is fully transparent; values outside 0 to 2 keep the layout's own
				// background.
				case 0:
					// 0，无
					holder.lay_back.setBackgroundColor(0);
					break;
				// Dropping two characters and prefixing FF forces full alpha, and Long.parseLong
				// is needed because values from 0x80000000 up overflow int. Example: "0x00CC00"
				// becomes "FF00CC00", which casts to the int 0xFF00CC00.
				case 1:
					// 1，背景色
					int bgColor = (int) Long.parseLong("FF"
							+ pageItem.getRowBGColor().substring(2), 16);
					holder.lay_back.setBackgroundColor(bgColor);
					break;
				// createFromPath returns null when the file at the generated path cannot be
				// decoded, which leaves no background.
				case 2:
					// 2，背景图片
					String pathString = generateFilePath(pageItem
							.getRowBGPic());

					Drawable drawable = Drawable.createFromPath(pathString);

					holder.lay_back.setBackgroundDrawable(drawable);
					break;
				}

				// 设置图片
				loadImage(item.getLeftPicURL(), holder.mImg_left);

				// 设置图片
				loadImage1(item.getRightButtonPicURL(), holder.mImg_right);

				// 设置图片大小
				holder.mImg_left.getLayoutParams().width = pageItem
						.getLeftIconWidth();

				holder.mImg_left.getLayoutParams().height = pageItem
						.getLeftIconHeight();

				holder.mImg_right.getLayoutParams().width = pageItem
						.getRightButtonWidth();

				// The sizes go into the layout params created by the inflater, before the row is
				// laid out.
				holder.mImg_right.getLayoutParams().height = pageItem
						.getRightButtonHeight();

				// 设置第一行文字
				holder.mTextView1.setText(item.getText1());

				// 设置第第二行文字
				holder.mTextView2.setText(item.getText2());

				// 设置文字大小
				holder.mTextView1.setTextSize(pageItem.getText1Size());

				holder.mTextView2.setTextSize(pageItem.getText2Size());

				// 设置文字颜色

				int color = (int) Long.parseLong("FF"
						+ pageItem.getText1Color().substring(2), 16);
				holder.mTextView1.setTextColor(color);

				color = (int) Long.parseLong("FF"
						+ pageItem.getText2Color().substring(2), 16);
				// Uses the same alpha-forcing conversion for the second text colour.
				holder.mTextView2.setTextColor(color);

				// 处理第一个文字是否粗体
				if ("1".equals(pageItem.getText1Bold())) {
					// Bold is only ever turned on, never off; that holds because every row
					// configured here is newly inflated.
					holder.mTextView1.getPaint().setFakeBoldText(true);
				}

				// 处理第二个文字是否粗体
				if ("1".equals(pageItem.getText2Bold())) {
					holder.mTextView2.getPaint().setFakeBoldText(true);
				}

				// Each image gets its own listener, bound to this row's item, so both images act
				// the same way.
				holder.mImg_left.setOnClickListener(new MyOnClickListener(item));

				holder.mImg_right
						.setOnClickListener(new MyOnClickListener(item));
			}

		} else {
			// A reused row keeps whatever was bound when it was built.
			ListItemHolder holder = (ListItemHolder) rowView.getTag();
		}

		return rowView;
	}

	/**
	 * 加载图片
	 */
	private void loadImage(String url, final ImageView img) {
		// A non-null return is shown at once; otherwise the callback sets the image when the
		// loader delivers it.
		Drawable cacheImage = asyncImageLoader3.loadDrawable(url,
				new ImgLoadList.ImageCallback() {

					public void imageLoaded(Drawable imageDrawable) {
						img.setImageDrawable(imageDrawable);
					}
				});
		if (cacheImage != null) {
			img.setImageDrawable(cacheImage);
		}
	}

	/**
	 * Works like loadImage, but goes through asyncImageLoader1 so right-button images have their
	 * own loader.
	 */
	private void loadImage1(String url, final ImageView img) {
		Drawable cacheImage = asyncImageLoader1.loadDrawable(url,
				new ImgLoadList.ImageCallback() {

					public void imageLoaded(Drawable imageDrawable) {
						img.setImageDrawable(imageDrawable);
					}
				});
		if (cacheImage != null) {
			img.setImageDrawable(cacheImage);
		}
	}

	class ListItemHolder {

		ImageView mImg_left; // 左边icon
		ImageView mImg_right; // 右边icon
		TextView mTextView1;
		TextView mTextView2;
		TextView tv_hidden;
		LinearLayout lay_back;
	}

	/**
	 * Keeps the row's item so that a tap knows which page to open.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private SimplePageDynSearchListReturnVo item;

		public MyOnClickListener(SimplePageDynSearchListReturnVo item) {
			this.item = item;
		}

		public void onClick(View v) {
			// Only next page type "2" acts: goNextPage receives the item's template, its page id,
			// true and its content id. Types "0", "1", "3" and any other value do nothing here.
			if ("0".equals(item.getNextPageType())
					|| "1".equals(item.getNextPageType())) {
			} else if ("2".equals(item.getNextPageType())) {
				// 跳转到我们自己的模版
				goNextPage(item.getNextTemplate(), item.getNextPageID(), true,
						item.getContentId());
			} else if ("3".equals(item.getNextPageType())) {
			}
		}
	}
}
