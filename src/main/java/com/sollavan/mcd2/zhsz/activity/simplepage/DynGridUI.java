/*
 * Shows a page of dynamic items as a grid. The base activity passes the parsed page object to
 * onTempVoCreate, which sets the layout, the background colour and the column count from it. The
 * item list arrives later in onSuccessLoadDynItems and is bound to the grid through an adapter
 * that also gets the page object. getDynParsedVoClass names the grid page and item classes for the
 * base to parse into, and the casts in both callbacks depend on that pairing.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.simplepage.SimplePageDynGridItem;
import com.sollavan.mcd.vo.simplepage.SimplePageDynGridVo;
import com.sollavan.mcd.widget.DynLinearLayout;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.DynClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.adapter.DynGridAdapter;
import com.sollavan.mcd2.zhsz.network.DynItemsProvider;

import java.util.List;

public class DynGridUI extends BaseDynActivity{
  
    private SimplePageDynGridVo mPageItem;
    private DynLinearLayout mLayout;
    private GridView mGrid;
    private DynGridAdapter mAdapter;
    private List<SimplePageDynGridItem> mGridItems;
    
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage1_grid);
        mLayout = (DynLinearLayout) findViewById(R.id.dynamic_layout);
        mGrid = (GridView) findViewById(R.id.dynamic_grid);
        mPageItem  = (SimplePageDynGridVo) result.getDynPageVo();
        mLayout.setBackGroudColorByPage(mPageItem.background);
        mGrid.setNumColumns(mPageItem.getColumnNum());
        
        TextView tv = new TextView(this);
        tv.setText("hello.");
        // Logs down, up and move touches on the layout, then returns false so the event is not
        // consumed and the layout's other touch handling still runs.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
	        		Log.i("BaseDynActivity", "action down");
	        		break;
	        	case MotionEvent.ACTION_UP:
	        		Log.i("BaseDynActivity", "action up");
	        		break;
	        	case MotionEvent.ACTION_MOVE:
	        		Log.i("BaseDynActivity", "action move");
	        		break;
        		}
				return false;
			}
		});
    }
	
    @Override
    protected void onSuccessLoadDynItems(DynItemsProvider result) {
		hasNextPage();
		mGridItems = (List<SimplePageDynGridItem>) result.getDynItems();
		// The adapter also takes mPageItem, so onTempVoCreate must have set it before this runs;
		// each load replaces any earlier adapter with a new one.
		mAdapter = new DynGridAdapter(this, mGridItems, mPageItem);
		mGrid.setAdapter(mAdapter);
    }
    @Override
    protected DynClassParsedProvider getDynParsedVoClass() {
        // A new provider is built on each call; it only reports classes and holds no state.
        return new DynClassParsedProvider() {
            
            @Override
            public Class<? extends BaseDynPageVo> getParsedDynPageVoClass() {
                return SimplePageDynGridVo.class;
            }
            
            @Override
            public Class<? extends BaseDynPageItemVo> getParsedDynPageItemVoClass() {
                return SimplePageDynGridItem.class;
            }
        };
    }
    
  


}
