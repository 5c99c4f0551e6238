/*
 * Renders a grouped list in which rows with fid 0 act as headers and all other rows are selectable
 * children. Headers and children are reported as two view types, so the ListView recycles each
 * kind only into the same kind. Headers are styled with the page's f* colours and sizes. Children
 * use the c* values, get an indent, and get a fixed spacer height. After binding, getView scans
 * backward to find the row's place within its group. It then scans the next row to choose a top,
 * middle, bottom or single background, which gives each run of children a grouped look.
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

import com.sollavan.mcd.vo.simplepage.SimplePageGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListVo;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

public class SimplePageGroupListItemAdapter extends TempBaseAdapter{
	 /**
	  * mHidden acts as a sizing view. Header rows set its text size and child rows set its height,
	  * which controls how tall each kind of row is.
	  */
	 class ListItemHolder 
	    {	
	    	LinearLayout mLinearLayout;
	    	ImageView mImageView;
	        TextView mTextView1;
	        TextView mTextView2;
	        TextView mHidden;
	    }
	 /**
	  * Returned for header rows (fid 0). isEnabled turns these rows off, and the backward scan in
	  * getView stops at them.
	  */
	 public static final int TYPE_CAN_NOT_SELECTED = 1;
	 public static final int TYPE_CAN_SELECTAED = 0;
	 /**
	  * Shared across calls but reset at the start of each background calculation, so no value
	  * carries from one getView call to the next.
	  */
	 private int subItemsCount = 0;
	//按下时提亮的颜色矩阵
 	public final float[] BT_SELECTED = new float[] {
		     1,0,0,0,50,
		     0,1,0,0,50,
		     0,0,1,0,50,
		     0,0,0,1,0 };
		    //恢复原色的颜色矩阵
 	public final float[] BT_NOT_SELECTED = new float[] {
		     1,0,0,0,0,
		     0,1,0,0,0,
		     0,0,1,0,0,
		     0,0,0,1,0 };
		     
	    private LayoutInflater mInflater; 
		private SimplePageGroupListVo pageItem;
	    private ArrayList<SimplePageGroupListItemVo> itemList;
	    
	    public SimplePageGroupListItemAdapter(Context context,SimplePageGroupListVo pageItem,ArrayList<SimplePageGroupListItemVo> itemList) 
	    {   
	    	mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    	this.pageItem = pageItem;
	    	this.itemList = itemList;
	    }

	    public int getCount() {   
	        return itemList.size();   
	    }  
	    
	    public Object getItem(int position) {  
			return itemList.get(position);
	    }

	    public long getItemId(int position) 
	    {   
	        // Every row reports id 0, so ids cannot tell rows apart.
	        return 0;   
	    }  
	    //得到item的类型
	    @Override
	    public int getViewTypeCount() {
	    	// Two pools keep header and child views apart. Padding and backgrounds set only on
	    	// children therefore never show up on a recycled header.
	    	return 2;
	    }
	    @Override
	    public int getItemViewType(int position) {
	    	// Looks up the item on each call, so a null entry in itemList throws here even though
	    	// getView checks for null.
	    	return (itemList.get(position).getFid()==0)? TYPE_CAN_NOT_SELECTED: TYPE_CAN_SELECTAED;
	    }
	    
	    @Override
	    public boolean isEnabled(int position) {
	    	// Header rows cannot be clicked or selected; only children can.
	    	return getItemViewType(position) != TYPE_CAN_NOT_SELECTED;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {  
	    	ListItemHolder mListHolder = null;
	    	
	    	if (convertView == null ) 
	    	{ 
	    		convertView = mInflater.inflate(R.layout.simplepage_grouplistitem, null);   
	    		mListHolder = new ListItemHolder();
	    		
	    		mListHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.simplePageGroupListItem_LinearLayout);
	    		mListHolder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageGroupListItem_ImageView);
	    		mListHolder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageGroupListItem_TextView1);
	    		mListHolder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageGroupListItem_TextView2);
	    		mListHolder.mHidden = (TextView) convertView.findViewById(R.id.simplePageGroupListItem_Hidden);
	    		
	    		convertView.setTag(mListHolder);
	    	}
	    	else 
	    	{
	    		mListHolder = (ListItemHolder) convertView.getTag();
	    	} 
	    		
	    	SimplePageGroupListItemVo item = itemList.get(position);
	    	if (item != null) 
	    	{    
	    		// Header row: text colour and size come from the page's f* fields.
	    		if(item.getFid()==0)
	        	{
	    			// Gives the spacer the header text size so the header's height follows that
	    			// font.
	    			mListHolder.mHidden.setTextSize(pageItem.getfText1Size());
	            	if(item.getPic() == null)
	            	{
	            		mListHolder.mImageView.setVisibility(View.GONE);
	            	}
	            	else
	            	{
	            		mListHolder.mImageView.setVisibility(View.VISIBLE);
	            		Drawable drawable = getCachedDrawable(item.getPic()) ;
	            		mListHolder.mImageView.setImageDrawable(drawable);
	            	}
	            	
	            	// "FF" plus the colour string after its first two characters; for example
	            	// "0x336699" becomes "FF336699", and the int cast gives opaque ARGB -13408615.
	            	long colorText1 = Long.parseLong("FF" +  pageItem.getfText1Color().substring(2), 16);
	        		mListHolder.mTextView1.setTextColor((int)colorText1);
	        		mListHolder.mTextView1.setTextSize(pageItem.getfText1Size());
	            	if(item.getText1Content() == null)
	            	{
	            		mListHolder.mTextView1.setVisibility(View.GONE);
	            	}else
	            	{
	            		mListHolder.mTextView1.setVisibility(View.VISIBLE);
	    	        	mListHolder.mTextView1.setText(item.getText1Content());
	            	}
	            	
	            	long colorText2 = Long.parseLong("FF" +  pageItem.getfText2Color().substring(2), 16);
	        		mListHolder.mTextView2.setTextColor((int)colorText2);
	        		mListHolder.mTextView2.setTextSize(pageItem.getfText2Size());
	            	if(item.getText2Content() == null)
	            	{
	            		mListHolder.mTextView2.setVisibility(View.GONE);
	            	}else
	            	{
	            		mListHolder.mTextView2.setVisibility(View.VISIBLE);
	            		mListHolder.mTextView2.setText(item.getText2Content());
	            	}
	            	
				}else{
					// Children are indented 20 px on the left. Headers never receive this padding
					// because they are recycled in their own pool.
					mListHolder.mLinearLayout.setPadding(20, 0, 0, 0);
					// Child rows get a fixed height from the page settings, applied through the
					// spacer.
					mListHolder.mHidden.setHeight(pageItem.getItemHeight());
					
	            	if(item.getPic() == null)
	            	{
	            		mListHolder.mImageView.setVisibility(View.GONE);
	            	}
	            	else
	            	{
	            		mListHolder.mImageView.setVisibility(View.VISIBLE);
	            		Drawable drawable = getCachedDrawable(item.getPic()) ;
	            		mListHolder.mImageView.setImageDrawable(drawable);
	            	}
	            	
	            	// Child row: colours and sizes come from the page's c* fields instead of f*.
	            	long colorText1 = Long.parseLong("FF" +  pageItem.getcText1Color().substring(2), 16);
	        		mListHolder.mTextView1.setTextColor((int)colorText1);
	        		mListHolder.mTextView1.setTextSize(pageItem.getcText1Size());
	            	if(item.getText1Content() == null)
	            	{
	            		mListHolder.mTextView1.setVisibility(View.GONE);
	            	}else
	            	{
	            		mListHolder.mTextView1.setVisibility(View.VISIBLE);
	    	        	mListHolder.mTextView1.setText(item.getText1Content());
	            	}
	            	
	            	long colorText2 = Long.parseLong("FF" +  pageItem.getcText2Color().substring(2), 16);
	        		mListHolder.mTextView2.setTextColor((int)colorText2);
	        		mListHolder.mTextView2.setTextSize(pageItem.getcText2Size());
	            	if(item.getText2Content() == null)
	            	{
	            		mListHolder.mTextView2.setVisibility(View.GONE);
	            	}else
	            	{
	            		mListHolder.mTextView2.setVisibility(View.VISIBLE);
	            		mListHolder.mTextView2.setText(item.getText2Content());
	            	}
				}
			}
	    		
			// Padding of 8 px on each side is reapplied on every bind, for headers and children
			// alike.
			mListHolder.mTextView1.setPadding(8, 0, 8, 0);
			mListHolder.mTextView2.setPadding(8, 0, 8, 0);
			// subItemsCount is worked out from the list for this position. It is the 1-based index
			// of this row among the child rows since the most recent header, or 0 for a header.
			subItemsCount = 0;
			// Example with types [header, child, child, child, header, child]. At position 2 the
			// scan counts positions 2 and 1, stops at the header at 0, and gives 2. At position 3
			// it gives 3. At position 5 it gives 1.
			for (int i = position; i >= 0 && getItemViewType(i) != TYPE_CAN_NOT_SELECTED; i--) {
				subItemsCount++;
			}
			// Headers (count 0) keep the background from their own layout.
			if (subItemsCount > 0) {
				// The size check comes first so position + 1 is never looked up past the end of
				// the list.
				if ((position + 1) == itemList.size()
						|| getItemViewType(position + 1) == TYPE_CAN_NOT_SELECTED) {
					// Continuing the example: position 5 is last with count 1, so it gets the
					// single background. Position 3 is followed by a header, so it gets the bottom
					// background. Position 1 has count 1 and a child after it, so it gets the top
					// background. Position 2 gets the middle background.
					if (subItemsCount == 1) {
						convertView.setBackgroundResource(R.drawable.list_item_single_bg);
					} else {
						convertView.setBackgroundResource(R.drawable.list_item_bottom_bg);
					}
				} else {
					if (subItemsCount == 1) {
						convertView.setBackgroundResource(R.drawable.list_item_top_bg);
					} else {
						convertView.setBackgroundResource(R.drawable.list_item_middle_bg);
					}
				}
			}

	    	return convertView; 
	    }
}
