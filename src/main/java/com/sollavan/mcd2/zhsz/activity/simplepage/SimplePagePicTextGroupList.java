/*
 * Shows a header with an optional picture and two optional text lines above a list of items, each
 * of which opens another page when tapped. The result supplies both the page data and its item
 * list, and getParsedVoClass names both classes through a one-item provider. onTempVoCreate sets
 * the list background by type and fills the header. It then passes the page data and items to the
 * adapter and maps taps by position back into the same item list.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePagePicTextGroupListItemAdapter;

import java.util.ArrayList;

public class SimplePagePicTextGroupList extends BasePageActivity{

	SimplePagePicTextGroupListVo pageItem;
	/**
	 * This is the same list handed to the adapter. The click listener indexes into it, so the two
	 * must stay in step.
	 */
	private ArrayList<SimplePagePicTextGroupListItemVo> itemList;
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_pictextgrouplist);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePagePicTextGroupList_LinearLayout);
        TextView mTextView1 = (TextView) findViewById(R.id.simplePagePicTextGroupList_TextView1);
        TextView mTextView2 = (TextView) findViewById(R.id.simplePagePicTextGroupList_TextView2);
        ImageView mImageView = (ImageView) findViewById(R.id.simplePagePicTextGroupList_ImageView);
        ListView mListView = (ListView) findViewById(R.id.simplePagePicTextGroupList_ListView);
        
		getIntent().getStringExtra("simplePagePicTextGroupListItemXml");
		pageItem = (SimplePagePicTextGroupListVo)result.getPageVo();
        // Raw cast: the elements are assumed to be of the item class named in getParsedVoClass.
        itemList = (ArrayList) result.getPageItemVoList();

		
		//列表区背景
		switch (pageItem.getListBKType() ){
			// Type 0 makes the list area fully transparent, 1 uses a color, and 2 uses a cached
			// picture. Any other value leaves the layout's own background.
			case 0: 
	        	mLinearLayout.setBackgroundColor(0x00000000);	
	        	mLinearLayout.getBackground().setAlpha(0);
	        	break;
			case 1: 
	        	String strColor = "FF" + pageItem.getListBKColor().substring(2);
	        	// FF replaces the first two characters of the stored color, forcing full opacity.
	        	// The value is parsed as a long because it exceeds int range.
	        	int color= (int) Long.parseLong(strColor, 16);
	        	mLinearLayout.setBackgroundColor(color);
	        	break;
			case 2: 
	        	Drawable drawable = getCachedDrawable(pageItem.getListBKPic());
		        mLinearLayout.setBackgroundDrawable(drawable);
	        	break;
		}
        //标题区图片
        if (pageItem.getPic() != null){
        	Drawable drawable = getCachedDrawable(pageItem.getPic());
        	mImageView.setImageDrawable(drawable);
        	if(pageItem.getPicNTemplateid()!=0 && pageItem.getPicNPageid() !=0){
        		mImageView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						goNextPage(pageItem.getPicNTemplateid(), pageItem.getPicNPageid(),true);
					}
        		});
        	}
        }
        else{
        	mImageView.setVisibility(View.GONE);
        }
        //标题区文本1
        if (pageItem.getText1Content() != null){
        	mTextView1.setTextSize(pageItem.getText1Size());
            String strColor1 = "FF" + pageItem.getText1Color().substring(2);
            int color1= (int) Long.parseLong(strColor1, 16);
            mTextView1.setTextColor(color1);
            mTextView1.setText(pageItem.getText1Content());
        }
        else{
        	mTextView1.setVisibility(View.GONE);
        }
        //标题区文本2
        if (pageItem.getText2Content() != null){
        	mTextView2.setTextSize(pageItem.getText2Size());
            String strColor2 = "FF" + pageItem.getText2Color().substring(2);
            int color2= (int) Long.parseLong(strColor2, 16);
            mTextView2.setTextColor(color2);
            mTextView2.setText(pageItem.getText2Content());
        }
        else{
        	mTextView2.setVisibility(View.GONE);
        }
   
        SimplePagePicTextGroupListItemAdapter adapter = new SimplePagePicTextGroupListItemAdapter(this,pageItem,itemList);
        // A zero cache color hint stops the list from painting a solid color behind rows while
        // scrolling, so the chosen background shows through.
        mListView.setCacheColorHint(0);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tap position indexes itemList directly; for example, the third row opens
				// itemList.get(2). This holds only while the adapter shows these items in the same
				// order with no header rows.
				SimplePagePicTextGroupListItemVo item = itemList.get(arg2);
				goNextPage(item.getnTemplateid(), item.getnPageid(),true);
			}
        });
    }
 
    @Override
    protected VoClassParsedProvider getParsedVoClass() {
    	// The item class tells the parser what each list entry becomes, and the page class matches
    	// the cast in onTempVoCreate.
    	return new OneItemClassParsedProvider(){

   		@Override
		public Class<? extends ContainerVo> getParsedContainerVoClass() {
			return SimplePagePicTextGroupListVo.class;
		}

		@Override
		public Class<? extends ItemVo> getParsedItemVoClass() {
			return SimplePagePicTextGroupListItemVo.class;
		}};
    }


}
