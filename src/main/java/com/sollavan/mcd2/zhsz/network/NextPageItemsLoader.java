/*
 * Loads one page of dynamic items off the main thread for a subclass. The first parameter is
 * parsed in the background, and the resulting list is wrapped in a provider and handed to the
 * subclass's doStuffWithResult on the UI thread. A failed parse still reaches the subclass, as a
 * provider whose list is null, and is followed by a failure toast.
 */
package com.sollavan.mcd2.zhsz.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.simpleparser.WebServiceDataParser;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.param.DynItemParams;

import java.util.List;

public abstract class NextPageItemsLoader extends AsyncTask<DynItemParams, Exception, DynItemsProvider> implements 
	ResultProvider<DynItemsProvider> {
	WebServiceDataParser parser = new WebServiceDataParser();
	private Activity mActivity;
	
	/**
	 * The toast context is the given activity when it is a Main, otherwise its parent when it is a
	 * child activity; in any other case mActivity stays null.
	 */
	public NextPageItemsLoader(Activity activity) {
		if(activity instanceof Main){
			this.mActivity = activity;
		}else{
			if(activity.isChild()){
				mActivity = activity.getParent();
			}
		}
	}
	
	@Override
	protected DynItemsProvider doInBackground(final DynItemParams... params) {
		final List<? extends BaseDynPageItemVo> result;
		try {
			// Only params[0] is read; any exception becomes a null result, which onPostExecute
			// turns into the failure path.
			result = parser.parseDynItems(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return new DynItemsProvider() {
			@Override
			public List<? extends BaseDynPageItemVo> getDynItems() {
				return result;
			}
		};

	}
	
	@Override
	protected void onPostExecute(DynItemsProvider result) {
		super.onPostExecute(result);
		if(result != null){
			doStuffWithResult(result);
		}else{
			doStuffWithResult(new DynItemsProvider() {
				@Override
				public List<? extends BaseDynPageItemVo> getDynItems() {
					return null;
				}
			});
			showFailMsg();
		}
	}
	
	protected void showFailMsg(){
		Toast.makeText(mActivity, "加载失败", 2000).show();
	}
}
