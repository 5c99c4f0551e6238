/*
 * Shows a two-level grouped list, where an item with fid 0 is a header and any other fid is a
 * child row under the nearest header above it. Headers are disabled and styled with the page's f*
 * settings. Children are enabled, indented and styled with the c* settings. The two row kinds use
 * separate view types, so padding set on a child never reaches a recycled header view. After
 * binding, getView scans back to the header above to find the row's place in its run of children.
 * From that it picks a top, middle, bottom or single background, giving each group a rounded-card
 * look.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListVo;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

public class SimplePagePicTextGroupListItemAdapter extends TempBaseAdapter{
	private SimplePagePicTextGroupListVo pageItem;
    private ArrayList<SimplePagePicTextGroupListItemVo> itemList;
    private LayoutInflater mInflater;
    /**
     * Scratch value reset on every getView call. It holds no state between rows.
     */
    private int subItemsCount = 0;
    /**
     * Returned for child rows (fid not 0), which isEnabled reports as clickable.
     */
    public final static int TYPE_CAN_SELECTAED = 0;
    /**
     * Returned for header rows (fid 0), which isEnabled reports as not clickable.
     */
    public final static int TYPE_CAN_NOT_SELECTED = 1;
    // color matrices for selected / not selected state
    public final float[] BT_SELECTED = {1.0F, 0.0F, 0.0F, 0.0F, 50.0F, 0.0F, 1.0F, 0.0F, 0.0F, 50.0F, 0.0F, 0.0F, 1.0F,
            0.0F, 50.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    public final float[] BT_NOT_SELECTED = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};

    public SimplePagePicTextGroupListItemAdapter(Context context,SimplePagePicTextGroupListVo pageItem,
        ArrayList<SimplePagePicTextGroupListItemVo> itemList) {
        // The inflater is taken from the context once. The context itself is not kept.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pageItem = pageItem;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return this.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.itemList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    @Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The row kind depends only on fid: 0 means header, anything else means child.
		if(itemList.get(position).getFid() == 0)
			return TYPE_CAN_NOT_SELECTED;
		else
			return TYPE_CAN_SELECTAED;
	}
	
	@Override
    public boolean isEnabled(int position) {
       // Headers cannot be selected or clicked. Only child rows respond.
       return getItemViewType(position)==TYPE_CAN_SELECTAED;
    }

    class ListItemHolder {
        LinearLayout mLinearLayout;
        TextView mHidden;
        ImageView mImageView;
        TextView mTextView1;
        TextView mTextView2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // When convert view is NULL, we need re-create it
        if (convertView == null) {
            // One layout serves both row kinds. They differ only in the padding, styling and
            // background applied below.
            convertView = mInflater.inflate(R.layout.simplepage_pictextgrouplistitem, null);
            holder = new ListItemHolder();
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.simplePagePicTextGroupListItem_LinearLayout);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePagePicTextGroupListItem_ImageView);
            holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePagePicTextGroupListItem_TextView1);
            holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePagePicTextGroupListItem_TextView2);
            holder.mHidden = (TextView) convertView.findViewById(R.id.simplePagePicTextGroupListItem_Hidden);
            // tag it back again
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        SimplePagePicTextGroupListItemVo item = this.itemList.get(position);
        if (item != null) {
        	// Headers take colours and sizes from pageItem's f* getters, and children from its c*
        	// getters. Item text and picture come from the item in both cases.
        	if(item.getFid() == 0){
        		//一级
        		holder.mHidden.setTextSize(pageItem.getfText1Size());
            	// Image
	            if (item.getPic() == null) {
	                holder.mImageView.setVisibility(ImageView.GONE);
	            } else {
	                holder.mImageView.setVisibility(ImageView.VISIBLE);
	                Drawable drawable = getCachedDrawable(item.getPic());
	                holder.mImageView.setImageDrawable(drawable);
	            }
	            // text1
	            int color1 = (int)Long.parseLong("FF"+ pageItem.getfText1Color().substring(2), 16);
	            holder.mTextView1.setTextColor(color1);
	            holder.mTextView1.setTextSize(pageItem.getfText1Size());
	            // Only null hides the text. An empty string keeps the view visible with no text.
	            if(item.getText1Content() == null){
	            	holder.mTextView1.setVisibility(TextView.GONE);
	            }else{
	            	holder.mTextView1.setVisibility(TextView.VISIBLE);
	            	holder.mTextView1.setText(item.getText1Content());
	            }
	            //text2
	            int color2 = (int)Long.parseLong("FF"+ pageItem.getfText2Color().substring(2), 16);
	            holder.mTextView2.setTextColor(color2);
	            holder.mTextView2.setTextSize(pageItem.getfText2Size());
	            if(item.getText2Content() == null){
	            	holder.mTextView2.setVisibility(TextView.GONE);
	            }else{
	            	holder.mTextView2.setVisibility(TextView.VISIBLE);
	            	holder.mTextView2.setText(item.getText2Content());
	            }
        	}else{
        		//二级
        		holder.mLinearLayout.setPadding(20, 0, 0, 0);
        		// For children the hidden view sets the row's height from the page's item height.
        		// Headers instead set its text size.
        		holder.mHidden.setHeight(pageItem.getItemHeight());
        		
        		// Image
	            if (item.getPic() == null) {
	                holder.mImageView.setVisibility(ImageView.GONE);
	            } else {
	                holder.mImageView.setVisibility(ImageView.VISIBLE);
	                Drawable drawable = getCachedDrawable(item.getPic());
	                holder.mImageView.setImageDrawable(drawable);
	            }
	            // text1
	            int color1 = (int)Long.parseLong("FF"+ pageItem.getcText1Color().substring(2), 16);
	            holder.mTextView1.setTextColor(color1);
	            holder.mTextView1.setTextSize(pageItem.getcText1Size());
	            if(item.getText1Content() == null){
	            	holder.mTextView1.setVisibility(TextView.GONE);
	            }else{
	            	holder.mTextView1.setVisibility(TextView.VISIBLE);
	            	holder.mTextView1.setText(item.getText1Content());
	            }
	            //text2
	            int color2 = (int)Long.parseLong("FF"+ pageItem.getcText2Color().substring(2), 16);
	            holder.mTextView2.setTextColor(color2);
	            holder.mTextView2.setTextSize(pageItem.getcText2Size());
	            if(item.getText2Content() == null){
	            	holder.mTextView2.setVisibility(TextView.GONE);
	            }else{
	            	holder.mTextView2.setVisibility(TextView.VISIBLE);
	            	holder.mTextView2.setText(item.getText2Content());
	            }
        	}
        }
        // Applied after binding to every row, using the base class's textPadding of 8 on both
        // sides.
        holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
        holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);
        
        // The run count is the number of second-level rows from the header above down to this
        // row. A first-level row has a count of 0.
        subItemsCount = 0;
        for(int i = position; i >= 0 && getItemViewType(i) != TYPE_CAN_NOT_SELECTED; i--){
        	subItemsCount++;
        }
        
        // Headers have a count of 0 and get no background here. For items [H, C, C, C], rows 1, 2
        // and 3 have counts 1, 2 and 3 and get top, middle and bottom. For [H, C, H], row 1 has
        // count 1 and a header after it, so it gets single.
        if(subItemsCount > 0){
	        // A child is last in its group when it is the final item or the next item is a header.
	        if((position+1) == itemList.size() || getItemViewType(position+1) == TYPE_CAN_NOT_SELECTED){
	        	if(subItemsCount == 1){
	        		//单独一个
	        		convertView.setBackgroundResource(R.drawable.list_item_single_bg);
	        	}else{
	        		convertView.setBackgroundResource(R.drawable.list_item_bottom_bg);
	        	}
	        }else{
	        	if(subItemsCount == 1){
	        		convertView.setBackgroundResource(R.drawable.list_item_top_bg);
	        	}else{
	        		convertView.setBackgroundResource(R.drawable.list_item_middle_bg);
	        	}
	        }
        }
        
        return convertView;
    }
}
