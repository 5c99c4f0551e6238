/*
 * Builds a form from the page's items, one label and one input per item, and submits the typed
 * values through a SOAP request on a background thread. onTempVoCreate sets the page background
 * and creates label/input pairs in two parallel columns. It also wires the button, whose click
 * collects each input's tag and text in column order. The request reports back through
 * submitHandler, which shows the returned text or a failure message as a toast. mRight is kept as
 * a field because the click listener reads its children after setup.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMessageBordItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMessageBordVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequestThread;

import java.util.ArrayList;

/**
 * 界面名称: 留言板
 */
public class SimplePageMessageBord extends BasePageActivity {
	
	private SimplePageMessageBordVo						pageItem;					// 组件VO
	private ArrayList<SimplePageMessageBordItemVo>		itemList;					// 文本框资源VO
	private LinearLayout 								mRight;						// View的父布局
	private LinearLayout.LayoutParams 					addViewLayoutParams;		// 布局参数

	/**
	 * The VO classes named here are the ones onTempVoCreate casts the page VO and item list to.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageMessageBordItemVo.class;
			}

			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageMessageBordVo.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		// 设置页面的xml
		setContentView(R.layout.simplepage_messagebord);
		
		// 界面组件布局对像
		LinearLayout mPage = (LinearLayout) findViewById(R.id.SimplePageMessageBord_LinearLayout);
		LinearLayout mLeft = (LinearLayout) findViewById(R.id.SimplePageMessageBord_Left);
		mRight = (LinearLayout) findViewById(R.id.SimplePageMessageBord_Right);
		// 按钮
		Button button = (Button) findViewById(R.id.SimplePageMessageBord_Button);
		// One params object is shared by every added view. Each label and its input get the same
		// fill width, wrap height and weight 1, so the two columns keep matching row shares.
		addViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		
		// 从VoResult中获取资源VO
		pageItem = (SimplePageMessageBordVo) result.getPageVo();
		itemList = (ArrayList<SimplePageMessageBordItemVo>) result.getPageItemVoList();
		
		// 设置界面背景颜色
		switch (pageItem.getMessageBKType()) {
		// Type 0 leaves the layout's background untouched, unlike the list pages, which make
		// theirs transparent.
		case 0:
			break;
		case 1:
			// The first two characters are skipped and FF is prepended, e.g. "0x123456" becomes
			// opaque 0xFF123456; a long is used because the value exceeds int range.
			int color = (int) Long.parseLong("FF" + pageItem.getMessageBKColor().substring(2), 16);
			mPage.setBackgroundColor(color);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getMessageBKPic());
			mPage.setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}

		
		// 获取字体颜色
		int textColor = (int) Long.parseLong("FF" + pageItem.getTextColor().substring(2), 16);
		
		// 文本框注释
		for (int i = 0; i < itemList.size(); i++) {
			SimplePageMessageBordItemVo item = itemList
					.get(i);
			// 左文本框
			TextView mTextView = new TextView(this);
			mTextView.setTextColor(textColor);
			mTextView.setGravity(Gravity.CENTER_VERTICAL);
			//  文字大小 
			mTextView.setTextSize(pageItem.getTextSize());
			mTextView.setText(item.getMessageName());
			mLeft.addView(mTextView, addViewLayoutParams);
			
			// 右文本框
			EditText mEditView = new EditText(this);
			// The tag holds the item's parameter name, so each input carries the key its value is
			// sent under.
			mEditView.setTag(item.getMessageParam());
			mRight.addView(mEditView, addViewLayoutParams);
		}

		// 提交: each input's tag names its parameter for the page's web service.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> param = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				// Children are read in mRight order, so param.get(i) pairs with value.get(i). The
				// cast to EditText relies on mRight holding only the inputs added above.
				for (int i = 0; i < mRight.getChildCount(); i++) {
					param.add((String) mRight.getChildAt(i).getTag());
					value.add(((EditText) mRight.getChildAt(i)).getText().toString());
				}
				// The SOAP call runs on a new thread, so the UI thread is not blocked. The result
				// comes back through submitHandler, with 0 passed as the request code.
				new Thread(new SoapRequestThread(0, submitHandler, param, value, pageItem.getDomainName(),
						pageItem.getSubmitURL(), pageItem.getFunctionName())).start();
			}
		});
	}

	/**
	 * A Handler built with the no-argument constructor binds to the looper of the thread creating
	 * the activity, which is the main thread. That lets handleMessage show a Toast directly.
	 */
	private final Handler submitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("soresult");
			// A result of "404" is shown as 提交失败; any other string, including null, is passed to
			// the toast as is.
			Toast.makeText(SimplePageMessageBord.this, "404".equals(result) ? "提交失败" : result, Toast.LENGTH_SHORT).show();
		}
	};
}
