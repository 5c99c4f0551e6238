/*
 * Shows a page of dynamic items as a list that loads more rows when pulled up. onTempVoCreate sets
 * the layout, hooks up the refresh listener and styles the divider from the parsed page object.
 * onSuccessLoadDynItems then binds the first items to an adapter. Each pull-up fetches the next
 * page through the base class and appends it to that same list. getDynParsedVoClass tells the base
 * to parse into the list page and item classes that the casts here expect.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.sollavan.mcd.util.ColorConvertor;
import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.simplepage.SimplePageDynListItem;
import com.sollavan.mcd.vo.simplepage.SimplePageDynListVo;
import com.sollavan.mcd.widget.DynLinearLayout;
import com.sollavan.mcd.widget.PullUpToRefreshListView;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.DynClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.adapter.DynListAdapter;
import com.sollavan.mcd2.zhsz.network.BitmapDownLoadTask;
import com.sollavan.mcd2.zhsz.network.DynItemsProvider;

import java.util.List;

public class DynListUI extends BaseDynActivity {
	private final static String TAG = "DynamicListUI";
	private SimplePageDynListVo mPageItem;
	private DynLinearLayout mLayout;
	private PullUpToRefreshListView mListLv;
	private DynListAdapter mAdapter;
	private List<SimplePageDynListItem> mListItems;
	 /**
	  * Starts this screen from any context with a bare intent that carries no extras.
	  */
	 public static void launch(Context c) {
	        Intent intent = new Intent(c, DynListUI.class);
	        c.startActivity(intent);
	    }
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage1_list);
		mLayout = (DynLinearLayout) findViewById(R.id.dynamic_layout);
		 mListLv = (PullUpToRefreshListView) findViewById(R.id.dynamic_list);
		
		mListLv.setOnRefreshListener(new PullUpToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				loadNextPageItems(new PageItemsLoadingListener() {

					@Override
					public void onSuccessedLoadResult(DynItemsProvider result) {
						// A null batch adds nothing but still ends the refresh. New items go into
						// mListItems, the list the adapter was built on in onSuccessLoadDynItems,
						// so that call must have run first.
						if (result.getDynItems() != null) {
							mListItems.addAll((List<SimplePageDynListItem>) result.getDynItems());
						}
						mListLv.onRefreshComplete();
					}

					@Override
					public void loadFinish(int pageCount) {
						mListLv.onAllRefreshComplete();
					}
				});
			}
		});
		
		mPageItem = (SimplePageDynListVo) result.getDynPageVo();
		
		mLayout.setBackGroudColorByPage(mPageItem.background);
		
		// Type 0 sets a fully transparent colour (0), 1 sets a colour converted from the page's
		// colour value, and 2 sets a downloaded picture; any other value keeps the list's default
		// divider.
		switch (mPageItem.getDividerType()) {
		case 0:
			mListLv.setDivider(new ColorDrawable(0));
			break;
		case 1:
			mListLv.setDivider(new ColorDrawable(ColorConvertor.convertColor(mPageItem.getDividerColor())));
			break;
		case 2:
			String dividerUrl = mPageItem.getDividerPicURL();
			Log.i(TAG, "divider="+mPageItem.getDividerPicURL());
		
			// A path that does not start with http is treated as relative and prefixed with the
			// project path, so "img/line.png" becomes the project path followed by "img/line.png".
			if(!dividerUrl.startsWith("http")) {
				dividerUrl = mPageItem.getProjectPath() + dividerUrl;
				Log.i(TAG, dividerUrl);
			}
			BitmapDownLoadTask task = new BitmapDownLoadTask() {

				// Runs when the download finishes. ListView.setDivider replaces the height with
				// the drawable's own height, so the page's height is applied again after it.
				@Override
				public void doStuffWithResult(Bitmap result) {
					mListLv.setDivider(new BitmapDrawable(result));
					mListLv.setDividerHeight(mPageItem.getDividerHeight());
				}
			};
			Log.i(TAG, "diveder url="+ dividerUrl);
			task.execute(dividerUrl);
			break;
		default:
			break;
		}
		
		// Needed for the same reason, since setDivider in cases 0 and 1 has just reset the height;
		// for a picture divider this runs before the download ends.
		mListLv.setDividerHeight(mPageItem.getDividerHeight());
	}
	
	
	@Override
	protected void onSuccessLoadDynItems(DynItemsProvider result) {
		Log.i(TAG, "list="+mListLv);
		mListItems  = (List<SimplePageDynListItem>) result.getDynItems();
		
		Log.i(TAG, "type:"+mPageItem.getDividerType() +", divide url=" + mPageItem.getDividerPic() +",divide color:"+ mPageItem.getDividerPicURL());
		
		mAdapter = new DynListAdapter(this, mListItems, mPageItem);
		mListLv.setAdapter(mAdapter);
	}
	
	@Override
	protected DynClassParsedProvider getDynParsedVoClass() {
		 return new DynClassParsedProvider() {
	            
	            @Override
	            public Class<? extends BaseDynPageVo> getParsedDynPageVoClass() {
	                return SimplePageDynListVo.class;
	            }
	            
	            @Override
	            public Class<? extends BaseDynPageItemVo> getParsedDynPageItemVoClass() {
	                return SimplePageDynListItem.class;
	            }
	        };
		
	}
	
}
