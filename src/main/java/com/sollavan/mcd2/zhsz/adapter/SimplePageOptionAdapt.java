/*
 * Builds the rows of a single-column option list from a list of SimplePageOption2ItemVo, with
 * list-wide styling taken from a SimplePageOption1ItemVo. Each row uses one of two layouts: the
 * two-text layout when both text fields are non-empty, and the single layout otherwise.
 * getItemViewType and getView test that condition the same way, so a recycled view always has the
 * right layout. A new view gets its background and row height once, when it is inflated. Every
 * call to getView then rebinds the picture, both texts, their colours, sizes and bold state,
 * because the view may have held another row before.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageOption1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOptionVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

/**
 * 简单选项模板ListView adapt
 *
 */
public class SimplePageOptionAdapt extends TempBaseAdapter{
	private LayoutInflater mInflater;
	private SimplePageOptionVo pageItem;
	/**
	 * Row data. Count, item lookup and view binding all index this list directly, so it must not
	 * be null.
	 */
	private ArrayList<SimplePageOption2ItemVo> itemList;
	/**
	 * List-wide settings read by getView: background type and picture, row height, and the maximum
	 * size of the left picture.
	 */
	private SimplePageOption1ItemVo optionItem1;

	/**
	 * Gets the inflater from the context once and keeps references to the given objects for the
	 * adapter's lifetime.
	 */
	public SimplePageOptionAdapt(Context context, SimplePageOptionVo pageItem,SimplePageOption1ItemVo optionItem1, ArrayList<SimplePageOption2ItemVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem = pageItem;
		this.itemList = itemList;
		this.optionItem1 = optionItem1;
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
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, so the ListView keeps separate
        // recycle pools for the two layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only when text1 and text2 are both non-null and non-empty. Null, "" or either
        // one missing gives 0.
        SimplePageOption2ItemVo item = this.itemList.get(position);
        return (item.getText1Content() != null && !item.getText1Content().equals("")
                && item.getText2Content() != null && !item.getText2Content().equals("")) ? 1 : 0;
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
        ListItemHolder holder;
        // When convert view is NULL, we need re-create it
        if (convertView == null) {
        	// This must stay identical to the test in getItemViewType. If it differed, a view of
        	// one layout could be recycled for a row of the other.
        	if(this.itemList.get(position).getText1Content() != null && !this.itemList.get(position).getText1Content().equals("")
        			&& this.itemList.get(position).getText2Content() != null && !this.itemList.get(position).getText2Content().equals("")){
        		convertView = mInflater.inflate(R.layout.simplepageoption_list_item2, null);
	        }else{
	        	convertView = mInflater.inflate(R.layout.simplepageoption_list_item, null);
	        }
            holder = new ListItemHolder();
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.simplePageListItem_LinearLayout);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageListItem_ImageView);
            holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView1);
            holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView2);

            // The background picture is applied only when the list background type is 3. It is set
            // on inflation only, because it is the same for every row.
            if ((optionItem1.getListBKType() == 3) && (optionItem1.getListItemBKPic() != null)) {
            	holder.mLinearLayout.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(
						optionItem1.getListItemBKPic()));
            }
            // AbsListView.LayoutParams with an explicit height makes every row optionItem1's row
            // height tall, whatever its content.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = optionItem1.getRowHeight();
            holder.mLinearLayout.setLayoutParams(lp);
            // tag it back again
            convertView.setTag(holder);
        } else {
            // The convert view is available, we can get item's view directly
        	holder = (ListItemHolder) convertView.getTag();
        }
        SimplePageOption2ItemVo item = this.itemList.get(position);
        // bind data
        if (item != null) {
        	//图片是否存在
	        if (!"".equals(item.getPic()) && !"null".equals(item.getPic()) && item.getPic() != null) {
	        	holder.mImageView.setVisibility(ImageView.VISIBLE);
	        	holder.mImageView.setAdjustViewBounds(true);
	        	// With adjustViewBounds on, the image scales within these caps and keeps its
	        	// aspect ratio.
	        	holder.mImageView.setMaxHeight(optionItem1.getLeftPicHeight());
	        	holder.mImageView.setMaxWidth(optionItem1.getLeftPicWidth());
	            Drawable drawable = getCachedDrawable(item.getPic());
	            holder.mImageView.setImageDrawable(drawable);
	        }else{
	        	holder.mImageView.setVisibility(ImageView.GONE);
	        }
            //text1
	        int color1 = (int)Long.parseLong("FF"+ item.getText1Color().substring(2), 16);
	        // The first two characters of the colour string are dropped and "FF" is put in front,
	        // so the alpha is always opaque. For example, a remainder of "336699" parses to
	        // 0xFF336699. The int cast then gives the negative ARGB value that setTextColor
	        // expects. A null colour or one shorter than two characters throws.
	        holder.mTextView1.setTextColor(color1);
	        holder.mTextView1.setTextSize(item.getText1Size());
	        // Bold is set in both branches because a recycled view may still be bold from another
	        // row. Only the string "1" means bold.
	        if("1".equals(item.getText1Bold())){
	        	holder.mTextView1.getPaint().setFakeBoldText(true);
	        }else{
	        	holder.mTextView1.getPaint().setFakeBoldText(false);
	        }
	        // A missing text is hidden with GONE rather than left blank, so the remaining text
	        // takes the row's space.
	        if(item.getText1Content() != null && !"".equals(item.getText1Content())){
	        	holder.mTextView1.setVisibility(TextView.VISIBLE);
	        	holder.mTextView1.setText(item.getText1Content());
	    	}else{
	    		holder.mTextView1.setVisibility(TextView.GONE);
	    	}
	        //text2
	        int color2 = (int)Long.parseLong("FF"+ item.getText2Color().substring(2), 16);
	        // Same colour derivation as text1, applied to text2's colour string.
	        holder.mTextView2.setTextColor(color2);
	        holder.mTextView2.setTextSize(item.getText2Size());
	        if("1".equals(item.getText2Bold())){
	        	holder.mTextView2.getPaint().setFakeBoldText(true);
	        }else{
	        	holder.mTextView2.getPaint().setFakeBoldText(false);
	        }
	        if(item.getText2Content() != null && !"".equals(item.getText2Content())){
	        	holder.mTextView2.setVisibility(TextView.VISIBLE);
	        	// Line breaks are removed from text2 before display, so it is shown as one run of
	        	// text.
	        	holder.mTextView2.setText(item.getText2Content().replace("\n", ""));
	    	}else{
	    		holder.mTextView2.setVisibility(TextView.GONE);
	    	}
        }
        return convertView;
    }
}
