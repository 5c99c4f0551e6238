package com.sollavan.mcd2.zhsz.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageNineItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineVo;
import com.sollavan.mcd2.zhsz.R;

/**
 * The cells of the nine-cell grid: each item's picture and text.
 */
public class SimplePageNineAdapter extends TempBaseAdapter {
	private final LayoutInflater mInflater;
	private final ArrayList<SimplePageNineItemVo> itemList;

	public SimplePageNineAdapter(Context context, SimplePageNineVo pageItem, ArrayList<SimplePageNineItemVo> itemList) {
		mInflater = LayoutInflater.from(context);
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
			convertView = mInflater.inflate(R.layout.simplepage_nineitem, null);
		}
		SimplePageNineItemVo item = itemList.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.simplePageNineItem_ImageView);
		TextView text = (TextView) convertView.findViewById(R.id.simplePageNineItem_TextView);
		image.setImageDrawable(item.getPic() == null ? null : getCachedDrawable(item.getPic()));
		text.setText(item.getText());
		return convertView;
	}
}
