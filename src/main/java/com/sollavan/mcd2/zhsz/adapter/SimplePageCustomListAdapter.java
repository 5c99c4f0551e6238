/*
 * Builds each row of a template-driven list from a row record and the item records that point to
 * it. A row gets a background (none, a color or a drawable from getCachedDrawable) and a height.
 * Every item whose fRowid matches the row id then becomes a new ImageView or TextView, placed in
 * the left, center or right container. Items with a usable next-page or function target get touch
 * listeners that call goNextPage or goNextFunction. When HQCHApplication.screenWidth is 360,
 * widths and heights are scaled by 360/320.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.DrawableUtil;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

public class SimplePageCustomListAdapter extends TempBaseAdapter {
	private static final String TAG = SimplePageCustomListAdapter.class.getSimpleName();
    /**
     * Color matrix applied while an image is pressed: red, green and blue each gain 50, and alpha
     * is unchanged.
     */
    public final float BT_SELECTED[] = new float[] { 
                1, 0, 0, 0, 50,
                0, 1, 0, 0, 50,
                0, 0, 1, 0, 50,
                0, 0, 0, 1, 0 };
    /**
     * Identity matrix, leaving colors as they are.
     */
    public final float BT_NOT_SELECTED[] = new float[] { 
	            1, 0, 0, 0, 0,
	            0, 1, 0, 0, 0,
	            0, 0, 1, 0, 0,
	            0, 0, 0, 1, 0  };
	private Context context;
	
	private LayoutInflater mInflater;
    /**
     * One entry per list row; getCount follows its size.
     */
    private ArrayList<SimplePageCustomListRowVo> rowList;
    /**
     * Items of every row in one flat list. getView scans all of it for each row and keeps list
     * order within a container.
     */
    private ArrayList<SimplePageCustomListRowItemVo> rowItemList;

    /**
     * Holds the item the getView loop is examining. It changes with every iteration, so the
     * listeners read their item from the view tag instead.
     */
    private SimplePageCustomListRowItemVo rowItem;
    public SimplePageCustomListAdapter(Context context, ArrayList<SimplePageCustomListRowVo> rowList, 
    							ArrayList<SimplePageCustomListRowItemVo> rowItemList) {
    	this.context = context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        this.rowList = rowList;
        this.rowItemList = rowItemList;
    }

	@Override
	public int getCount() {
		return rowList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		Drawable drawable = null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.simplepage_customlistitem, null);  
			holder=new ListItemHolder();
			holder.mBG=(LinearLayout)convertView.findViewById(R.id.simplePageCustomListItem_BG);
			holder.mLeft=(LinearLayout)convertView.findViewById(R.id.simplePageCustomListItem_Left);
			holder.mCenter=(LinearLayout)convertView.findViewById(R.id.simplePageCustomListItem_Center);
			holder.mRight=(LinearLayout)convertView.findViewById(R.id.simplePageCustomListItem_Right);
			convertView.setTag(holder);  
		}else{
			// On reuse, the dynamic children and the background are removed because each bind adds
			// new views; without this, items from earlier rows would pile up.
			holder=(ListItemHolder)convertView.getTag();
			holder.mLeft.removeAllViews();
			holder.mCenter.removeAllViews();
			holder.mRight.removeAllViews();
			holder.mBG.setBackgroundResource(0);
		} 

        SimplePageCustomListRowVo row = rowList.get(position);
        if (row != null) {
        	int height=row.getRowHeight();
            // -1 is MATCH_PARENT. When screenWidth is 360, width is fixed at 360 and height is
            // scaled by 360/320, so a row height of 80 becomes 90.
            int width=-1;
        	if(HQCHApplication.screenWidth==360){
        		  width=360;
        		  height=height*360/320;
        	} 
        	// Image items size the containers to the row height; text items keep the width but
        	// wrap their height.
        	LayoutParams imageLP = new RelativeLayout.LayoutParams(width, height);
        	LayoutParams textLP = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    		// Type 0 and unknown types leave the background cleared.
    		switch (row.getRowBGType()) {
			case 0:
				break;
			case 1:
				// The first two characters are replaced with FF, so for example 80336699 becomes
				// FF336699, an opaque color. Parsing as long avoids overflow for values above
				// 7FFFFFFF, and the int cast keeps the bits.
				String strColor="FF"+row.getRowBGColor().substring(2);
				int color = (int)Long.parseLong(strColor, 16);
				holder.mBG.setBackgroundColor(color);
				break;
			case 2:
				drawable=getCachedDrawable(row.getRowBGPic());
				holder.mBG.setBackgroundDrawable(drawable);
				break;
			default:
				break;
			} 

        	// Only items whose fRowid equals the row id are rendered. Each such item sets the
        	// layout parameters of all four containers, so the last one processed decides them.
        	for (int i=0; i<rowItemList.size();i++) {  
        		        			
        		rowItem = rowItemList.get(i);
        		if (row.getId() == rowItem.getfRowid() ) {
        			// A picture item with a null picture path adds nothing.
        			if (rowItem.getItemType()==0 && rowItem.getPic() != null) {
                		holder.mBG.setLayoutParams(new RelativeLayout.LayoutParams(imageLP));
                		holder.mLeft.setLayoutParams(new RelativeLayout.LayoutParams(imageLP));
                		holder.mCenter.setLayoutParams(new RelativeLayout.LayoutParams(imageLP));
                		holder.mRight.setLayoutParams(new RelativeLayout.LayoutParams(imageLP));
                		ImageView mImageView = new ImageView(context);
                		String normalPath=rowItem.getPic();
                		// Each bind draws its own copies of the cached pictures, which a later bind
                		// of the row would otherwise size anew.
                		Drawable normalDrawable=getCachedDrawable(normalPath).getConstantState().newDrawable();
                		int bmpwidth=normalDrawable.getIntrinsicWidth();
                		int bmpheight=normalDrawable.getIntrinsicHeight();
                		String pressPath=rowItem.getPressPic();
                		Drawable pressDrawable=getCachedDrawable(pressPath);
                		pressDrawable=pressDrawable==null?null:pressDrawable.getConstantState().newDrawable();
                		// -1 and -2 mean MATCH_PARENT and WRAP_CONTENT, unless the picture is
                		// taller than the row. A taller picture is scaled to the row height and
                		// keeps its ratio: a 200 by 120 picture in an 80-high row gets 133 by 80.
                		int bw=-1,bh=-2;
                		if(bmpheight>row.getRowHeight()){
                			float scale=(float)row.getRowHeight()/(float)bmpheight;
                			bw=(int)(bmpwidth*scale);
                			bh=row.getRowHeight();
                			Log.i("mcd2",String.valueOf(bw) + '*' + String.valueOf(bh));
                		}
                		Drawable bg = DrawableUtil.generateDrawableBG(normalDrawable, pressDrawable, pressDrawable);
						mImageView.setImageDrawable(bg);
						// The 360/320 scaling keeps the sentinels because integer division
						// truncates toward zero: -1 stays -1 and -2 stays -2, while 133 by 80
						// becomes 149 by 90.
						if(HQCHApplication.screenWidth==360){
							bw=bw*360/320;
							bh=bh*360/320;
						}
        				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bw, bh);
        				// An image is clickable only when its target ids are nonzero. Next type 0
        				// needs template and page ids, and next type 1 needs function template and
        				// page ids; other next types never get a listener.
        				if (rowItem.getNextType() == 0 && rowItem.getnTemplateid() != 0 && rowItem.getnPageid() != 0 || 
        						rowItem.getNextType() == 1 && rowItem.getFuncTemplateid() != 0 && rowItem.getFuncPageid() != 0) {
        					mImageView.setTag(rowItem);
        					mImageView.setOnTouchListener(new View.OnTouchListener() {
        	                	@Override
        	                	public boolean onTouch(View v, MotionEvent e) {
        	                		ImageView imgbtn = (ImageView)v;
        	                		switch (e.getAction()) {
        	                		case MotionEvent.ACTION_DOWN:
        	                			// Returning true on ACTION_DOWN keeps the following up and
        	                			// cancel events coming to this listener.
        	                			imgbtn.getDrawable().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
        	                			return true;
        	                		case MotionEvent.ACTION_UP:
        	                			// UP clears the tint; next type 0 then calls goNextPage
        	                			// with the template and page ids, and type 1 calls
        	                			// goNextFunction.
        	                			SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo)v.getTag();
        	                			imgbtn.getDrawable().clearColorFilter();
        	                			if (tagItem.getNextType() == 0) {//下级为简富页json
        	                				goNextPage(tagItem.getnTemplateid(),tagItem.getnPageid(),true); 
								        } else {//下级为功能项json
    								        goNextFunction(tagItem.getFuncTemplateid(),tagItem.getFuncPageid()); 
								        } 
        	                			return true;
        	                		case MotionEvent.ACTION_CANCEL:
        	                			imgbtn.getDrawable().clearColorFilter();
        	        			        return true;
        	        		        default:
        	        			        break;
        	                		}
        	                		return false;
                                }
        	                });
        				}
        				 // Alignment 0, 1 or 2 picks left, center or right. The chosen container
        				 // is shown and the other two hidden unless they already hold items.
        				 // Other values add nothing.
        				 switch (rowItem.getAlignType()) {
    					case 0: 
    						holder.mLeft.addView(mImageView,params);
    						holder.mLeft.setVisibility(View.VISIBLE);
    						holder.mCenter.setVisibility(holder.mCenter.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mRight.setVisibility(holder.mRight.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						break;
    					case 1:
    						holder.mCenter.addView(mImageView,params);
    						holder.mLeft.setVisibility(holder.mLeft.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mCenter.setVisibility(View.VISIBLE);
    						holder.mRight.setVisibility(holder.mRight.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						break;
    					case 2:  
    						holder.mRight.addView(mImageView,params);
    						holder.mLeft.setVisibility(holder.mLeft.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mCenter.setVisibility(holder.mCenter.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mRight.setVisibility(View.VISIBLE);
    						break;
    					default:
    						break;
    					} 
                		
        			} 
        			// Checked independently of the picture branch. A type 1 item with text is
        			// rendered here; other types, or null content, add nothing.
        			if (rowItem.getItemType()==1 && rowItem.getTextContent() != null) {
        				holder.mBG.setLayoutParams(new RelativeLayout.LayoutParams(textLP));
                		holder.mLeft.setLayoutParams(new RelativeLayout.LayoutParams(textLP));
                		holder.mCenter.setLayoutParams(new RelativeLayout.LayoutParams(textLP));
                		holder.mRight.setLayoutParams(new RelativeLayout.LayoutParams(textLP));
                		TextView mTextView = new TextView(context);
                		mTextView.setGravity(Gravity.CENTER_VERTICAL);
        				mTextView.setText(rowItem.getTextContent());
        				mTextView.setTextSize(rowItem.getTextSize());
        				// Only the value 1 turns on fake bold.
        				if(rowItem.getTextBold()==1){
        					mTextView.getPaint().setFakeBoldText(true);
        				}

        				int bw;
        				// 0 wraps, -1 fills the parent, and any other value is taken as a width in
        				// pixels.
        				switch (rowItem.getTextWidth()) {
						case 0:
							bw = LayoutParams.WRAP_CONTENT; 
							break;
						case -1:
							bw = LayoutParams.FILL_PARENT; 
							break;
						default:
							bw = rowItem.getTextWidth();
							break;
						}
        				// Same target test as for images but with positive ids required, so
        				// negative ids make an image clickable yet leave text plain.
        				if (rowItem.getNextType() == 0 && rowItem.getnTemplateid() > 0 && rowItem.getnPageid() > 0 || 
        						rowItem.getNextType() == 1 && rowItem.getFuncTemplateid() > 0 && rowItem.getFuncPageid() > 0) {
        					mTextView.setTag(rowItem);
                			mTextView.setOnTouchListener(new View.OnTouchListener() {
                	        	@Override
                	        	public boolean onTouch(View v, MotionEvent e) {
                	        		switch (e.getAction()) {
                					// DOWN and CANCEL are consumed without visual feedback; only
                					// UP navigates.
                					case MotionEvent.ACTION_DOWN: 
                					case MotionEvent.ACTION_CANCEL:
                						return true;
                					case MotionEvent.ACTION_UP:
                						//下一级
                						SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo)v.getTag();
                						if (tagItem.getNextType() == 0) {//下级为简富页json
                    	        			goNextPage(tagItem.getnTemplateid(),tagItem.getnPageid(),true); 
        							    } else {//下级为功能项json
        								    goNextFunction(tagItem.getFuncTemplateid(),tagItem.getFuncPageid());
        							    }
                						return true;
        					        default:
        					    
                        	    	return false;
                					}
                                }
                			});
        				} 
        				// Text wraps its height inside the container and is always drawn black.
        				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bw, LayoutParams.WRAP_CONTENT);
        				mTextView.setTextColor(Color.BLACK);
        				switch (rowItem.getAlignType()) {
    					case 0: 
    						holder.mLeft.addView(mTextView,params);
    						holder.mLeft.setVisibility(View.VISIBLE);
    						holder.mCenter.setVisibility(holder.mCenter.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mRight.setVisibility(holder.mRight.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						break;
    					case 1:
    						holder.mCenter.addView(mTextView,params);
    						holder.mLeft.setVisibility(holder.mLeft.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mCenter.setVisibility(View.VISIBLE);
    						holder.mRight.setVisibility(holder.mRight.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						break;
    					case 2: 
    						holder.mRight.addView(mTextView,params);
    						holder.mLeft.setVisibility(holder.mLeft.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mCenter.setVisibility(holder.mCenter.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    						holder.mRight.setVisibility(View.VISIBLE);
    						break;
    					default:
    						break;
    					} 
        			} 
        		} 
        	}
            return convertView;     
        }
        // Reached only for a null row; a reused view comes back with its containers emptied.
        return convertView;
	}
	
	/**
	 * Background container and the three alignment containers, kept in the view tag so that reuse
	 * skips the lookups.
	 */
	class ListItemHolder{
		LinearLayout mBG;
		LinearLayout mLeft;
		LinearLayout mCenter;
		LinearLayout mRight;
	}

	public void onTouchEvent(MotionEvent event) {
		
	}
}
