/*
 * Binds gallery rows for a ListView, one row per SimplePageGalleryListItem2Vo, using styling
 * shared by the whole page from a SimplePageGalleryListVo. getView inflates a row only when no
 * recycled view is given. It caches the child views in a ListItemHolder stored as the row's tag.
 * On every call it rebinds the main picture, the two texts and the "more" icon from the item at
 * that position. Each of these views is hidden when its value is null. Text colours and sizes come
 * from the page object, so every row shares them.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItem2Vo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

/**
 * Extends TempBaseAdapter, which supplies getCachedDrawable; every picture in this adapter is
 * resolved through it.
 */
public class SimplePageGalleryListItem2Adapter extends TempBaseAdapter{
	
	//电子相册ITEM项
    class ListItemHolder 
    {	
    	/**
    	 * Filled once when a row is inflated and kept on the row through setTag, so recycled rows
    	 * skip the findViewById lookups.
    	 */
    	RelativeLayout mRelativeLayout;
    	ImageView mImageView;
        TextView mTextView1;
        TextView mTextView2;
        ImageView mImageViewMore;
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
	 * Page-wide settings (row height, text colours and sizes) read on every bind; each row uses
	 * the same values.
	 */
	private SimplePageGalleryListVo pageItem;
    /**
     * Kept by reference, so getCount and getItem always reflect the caller's current list
     * contents.
     */
    private ArrayList<SimplePageGalleryListItem2Vo> itemList;
    
    public SimplePageGalleryListItem2Adapter(Context context,SimplePageGalleryListVo pageItem,ArrayList<SimplePageGalleryListItem2Vo> itemList) 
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
    		// Inflated with a null parent, so the root's XML layout params are not applied; the
    		// AbsListView.LayoutParams set just below replace them.
    		convertView = mInflater.inflate(R.layout.simplepage_gallerylistitem2, null);   
    		mListHolder = new ListItemHolder();
    		
    		mListHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.simplePageGalleryListItem2_RelativeLayout);
    		// Width is the screen width and height is the page's gallery item height. Both are
    		// applied only at inflation, so a recycled row keeps the height it was created with.
    		AbsListView.LayoutParams mAbsListLayoutParams = new AbsListView.LayoutParams(HQCHApplication.screenWidth,AbsListView.LayoutParams.WRAP_CONTENT);
    		mAbsListLayoutParams.height = pageItem.getGalleryItemHeight();
    		mListHolder.mRelativeLayout.setLayoutParams(mAbsListLayoutParams);
    		
    		mListHolder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageGalleryListItem2_ImageView);
    		mListHolder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageGalleryListItem2_TextView1);
    		mListHolder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageGalleryListItem2_TextView2);
    		mListHolder.mImageViewMore = (ImageView)convertView.findViewById(R.id.simplePageGalleryListItem2_ImageViewMore);
    		convertView.setTag(mListHolder);
    	}
    	else 
    	{
    		// A recycled row already carries its holder from the inflation branch above.
    		mListHolder = (ListItemHolder) convertView.getTag();
    	} 
    		
    	SimplePageGalleryListItem2Vo item = itemList.get(position);
    	// When the item is null, the recycled views keep whatever the previous row showed; only
    	// the padding below is reapplied.
    	if (item != null) 
    	{    
 	
    		if(item.getPic() == null)
        	{
    			mListHolder.mImageView.setVisibility(View.GONE);
        	}
        	else
        	{
        		mListHolder.mImageView.setVisibility(View.VISIBLE);
        		Drawable drawable = getCachedDrawable(item.getPic()) ;
        		// The picture is set as the background, so it stretches to the view's bounds,
        		// unlike the "more" icon, which is set as the image content.
        		mListHolder.mImageView.setBackgroundDrawable(drawable);
        	}
        	
        	// substring(2) drops the first two characters and "FF" forces full opacity. For
        	// example "0x336699" becomes "FF336699", which parses to 4281558681; the int cast
        	// gives the opaque ARGB value -13408615.
        	long colorText1 = Long.parseLong("FF" +  pageItem.getText1Color().substring(2), 16);
    		mListHolder.mTextView1.setTextColor((int)colorText1);
        	if(item.getText1() == null)
        	{
        		mListHolder.mTextView1.setVisibility(View.GONE);
        	}else
        	{
        		mListHolder.mTextView1.setVisibility(View.VISIBLE);
	        	// The size is applied only when the text is shown; a hidden view keeps its old
	        	// size.
	        	mListHolder.mTextView1.setTextSize(pageItem.getText1Size());
	        	mListHolder.mTextView1.setText(item.getText1());
        	}
        	
        	long colorText2 = Long.parseLong("FF" +  pageItem.getText2Color().substring(2), 16);
    		mListHolder.mTextView2.setTextColor((int)colorText2);
        	if(item.getText2() == null)
        	{
        		mListHolder.mTextView2.setVisibility(View.GONE);
        	}else
        	{
        		mListHolder.mTextView2.setVisibility(View.VISIBLE);
	        	mListHolder.mTextView2.setTextSize(pageItem.getText2Size());
	        	mListHolder.mTextView2.setText(item.getText2());
        	}
        	
        	if(item.getMorePic() == null)
        	{
        		mListHolder.mImageViewMore.setVisibility(View.GONE);
        	}else
        	{
        		mListHolder.mImageViewMore.setVisibility(View.VISIBLE);
        		Drawable drawableMore = getCachedDrawable(item.getMorePic()) ;
	    		mListHolder.mImageViewMore.setImageDrawable(drawableMore);
        	}
		}
    		
		// Padding of 8 px on the left and right is reapplied on every bind, whether or not an item
		// was present.
		mListHolder.mTextView1.setPadding(8, 0, 8, 0);
		mListHolder.mTextView2.setPadding(8, 0, 8, 0);
    	return convertView; 
    }
	
}
