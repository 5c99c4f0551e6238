/*
 * Shows remote text items as swipeable pages in a ViewFlipper, fetching them in batches over a
 * JSON web request. onTempVoCreate reads the page item, starts the first request and inflates the
 * layout. The first global layout builds listViewCreator from the root's measured size, and each
 * result is parsed into pages that the creator turns into flipper children. The fling listener
 * moves between children and, at the last one, requests the next batch; the loading flag allows
 * only one such request at a time.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.sollavan.mcd.util.MultTextListViewCreator;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageResourceItem;
import com.sollavan.mcd.vo.simplepage.SimplePageResourceVo;
import com.sollavan.mcd.vo.simpleparser.JsonParser;
import com.sollavan.mcd.widget.TouchInterruptedLinearLayout;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteTxtPage;
import com.sollavan.mcd2.zhsz.network.WebJsonItemLoadingDialog;

import java.util.List;

public class WebTextItemsActivity extends BasePageActivity {
	
	private static final String TAG = "TestWebServiceActivity";

	SimplePageResourceVo resourceVo;
	
	SimplePageResourceItem itemVo;
	
	MultTextListViewCreator listViewCreator;
	private ViewFlipper viewFlipper;
	/**
	 * Holds only the most recent parsed batch; each result replaces it.
	 */
	private List<RemoteTxtPage> pages;
	/**
	 * Set after the first global layout so listViewCreator is sized only once.
	 */
	boolean measure = false;
	
	private ViewGroup rootLayout;
	/**
	 * Set when toNext starts a follow-up request and cleared when a non-null result is handled or
	 * the dialog reports exceptions, so repeated flings at the end start no duplicate download.
	 */
	private boolean loading = false;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(TAG, "ontouch...");
		return true;
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult) {
		itemVo = (SimplePageResourceItem)voResult.getPageItemVo();
		Log.i(TAG, itemVo.toString());
		downLoadingNext(1,true);
		rootLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main2, null);
		viewFlipper = (ViewFlipper) rootLayout.findViewById(R.id.view_container);
		viewFlipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
		viewFlipper.setFlipInterval(2500);
		setContentView(rootLayout);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(l);
	}
	
	/**
	 * index follows the flipper's displayed child so toNext can tell when the last created view is
	 * showing.
	 */
	TouchInterruptedLinearLayout.OnFlingListener listener = new TouchInterruptedLinearLayout.OnFlingListener() {
		
		int index = 0;
		
		@Override
		public void toPrevious() {
			viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
			viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
			viewFlipper.showPrevious();
			index--;
		}
		
		@Override
		public void toNext() {
			// With 3 views created and index 2, the else branch runs and requests page 4, which is
			// the created count plus one.
			if(index < listViewCreator.getCreatedViewCount() - 1){
				viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
				viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
				viewFlipper.showNext();
				index++;
			} else if(index == listViewCreator.getCreatedViewCount() - 1){
				//wait loading
				Toast.makeText(WebTextItemsActivity.this, "下一页加载中...", Toast.LENGTH_SHORT).show();
				if(!loading) {
					loading = true;
					downLoadingNext(listViewCreator.getCreatedViewCount() + 1, false);
				}
			}
		}
	};
	
	/**
	 * Each result adds one view per parsed page, using layout mode 1 or 2 to match the item's
	 * text2; any other text2 value adds no views.
	 */
	private void downLoadingNext(int pageNow, boolean showDialog) {
		WebJsonItemLoadingDialog.WebJsonParam params = createParam(pageNow);
		WebJsonItemLoadingDialog dialog = new WebJsonItemLoadingDialog(
				WebTextItemsActivity.this, 
				getString(R.string.loading),
				getString(R.string.loading_faild)){
			public void doStuffWithResult(String result) {
				if(result != null){
					JsonParser parser = new JsonParser();
					pages = parser.parseTxtStr(result);
					Log.i(TAG, pages.toString());
					for (int i = 0; i < pages.size(); i++) {
						Log.i(TAG, "item:" + i);
						if(itemVo.getText2().equals("1")){
							viewFlipper.addView(listViewCreator.createView(pages.get(i), 1, listener));
						} else if(itemVo.getText2().equals("2")){
							viewFlipper.addView(listViewCreator.createView(pages.get(i), 2, listener));
						}
					}
					loading = false;
				}
			}
			@Override
			protected void onProgressUpdate(Exception... e){
				super.onProgressUpdate(e);
				loading = false;
			}
			
		};
		// Only the first load shows the dialog; follow-up loads run without it.
		dialog.setShowDialog(showDialog);
		dialog.execute(params);
	}

	/**
	 * text1 names the remote function and text2 is parsed as the numeric type, so a non-numeric
	 * text2 throws NumberFormatException; every request asks for 8 items per page and 3 pages.
	 */
	private WebJsonItemLoadingDialog.WebJsonParam createParam(int pageNow) {
		WebJsonItemLoadingDialog.WebJsonParam param = new WebJsonItemLoadingDialog.WebJsonParam();
		param.setFunctionName(itemVo.getText1());
		param.setType(Integer.parseInt(itemVo.getText2()));
		param.setPageNow(pageNow);
		param.setPageItems(8);
		param.setPageCount(3);
		return param;
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageResourceItem.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageResourceVo.class;
			}
		};
	}
	
	/**
	 * Runs on every layout pass, but the measure flag limits creator construction to the first
	 * pass.
	 */
	ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
		
		@Override
		public void onGlobalLayout() {
			int treeHeight = rootLayout.getMeasuredHeight();
			int treeWidth = rootLayout.getMeasuredWidth();
			if(!measure){
				if(listViewCreator == null)
					listViewCreator = new MultTextListViewCreator(treeHeight, treeWidth, WebTextItemsActivity.this);
				measure = true;
			}
		}
		
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions are swallowed, for example when rootLayout was never inflated.
		try {
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(l);
		} catch (Exception e) {}	
	}
}
