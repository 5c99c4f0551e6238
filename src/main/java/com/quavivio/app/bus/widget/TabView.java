/*
 * Inflates a tab item layout into this LinearLayout and exposes setters for its label, an icon and
 * a hint marker. The layout and view ids are looked up by name through ResUtil, so each
 * constructor runs init before any setter can be used.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.app.bus.util.ResUtil;

public class TabView extends LinearLayout {
    private TextView text;
    private ImageView image;
    private ImageView image2;

    private LayoutInflater mInflater;

    public TabView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public TabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the children directly, which is why findViewById
     * works right after; all three lookups assume the layout defines those ids.
     */
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(ResUtil.getInstance(context).layout("cx_tab_item_layout"), this);
        text = (TextView) findViewById(ResUtil.getInstance(context).id("cx_text"));
        image = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_image"));
        image2 = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_image2"));
    }

    /**
     * The hint counts as shown only when it is VISIBLE; hideHint uses GONE, so a hidden hint also
     * takes no space.
     */
    public boolean isHintShow() {
        return image.getVisibility() == View.VISIBLE;
    }

    public void showHint() {
        image.setVisibility(View.VISIBLE);
    }

    public void hideHint() {
        image.setVisibility(View.GONE);
    }

    public void setText(String str) {
        text.setText(str);
    }

    /**
     * The icon is set as the view's background rather than its image content, so it stretches to
     * fill the view's bounds.
     */
    public void setIcon(int res) {
        image2.setBackgroundResource(res);
    }
}
