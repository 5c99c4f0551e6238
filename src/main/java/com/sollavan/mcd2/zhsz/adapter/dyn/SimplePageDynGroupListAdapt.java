/*
 * Builds rows for a grouped list from a list of maps, with every row styled from one
 * SimplePageDynGroupListVo. The "fid" entry picks the row kind: "0" makes a section header filled
 * from "groupHeaderLeftPicURL" and "groupName", and "1" makes a child row filled from the
 * SimplePageDynGroupListReturnCVo under "child". Sizes, colours, bold flags and backgrounds come
 * from the page settings object. Images come through one ImgLoadList, either at once from what
 * loadDrawable returns or later through its callback.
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
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListReturnCVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.adapter.TempBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView适配器
 */
public class SimplePageDynGroupListAdapt extends TempBaseAdapter {
	/* 定义Adapter类的一些属性 */
	private LayoutInflater mInflater;

	/**
	 * Looked up by position before inflating; a view found here is returned as is, without
	 * restyling.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	private SimplePageDynGroupListVo pageItem;

	/**
	 * One loader serves both the left and right images of every row.
	 */
	private ImgLoadList asyncImageLoader3 = new ImgLoadList();

	List<Map<String, Object>> mData;

	public SimplePageDynGroupListAdapt(Context context,
			SimplePageDynGroupListVo pageItem,
			List<Map<String, Object>> results) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.pageItem = pageItem;
		this.mData = results;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not used; unless viewMap has the position, each call inflates and fills a
		// new row.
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
			
			// A null map, or a "fid" that is neither "0" nor "1", leaves the inflated layout with
			// no data bound.
			Map<?, ?> itemMap = mData.get(position);

			if (itemMap != null) {

				// 处理标示
				if ("0".equals(itemMap.get("fid"))) {// 处理表头部分
					// 如果是结群的标示
					// 处理表头背景
					switch (pageItem.getSectionHeaderBGType()) {
					// Colour 0 is fully transparent. Values other than 0, 1 and 2 keep the
					// layout's own background.
					case 0:
						// 0，无
						holder.lay_back.setBackgroundColor(0);
						break;
					// The first two characters are dropped and FF is put in front, so alpha is
					// always full. Long.parseLong is used because values from 0x80000000 up
					// overflow int. Example: "0x336699" becomes "FF336699", which is 4281558681,
					// and the int cast gives the opaque ARGB colour 0xFF336699.
					case 1:
						// 1，背景色
						int bgColor = (int) Long.parseLong("FF"
								+ pageItem.getSectionHeaderBGColor().substring(2), 16);
						holder.lay_back.setBackgroundColor(bgColor);
						break;
					// The picture setting goes through generateFilePath and is read from that
					// local path; createFromPath returns null if the file cannot be decoded, which
					// leaves no background.
					case 2:
						// 2，背景图片
						String pathString = generateFilePath(pageItem
								.getSectionHeaderBGPic());
						Drawable drawable = Drawable.createFromPath(pathString);
						holder.lay_back.setBackgroundDrawable(drawable);
						break;
					}

					// 设置图片
					loadImage(itemMap.get("groupHeaderLeftPicURL").toString(),
							holder.mImg_left);

					// 设置图片大小
					holder.mImg_left.getLayoutParams().width = pageItem
							.getSectionHeaderLeftPicWidth();

					// The sizes are written into the layout params created by the inflater, before
					// the row is laid out.
					holder.mImg_left.getLayoutParams().height = pageItem
							.getSectionHeaderLeftPicHeight();

					// 给中间的隐藏的TextView设置高度
					holder.tv_hidden.setHeight(pageItem.getSectionHeaderHeight());

					// 设置第一行文字
					holder.mTextView1.setText(itemMap.get("groupName")
							.toString());

					// 设置文字大小
					holder.mTextView1.setTextSize(pageItem
							.getSectionHeaderTextSize());

					// 设置文字颜色
					int color = (int) Long.parseLong("FF"
							+ pageItem.getSectionHeaderTextColor().substring(2), 16);
					// Uses the same FF-alpha conversion as the background colour.
					holder.mTextView1.setTextColor(color);

					// 右边按钮和第二行文字隐藏掉
					holder.mImg_right.setVisibility(View.GONE);
					// Header rows show only the left picture and one line of text.
					holder.mTextView2.setVisibility(View.GONE);

					// 设置是否粗体
					if ("1".equals(pageItem.getSectionHeaderTextBold())) {
						// Bold is only ever switched on; that is enough because each row
						// configured here is freshly inflated.
						holder.mTextView1.getPaint().setFakeBoldText(true);
					}

				} else if ("1".equals(itemMap.get("fid"))) {
					// 处理第二个控件的部分
					SimplePageDynGroupListReturnCVo childVo = (SimplePageDynGroupListReturnCVo) itemMap
							.get("child");

					// 给中间的隐藏的TextView设置高度
					holder.tv_hidden.setHeight(pageItem.getRowHeight());

					// 处理背景控件
					switch (pageItem.getRowBGType()) {
					// Child rows use the row background settings, with the same three cases as the
					// header.
					case 0:
						// 0，无
						holder.lay_back.setBackgroundColor(0);
						break;
					case 1:
						// 1，背景色
						int bgColor = (int) Long.parseLong("FF"
								+ pageItem.getRowBGColor().substring(2), 16);
						holder.lay_back.setBackgroundColor(bgColor);
						break;
					case 2:
						// 2，背景图片
						String pathString = generateFilePath(pageItem
								.getRowBGPic());

						Drawable drawable = Drawable.createFromPath(pathString);

						holder.lay_back.setBackgroundDrawable(drawable);
						break;
					}

					// 设置图片
					loadImage(childVo.getLeftPicURL(), holder.mImg_left);

					// 设置图片
					loadImage(childVo.getRightButtonRightButtonPicURL(),
							holder.mImg_right);

					// 设置图片大小
					holder.mImg_left.getLayoutParams().width = pageItem
							.getLeftIconWidth();

					holder.mImg_left.getLayoutParams().height = pageItem
							.getLeftIconHeight();

					// The right button size is set only for child rows, since header rows hide it.
					holder.mImg_right.getLayoutParams().width = pageItem
							.getRightButtonWidth();

					holder.mImg_right.getLayoutParams().height = pageItem
							.getRightButtonHeight();

					// 设置第一行文字
					holder.mTextView1.setText(childVo.getText1());

					// 设置第第二行文字
					holder.mTextView2.setText(childVo.getText2());

					// 设置文字大小
					holder.mTextView1.setTextSize(pageItem.getText1Size());

					holder.mTextView2.setTextSize(pageItem.getText2Size());

					// 设置文字颜色

					int color = (int) Long.parseLong("FF"
							+ pageItem.getText1Color().substring(2), 16);
					holder.mTextView1.setTextColor(color);

					// Uses the same FF-alpha conversion for the second line's colour.
					color = (int) Long.parseLong("FF"
							+ pageItem.getText2Color().substring(2), 16);
					holder.mTextView2.setTextColor(color);

					// 处理第一个文字是否粗体
					if ("1".equals(pageItem.getText1Bold())) {
						holder.mTextView1.getPaint().setFakeBoldText(true);
					}

					// 处理第二个文字是否粗体
					if ("1".equals(pageItem.getText2Bold())) {
						holder.mTextView2.getPaint().setFakeBoldText(true);
					}
				}
			}

		} else {
			// A reused row keeps the content and styling it was built with; nothing is rebound
			// here.
			ListItemHolder holder = (ListItemHolder) rowView.getTag();
		}

		return rowView;
	}

	/**
	 * 加载图片
	 */
	private void loadImage(String url, final ImageView img) {
		// A drawable returned by loadDrawable is shown at once; otherwise the callback sets
		// whatever the loader delivers later. img is final so that the anonymous callback can
		// capture it.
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
	 * Holds the child views, found once by id, so they can be reached through the row's tag.
	 */
	class ListItemHolder {

		ImageView mImg_left; // 左边icon
		ImageView mImg_right; // 右边icon
		TextView mTextView1;
		TextView mTextView2;
		/**
		 * Its height sets the row height: the section header height for headers, the row height
		 * for children.
		 */
		TextView tv_hidden;
		LinearLayout lay_back;
	}
}
