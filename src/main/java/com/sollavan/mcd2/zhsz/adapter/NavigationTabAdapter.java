package com.sollavan.mcd2.zhsz.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.vo.navigation.NavigationTab2ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTabVo;
import com.sollavan.mcd2.zhsz.R;

/**
 * The cells of the tab grid: each tab's picture and text, in the bar's text size and colour.
 */
public class NavigationTabAdapter extends TempBaseAdapter {
	private final LayoutInflater mInflater;
	private final NavigationTabVo navItem;
	private final List<NavigationTab2ItemVo> itemList;

	public NavigationTabAdapter(Context context, NavigationTabVo navItem, List<NavigationTab2ItemVo> itemList) {
		mInflater = LayoutInflater.from(context);
		this.navItem = navItem;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.navigation_tabitem, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.navTabItem_ImageView);
		TextView text = (TextView) convertView.findViewById(R.id.navTabItem_TextView);
		NavigationTab2ItemVo item = itemList.get(position);
		if (item.getPic() == null) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setImageDrawable(getCachedDrawable(item.getPic()));
		}
		if (item.getText() == null) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(item.getText());
			text.setTextSize(navItem.getItemTextSize());
			text.setTextColor((int) Long.parseLong("FF" + navItem.getItemTextColor().substring(2), 16));
		}
		return convertView;
	}
}
