/*
 * Binds each entry of a dynamic list to a row with an icon and two text lines. Rows are inflated
 * only when no recycled view is offered, and they cache their views in a ViewHolder tag. On every
 * bind, the text size and color of each line and the icon size come from the page-wide mPageItem,
 * while the texts and the picture come from the entry at the position.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.simplepage.SimplePageDynListItem;
import com.sollavan.mcd.vo.simplepage.SimplePageDynListVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd2.zhsz.R;

import java.util.List;

/**
 * @ClassName: DynListAdapter
 * @Description:简富页 动态列表 Adapter
 */
public class DynListAdapter extends ListAdapter<SimplePageDynListItem> {

    /**
     * Page-wide styling shared by all rows; every bind dereferences it.
     */
    private SimplePageDynListVo mPageItem;

    public DynListAdapter(Context context, List<SimplePageDynListItem> list,
            SimplePageDynListVo pageItem) {
        super(context);
        mContext = context;
        mList = list;
        mPageItem = pageItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.simplepage1_list_item, null);
            holder = new ViewHolder();
            holder.iv = (RemoteImageView) convertView.findViewById(R.id.image_iv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.text_01);
            holder.tv2 = (TextView) convertView.findViewById(R.id.text_02);
            convertView.setTag(holder);
            // 设置内部文字与图片的高度
            if (mPageItem.getRowHeight() > 0) {
                // Applied only at inflate time because recycled rows keep it; a zero or negative
                // value leaves the layout height.
                View rl = convertView.findViewById(R.id.item_height);
                rl.getLayoutParams().height = mPageItem.getRowHeight();
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text line is hidden (GONE) when its text is null or empty, so a row with one text
        // collapses to that line. Both states are set on every bind because a recycled row may
        // carry the other one.
        SimplePageDynListItem item = mList.get(position);

        // 设置文字是否显示
        if (item.getText1() == null || item.getText1().equals("")) {
            holder.tv1.setVisibility(View.GONE);
        } else {
            holder.tv1.setVisibility(View.VISIBLE);
        }
        if (item.getText2() == null || item.getText2().equals("")) {
            holder.tv2.setVisibility(View.GONE);
        } else {
            holder.tv2.setVisibility(View.VISIBLE);
        }
        holder.tv1.setTextSize(mPageItem.getText1Size());
        holder.tv1.setTextColor(ColorConvertor.convertColor(mPageItem
                .getText1Color()));
        holder.tv1.setText(item.getText1());

        holder.tv2.setTextSize(mPageItem.getText2Size());
        holder.tv2.setTextColor(ColorConvertor.convertColor(mPageItem
                .getText2Color()));
        holder.tv2.setText(item.getText2());

        String path = item.getPicPath();
        // Icon size is reset on every bind from the page settings so that recycled rows match; -1
        // or -2 here would act as MATCH_PARENT or WRAP_CONTENT.
        holder.iv.getLayoutParams().height = mPageItem.getIconHeight();
        holder.iv.getLayoutParams().width = mPageItem.getIconWidth();

        // A non-null path, even an empty one, is loaded from local storage; only null falls back
        // to the URL.
        if (path != null) {
            holder.iv.setImageFromLocal(path);
        } else {
            holder.iv.setImageUrl(item.getPicURL());
        }

        return convertView;
    }

    /**
     * @ClassName: ViewHolder
     * @Description:列表项视图缓存
     */
    static class ViewHolder {
        RemoteImageView iv = null;
        TextView tv1 = null;
        TextView tv2 = null;
    }
}
