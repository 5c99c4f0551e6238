/*
 * Fills a grid with RemoteImgItem entries, each cell showing a remote picture and its description.
 * Cell sizes derive from half of the height and width given at construction. A bundled placeholder
 * picture is set before the remote URL is requested, and tapping a cell opens SimpleWebView with
 * type 3 and the entry's link.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.simplepage.SimpleWebView;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteImgItem;

import java.util.List;

public class GridDataAdapter extends BaseAdapter {
    private static final String TAG = "GridDataAdapter";

    private List<RemoteImgItem> items;
    private Context mContext;
    private int mHeight;
    private int mWidth;

    public GridDataAdapter(List<RemoteImgItem> list, int height, int width, Context cx) {
        this.items = list;
        mContext = cx;
        mHeight = height;
        mWidth = width;
    }

    public int getCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so views are looked up and the click listener is replaced on
            // every bind, which keeps the listener tied to the current entry.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
        }
        final RemoteImgItem item = items.get(position);
        Log.i(TAG, "item url:" + item.getImgUrl());

        RemoteImageView iv = (RemoteImageView) convertView.findViewById(R.id.image_iv);

        // 高度适配单双行
        iv.getLayoutParams().height = (mHeight / 2 - 65);
        iv.getLayoutParams().width = mWidth / 2 - 10;

        // Worked example with height 800 and width 480: the image view becomes 335 high and 230
        // wide. bp_w starts at 330 and bp_h at 230, and since 220 is below 330, bp_w drops to 220.
        int bp_w = (mHeight / 2 - 70);
        int bp_h = (mWidth / 2 - 10);
        // 根据窄边适配比例
        if ((bp_h - 10) < bp_w) {
            bp_w = bp_h - 10;
        }

        // The placeholder is decoded from resources again on every bind.
        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sys_ti);
        b = BitmapUitl.resize(b, bp_h, bp_w);
        iv.setImageDrawable(new BitmapDrawable(b));
        iv.setResize(bp_w, bp_h);

        TextView tv = (TextView) convertView.findViewById(R.id.text_tv);

        iv.setImageUrl(item.getImgUrl());
        tv.setText(item.getImgDesp());

        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(mContext, SimpleWebView.class);
                it.putExtra("type", 3);
                it.putExtra("url", item.getUrlLink());
                mContext.startActivity(it);
            }
        });

        return convertView;
    }

}
