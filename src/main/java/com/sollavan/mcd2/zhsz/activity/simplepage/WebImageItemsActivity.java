/*
 * Shows remote images as a series of screens in a ScrollLayout, each screen a two-column GridView.
 * WebJsonItemLoadingDialog fetches the data using the function name from the item value object.
 * The first request runs on create with a dialog; later ones run each time the layout is scrolled
 * to its edge, guarded by the loading flag. downCount counts the pages received and gives the next
 * page number. The screen count is kept down by dropping the oldest three screens once there are
 * six.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageResourceItem;
import com.sollavan.mcd.vo.simplepage.SimplePageResourceVo;
import com.sollavan.mcd.vo.simpleparser.JsonParser;
import com.sollavan.mcd.widget.ScrollLayout;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteImgItem;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteImgPage;
import com.sollavan.mcd2.zhsz.adapter.GridDataAdapter;
import com.sollavan.mcd2.zhsz.network.WebJsonItemLoadingDialog;

import java.util.List;

public class WebImageItemsActivity extends BasePageActivity {

	protected static final String TAG = "TestScrollGridViewActivity";
	
	
	/**
	 * 控制请求数据的标志，如果正在请求数据，则不能动态增加页数
	 */
	private boolean loading = false;
	/**
	 * Written by the global layout listener l and passed to every grid adapter; both stay 0 until
	 * the first layout pass reports sizes.
	 */
	private int mWidth;
	private int mHeight;
	SimplePageResourceVo resourceVo;
	SimplePageResourceItem itemVo;
	private LinearLayout rootLayout;
	final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	/**
	 * Total RemoteImgPage entries received so far; each request asks for page downCount + 1.
	 */
	private int downCount = 0;
	private ScrollLayout scrollLayout; 
	private void addViews(List<RemoteImgItem> items) {
		// One grid per RemoteImgPage, appended as a new screen.
		GridDataAdapter adapter = new GridDataAdapter(items, mHeight, mWidth, this);
		GridView gridview = new GridView(this);
		gridview.setPadding(10, 10, 10, 10);
		gridview.setAdapter(adapter);
		gridview.setVerticalSpacing(10);
		gridview.setHorizontalSpacing(10);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH); 
		gridview.setGravity(Gravity.CENTER); 
		gridview.setNumColumns(2);
		
		scrollLayout.addView(gridview,params);
	}

	private void downLoadingNext(int pageNow,boolean showDialog) {
		Log.i(TAG, "down loading...");
		
		WebJsonItemLoadingDialog.WebJsonParam param = createParam(pageNow);
		WebJsonItemLoadingDialog doalog = new WebJsonItemLoadingDialog(this,getString(R.string.loading),getString( R.string.loading_faild)){
			public void doStuffWithResult(String result){
				Log.i(TAG, "loading finish...");
				// Reset here, on progress errors and on null results, so a later edge scroll can
				// start another request.
				loading = false;
				if (result != null) {
					JsonParser parser = new JsonParser();
					List<RemoteImgPage> remoteImgPages = parser.parseImgStr(result);
					// If the first request returns 3 pages, downCount becomes 3 and the next edge
					// scroll asks for page 4.
					downCount += remoteImgPages.size();
					// 屏幕过多时移除最前面的三屏
					if (scrollLayout.getChildCount() >= 6) {
						for (int i = 0; i < 3; i++) {
							scrollLayout.removeViewAt(0);
							Log.i(TAG, "current scroll:"+scrollLayout.getCurScreen());
							scrollLayout.setToScreen(scrollLayout.getCurScreen() - 1);
						}
					}
					for (RemoteImgPage page : remoteImgPages) {
						addViews(page.getRemoteItems());
					}
					
					Log.i(TAG, "current Screen :"+scrollLayout.getCurScreen());
				}
			}

			protected void onProgressUpdate(Exception... values) {
				super.onProgressUpdate(values);
				loading = false;
			}

			protected void doStuffWithNull() {
				super.doStuffWithNull();
				loading = false;
			}

		};
		doalog.setShowDialog(showDialog);
		doalog.execute(param);
	}

	private WebJsonItemLoadingDialog.WebJsonParam createParam(int pageNow) {
		WebJsonItemLoadingDialog.WebJsonParam param = new WebJsonItemLoadingDialog.WebJsonParam();
		// The function name comes from text1 of the item value object; the page size is fixed at 4
		// items and the page count at 3.
		param.setFunctionName(itemVo.getText1());
		param.setPageNow(pageNow);
		param.setPageItems(4);
		param.setPageCount(3);
		return param;
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult) {
		setContentView(R.layout.main1);
		itemVo = (SimplePageResourceItem) voResult.getPageItemVo();
		rootLayout =  (LinearLayout)findViewById(R.id.root_layout);
		scrollLayout = new ScrollLayout(this);
		rootLayout.addView(scrollLayout, params);
		try {
			Log.i(TAG, "down load next.");
			// With downCount at 0 this requests page 1, showing the loading dialog.
			downLoadingNext(downCount + 1,true);
			scrollLayout.setOnScrollToEdgeListener(new ScrollLayout.ScrollToEdgeListener(){
				@Override
				public void onScrolledToEdge() {
					Log.i(TAG, "scrolled to edge");
					Toast.makeText(WebImageItemsActivity.this, "下一页加载中...", Toast.LENGTH_SHORT).show();
					// A new request starts only when none is in flight, and it runs without a
					// dialog.
					if (!loading) {
						loading = true;
						downLoadingNext(downCount + 1,false);
					}
				}
			});
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Records the root layout's measured size on every global layout pass.
	 */
	ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mHeight = rootLayout.getMeasuredHeight();
			mWidth = rootLayout.getMeasuredWidth();
		}
		
	};

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The item is parsed as SimplePageResourceItem and the container as SimplePageResourceVo;
		// the cast in onTempVoCreate relies on this.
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

}
