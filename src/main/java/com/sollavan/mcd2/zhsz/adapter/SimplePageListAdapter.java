/*
 * Binds a flat list of SimplePageListItemVo rows, styled by a shared SimplePageListVo. getView
 * reuses or inflates a row and keeps its views in a tag holder. It then binds an optional icon and
 * two optional texts with the page's colours and sizes. When the page's background type is 3, the
 * row's own picture also becomes its background. A touch listener then brightens that background
 * while the row is pressed. The icon is capped at the page item height and scaled to fit inside
 * its bounds.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListVo;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

public class SimplePageListAdapter extends TempBaseAdapter{
	 class ListItemHolder 
	    {	
	    	/**
	    	 * Only the layout, image and two text views are looked up; mHidden stays null for
	    	 * every holder.
	    	 */
	    	LinearLayout mLinearLayout;
	    	ImageView mImageView;
	        TextView mTextView1;
	        TextView mTextView2;
	        TextView mHidden;
	    }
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
		/**
		 * Page-wide settings: row height, background type, and text colours and sizes.
		 */
		private SimplePageListVo pageItem;
	    private ArrayList<SimplePageListItemVo> itemList;
	    
	    public SimplePageListAdapter(Context context,SimplePageListVo pageItem,ArrayList<SimplePageListItemVo> itemList) 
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
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {  
	    	ListItemHolder mListHolder = null;
	    	
	    	if (convertView == null ) 
	    	{ 
	    		convertView = mInflater.inflate(R.layout.simplepage_listitem, null);   
	    		mListHolder = new ListItemHolder();
	    		
	    		mListHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.simplePageListItem_LinearLayout);
	    		mListHolder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageListItem_ImageView);
	    		mListHolder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView1);
	    		mListHolder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView2);
	    		
	    		convertView.setTag(mListHolder);
	    	}
	    	else 
	    	{
	    		mListHolder = (ListItemHolder) convertView.getTag();
	    	} 
	    		
	    	SimplePageListItemVo item = itemList.get(position);
	    	if (item != null) 
	    	{    
	    		//该布局未绑定mHidden，为空时跳过
	    		if(mListHolder.mHidden != null)
	    		{
	    			mListHolder.mHidden.setHeight(pageItem.getItemHeight());
	    		}
	        	if(pageItem.getListBKType()==3)
	        	{
	        		// Unlike the List2 adapter, the background is the item's own picture, the same
	        		// one shown in the icon below.
	        		Drawable drawable = getCachedDrawable(item.getPic()) ;
	        		mListHolder.mLinearLayout.setBackgroundDrawable(drawable);
	        		// A new listener is set on every bind. While the row is pressed it adds 50 to
	        		// each colour channel, and any other action restores the identity matrix.
	        		mListHolder.mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
	        			
	        			@Override
	        			public boolean onTouch(View v, MotionEvent event) {
	        				if(event.getAction() == MotionEvent.ACTION_DOWN)
	        				{
	        					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	        					v.setBackgroundDrawable(v.getBackground());
	        				}else{
	        					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
		        				v.setBackgroundDrawable(v.getBackground());
	        				}
	        				// Returning false leaves the event unconsumed, so list clicks still
	        				// fire.
	        				return false;
	        			}
	        		});
	        	}
        	
	        	if(item.getPic() == null)
	        	{
	        		mListHolder.mImageView.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		// Caps the icon at the row height, and FIT_CENTER keeps the picture's aspect
	        		// ratio inside that cap.
	        		mListHolder.mImageView.setMaxHeight(pageItem.getItemHeight());
	        		mListHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        		mListHolder.mImageView.setVisibility(View.VISIBLE);
	        		Drawable drawable = getCachedDrawable(item.getPic()) ;
	        		mListHolder.mImageView.setImageDrawable(drawable);
	        	}
	        	
	        	// "FF" plus the colour string after its first two characters; for example
	        	// "0x336699" becomes "FF336699", and the int cast gives opaque ARGB -13408615.
	        	long colorText1 = Long.parseLong("FF" +  pageItem.getText1Color().substring(2), 16);
	    		mListHolder.mTextView1.setTextColor((int)colorText1);
	    		mListHolder.mTextView1.setTextSize(pageItem.getText1Size());
	        	// A null text hides its view, but the colour and size above are still applied.
	        	if(item.getText1() == null)
	        	{
	        		mListHolder.mTextView1.setVisibility(View.GONE);
	        	}else
	        	{
	        		mListHolder.mTextView1.setVisibility(View.VISIBLE);
		        	mListHolder.mTextView1.setText(item.getText1());
	        	}
	        	
	        	long colorText2 = Long.parseLong("FF" +  pageItem.getText2Color().substring(2), 16);
	    		mListHolder.mTextView2.setTextColor((int)colorText2);
	    		mListHolder.mTextView2.setTextSize(pageItem.getText2Size());
	        	if(item.getText2() == null)
	        	{
	        		mListHolder.mTextView2.setVisibility(View.GONE);
	        	}else
	        	{
	        		mListHolder.mTextView2.setVisibility(View.VISIBLE);
	        		mListHolder.mTextView2.setText(item.getText2());
	        	}
			}
	    		
			// Padding of 8 px on each side is reapplied on every bind, even when the item is null.
			mListHolder.mTextView1.setPadding(8, 0, 8, 0);
			mListHolder.mTextView2.setPadding(8, 0, 8, 0);
	    	return convertView; 
	    }
}
