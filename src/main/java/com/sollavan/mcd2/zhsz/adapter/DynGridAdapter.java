/*
 * Binds each entry of a dynamic grid to a cell that shows a remote image and an optional caption.
 * The cell layout is inflated only when no recycled view is offered, and its views are kept in a
 * ViewHolder tag so later binds skip the lookups. Page-wide settings from mPageItem (row height,
 * caption size and caption color) apply to every cell, while the picture and caption come from the
 * list entry at the bound position.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.simplepage.SimplePageDynGridItem;
import com.sollavan.mcd.vo.simplepage.SimplePageDynGridVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd2.zhsz.R;

import java.util.List;

/**
 * @ClassName: DynGridAdapter
 * @Description:简富页 动态网格 Adapter
 */
public class DynGridAdapter extends ListAdapter<SimplePageDynGridItem> {

    private static final String TAG = "DynGridAdapter";

    /**
     * Page-wide settings shared by every cell; every bind reads them, so this must not be null.
     */
    private SimplePageDynGridVo mPageItem;

    public DynGridAdapter(Context context, List<SimplePageDynGridItem> list,
            SimplePageDynGridVo pageItem) {
        super(context);
        mList = list;
        mPageItem = pageItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simplepage1_grid_item, null);
            holder = new ViewHolder();
            holder.iv = (RemoteImageView) convertView.findViewById(R.id.image_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.text_01);
            // Keeps the caption visibility the layout declares, so an empty caption goes back to
            // that default instead of being forced to VISIBLE or GONE.
            holder.tvVisibility = holder.tv.getVisibility();
            // 设置行的高度
            if (mPageItem.getRowHeight() > 0) {
                // Set only on a fresh inflate, since recycled cells already carry it; a zero or
                // negative row height leaves the layout's own height.
                View rl = convertView.findViewById(R.id.item_height);
                rl.getLayoutParams().height = mPageItem.getRowHeight();
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimplePageDynGridItem item = mList.get(position);
        holder.tv.setTextSize(mPageItem.getTextSize());
        holder.tv.setTextColor(ColorConvertor.convertColor(mPageItem.getTextColor()));
        // 设置图片下文字
        Log.i(TAG, "text=" + item.getText());
        if (item.getText() != null && !item.getText().equals("")) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(item.getText());
        } else {
            holder.tv.setText("");
            holder.tv.setVisibility(holder.tvVisibility);
        }
        // 设置图片：优先本地路径，否则使用Url
        String path = item.getPicPath();
        // Any non-null local path wins, even an empty one; only a null path falls back to the
        // picture URL.
        if (path != null) {
            holder.iv.setImageFromLocal(path);
        } else {
            holder.iv.setImageUrl(item.getPicURL());
        }
        return convertView;
    }

    static class ViewHolder {
        RemoteImageView iv = null;
        TextView tv = null;
        int tvVisibility = View.VISIBLE;
    }
}
