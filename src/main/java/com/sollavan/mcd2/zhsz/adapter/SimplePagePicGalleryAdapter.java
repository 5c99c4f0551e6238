/*
 * Supplies a Gallery with one image per SimplePagePicGalleryItemVo. The bitmap for each item is
 * looked up through the application by the item's picture name. No views are recycled: every call
 * to getView builds a fresh ImageView and ignores convertView.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.util.ArrayList;

/**
 * 图片画廊模板Gallery adapt
 *
 */
public class SimplePagePicGalleryAdapter extends TempBaseAdapter{
	private SimplePagePicGalleryVo pageItem;
	private Context context;
	/**
	 * Source of count, items and views. Positions index this list directly.
	 */
	private ArrayList<SimplePagePicGalleryItemVo> itemList;

	public SimplePagePicGalleryAdapter(Context context, SimplePagePicGalleryVo pageItem, ArrayList<SimplePagePicGalleryItemVo> itemList) {
		this.pageItem = pageItem;
		this.itemList = itemList;
		this.context = context;
	}
    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    class ListItemHolder {
        LinearLayout mLinearLayout;
        ImageView mImageView;
        TextView mTextView1;
        TextView mTextView2;
        TextView mHidden;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	SimplePagePicGalleryItemVo item = this.itemList.get(position);
    	// A new ImageView is created on each call, even when convertView is offered.
    	ImageView imageView = new ImageView(context); 
    	// When the item has no picture, an empty ImageView without Gallery layout params is
    	// returned.
    	if(item.getPic() != null){
	        Bitmap bm = HQCHApplication.getInstance().findBitmap(item.getPic());
	        imageView.setImageBitmap(bm);
	        // FIT_START scales the bitmap to fit and aligns it to the top-left, while the view
	        // fills the gallery's width.
	        imageView.setScaleType(ImageView.ScaleType.FIT_START); 
	        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
    	}
        return imageView;
    }
}
