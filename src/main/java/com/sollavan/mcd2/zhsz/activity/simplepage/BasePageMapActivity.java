/*
 * Map-screen twin of the base page activity, extending TempVoMapActivity instead. It also stores
 * the main activity and the page VO before creation, rebuilds the top and bottom bars from that VO
 * on every resume, and paints the root view from the VO's background settings. Here the String
 * short-toast helper is private, so subclasses can only use the resource-id short toast and the
 * two long toasts.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.activity.base.TempVoMapActivity;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;

import java.util.ArrayList;

/**
 * 可以通过PageObject来转向下一页的activity 
 */
public abstract class BasePageMapActivity extends TempVoMapActivity {
	protected static final int textPadding = 8;
	
	public ArrayList<String> param;
	public ArrayList<String> value;
	
	/**
	 * Taken from the application once and reused by every onResume call.
	 */
	private Main mainActivity;
	
	private BasePageVo pVo;

	@Override
	protected void onBeforeTempVoCreate(TempVoResult result) {
		if (mainActivity == null) {
			mainActivity = HQCHApplication.getInstance().getMainActivity();
		}
		pVo = result.getPageVo();
	}	

	@Override
	protected void onTempVoFinishCreated(TempVoResult result) {

	}
	
	protected void setBackground(View rootLayout) {
		// 0 gives a transparent background, 1 a colour parsed from a string, 2 a cached drawable;
		// other values change nothing. pVo must already be set by the pre-create hook.
		switch (pVo.background.getPageBGType()) {
		case 0:
			rootLayout.setBackgroundColor(0x00000000);
			rootLayout.getBackground().setAlpha(0);
			break;
		case 1:
			// "FF" replaces the first two characters to force full opacity; "003366CC" becomes
			// "FF3366CC". Parsing as long avoids overflow past the int range, and the narrowing
			// cast yields 0xFF3366CC.
			int str = (int) Long.parseLong("FF"+pVo.background.getPageBGColor().substring(2),16);
			rootLayout.setBackgroundColor(str);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pVo.background.getPageBGPic()); 
			rootLayout.setBackgroundDrawable(drawable);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Bars are rebuilt only once a page VO exists.
		if (pVo != null) {
			mainActivity.createTop(
					pVo.top.gettFlag(), 
					pVo.top.gettTemplateid(),
					pVo.top.gettPageid(),
					pVo.getPageName(),
					pVo.getTemplateid(),
					pVo.getPageid());
			mainActivity.createBottom(
					pVo.bottom.getbFlag(), 
					pVo.bottom.getbTemplateid(),
					pVo.bottom.getbPageid(),
					pVo.getPageName(), 
					pVo.getTemplateid(),
					pVo.getPageid());
		}
		super.onResume();
	}

	
	public void initArray() {

		param = null;
		value = null;
		// Fresh lists replace any previous ones instead of clearing them.
		param = new ArrayList<String>();
		value = new ArrayList<String>();
	}

	public void showToast(int strID){
		Toast.makeText(this, strID, Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(int strID){
		Toast.makeText(this, strID, Toast.LENGTH_LONG).show();
	}
	private void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
