/*
 * Binds a flat list of SimplePageList2ItemVo rows, styled by one shared SimplePageList2Vo. Each
 * call to getView reuses or inflates a row and caches its child views in a tag holder. It sets the
 * spacer height from the page, then binds an optional icon and two optional texts. When the page's
 * list background type is 3, each bound row gets the page's item background picture. It also gets
 * a touch listener that brightens that background while a finger is down, using the colour
 * matrices.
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

import com.sollavan.mcd.vo.simplepage.SimplePageList2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2Vo;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

public class SimplePageList2Adapter extends TempBaseAdapter{
	 class ListItemHolder 
	    {	
	    	/**
	    	 * Looked up once at inflation and kept through setTag; mHidden is the spacer whose
	    	 * height sets the row height.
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
		 * Page-wide settings: row height, background type and picture, and text colours and sizes.
		 */
		private SimplePageList2Vo pageItem;
	    private ArrayList<SimplePageList2ItemVo> itemList;
	    public SimplePageList2Adapter(Context context,SimplePageList2Vo pageItem,ArrayList<SimplePageList2ItemVo> itemList) 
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
	    		// Inflated with a null parent, so the row's size comes from its own views, mainly
	    		// the mHidden spacer.
	    		convertView = mInflater.inflate(R.layout.simplepage_list2item, null);   
	    		mListHolder = new ListItemHolder();
	    		
	    		mListHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.simplePageList2Item_LinearLayout);
	    		mListHolder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageList2Item_ImageView);
	    		mListHolder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageList2Item_TextView1);
	    		mListHolder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageList2Item_TextView2);
	    		mListHolder.mHidden = (TextView) convertView.findViewById(R.id.simplePageList2Item_Hidden);
	    		
	    		convertView.setTag(mListHolder);
	    	}
	    	else 
	    	{
	    		mListHolder = (ListItemHolder) convertView.getTag();
	    	} 
	    		
	    	SimplePageList2ItemVo item = itemList.get(position);
	    	if (item != null) 
	    	{    
	    		// The spacer takes the page item height on every bind, so recycled rows always
	    		// match the current setting.
	    		mListHolder.mHidden.setHeight(pageItem.getItemHeight());
	        	// Only background type 3 sets a background or touch listener. With other types, a
	        	// row keeps whatever its layout gives it.
	        	if(pageItem.getListBKType()==3)
	        	{
	 	
	        		// The picture comes from the page, so every row shows the same background.
	        		Drawable drawable = getCachedDrawable(pageItem.getListItemBKPic()) ;
	        		mListHolder.mLinearLayout.setBackgroundDrawable(drawable);
	        		// A new listener is attached on every bind and replaces the one from the row's
	        		// previous use.
	        		mListHolder.mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
	        			
	        			@Override
	        			public boolean onTouch(View v, MotionEvent event) {
	        				// ACTION_DOWN applies BT_SELECTED, which adds 50 to red, green and
	        				// blue. Every other action, including move, up and cancel, applies the
	        				// identity matrix to restore the colours.
	        				if(event.getAction() == MotionEvent.ACTION_DOWN)
	        				{
	        					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	        					// Reassigns the same drawable so the view picks up the filter just
	        					// set on it.
	        					v.setBackgroundDrawable(v.getBackground());
	        				}else{
	        					v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
		        				v.setBackgroundDrawable(v.getBackground());
	        				}
	        				// Returning false leaves the event unconsumed, so the list still
	        				// handles clicks and long presses.
	        				return false;
	        			}
	        		});
	        	}
	        	
	        	// The icon is hidden when the item has no picture.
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
	        	long colorText1 = Long.parseLong("FF" +  pageItem.getText1Color().substring(2), 16);
	    		mListHolder.mTextView1.setTextColor((int)colorText1);
	    		mListHolder.mTextView1.setTextSize(pageItem.getText1Size());
	        	// Colour and size are set before the null check, so a hidden text view still
	        	// receives them.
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
	    		
			// Padding of 8 px on each side is reapplied on every bind, even for a null item.
			mListHolder.mTextView1.setPadding(8, 0, 8, 0);
			mListHolder.mTextView2.setPadding(8, 0, 8, 0);

	    	return convertView; 
	    }
}
