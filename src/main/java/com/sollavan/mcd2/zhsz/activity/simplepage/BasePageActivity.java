/*
 * Base for page activities that are built from a parsed page value object. Before the page is
 * created, it captures the application's main activity and the page's BasePageVo. On each resume,
 * it asks the main activity to rebuild the top and bottom bars from that VO. Subclasses call
 * setBackground once their layout exists, and that call needs the pre-create hook to have run
 * first, because it reads pVo without a null check.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.activity.base.TempVoActivity;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;

import java.util.ArrayList;

/**
 * 可以通过PageObject来转向下一页的activity
 */
public abstract class BasePageActivity extends TempVoActivity {
	protected static final int textPadding = 8;
	
	public ArrayList<String> param;
	public ArrayList<String> value;
	
	private Main mainActivity;
	
	private BasePageVo pVo;

	@Override
	protected void onBeforeTempVoCreate(TempVoResult result) {
		// The main activity is fetched only while unset, so a repeated create keeps the first
		// reference.
		if (mainActivity == null) {
			mainActivity = HQCHApplication.getInstance().getMainActivity();
		}
		pVo = result.getPageVo();
	}	

	@Override
	protected void onTempVoFinishCreated(TempVoResult result) {

	}
	
	protected void setBackground(View rootLayout) {
		// Type 0 makes the view transparent, 1 uses a colour string and 2 uses a cached picture;
		// any other value leaves the current background as it is.
		switch (pVo.background.getPageBGType()) {
		case 0:
			rootLayout.setBackgroundColor(0x00000000);
			rootLayout.getBackground().setAlpha(0);
			break;
		case 1:
			// The first two characters are replaced by "FF" so the colour is always fully opaque,
			// e.g. "003366CC" becomes "FF3366CC". It is parsed as a long because that value is
			// larger than Integer.MAX_VALUE, and the cast keeps the bits as int 0xFF3366CC.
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
		// pVo is still null until onBeforeTempVoCreate has run; in that case the bars are left
		// untouched.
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
		// New lists are created rather than the old ones cleared, so any list handed out earlier
		// keeps its contents.
		param = new ArrayList<String>();
		value = new ArrayList<String>();
	}

	public void showToast(int strID){
		Toast.makeText(this, strID, Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(int strID){
		Toast.makeText(this, strID, Toast.LENGTH_LONG).show();
	}
	public void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
