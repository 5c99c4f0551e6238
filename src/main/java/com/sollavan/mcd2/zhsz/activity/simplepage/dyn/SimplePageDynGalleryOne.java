/*
 * Shows an image gallery page whose header styling comes from a parsed page configuration and
 * whose images come from a SOAP request. onTempVoCreate stores the configuration and calls
 * getData, which starts the request on a background thread. MyHandler receives the reply on the UI
 * thread, builds itemList and imageUrls, and only then calls initWidget to style the header, fill
 * the gallery and add one indicator dot per image. The header button opens a dialog whose
 * submission sends a second request, answered through the same handler under GETSOURCE_WHAT.
 * onTouch scales the selected gallery view with two fingers, using the size shared through
 * HQCHApplication.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.util.json.SimplePageDynGroupGallaryOneJson;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryOneReturnVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryOneVo;
import com.sollavan.mcd.widget.MatrixZoomGallery;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.BasePageActivity;
import com.sollavan.mcd2.zhsz.adapter.dyn.SimplePageDynGalleryAdapter;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequestThread;

import java.util.ArrayList;

public class SimplePageDynGalleryOne extends BasePageActivity implements
		View.OnTouchListener {
	private FrameLayout lay_back;

	private LinearLayout lay_head;
	private TextView tv_head;
	private Button btn_head;
	private MatrixZoomGallery gallery;
	private LinearLayout lay_point;
	private SimplePageDynGalleryOneVo itemVo;
	/**
	 * Message codes that MyHandler switches on: INITDATA_WHAT marks the page data reply and
	 * GETSOURCE_WHAT the dialog submission reply, for which the "404", "null" and "000" checks are
	 * skipped.
	 */
	private final int INITDATA_WHAT = 1;
	private final int GETSOURCE_WHAT = 2;
	/**
	 * Created while the activity is constructed, so the Handler binds to that thread's Looper and
	 * replies from SoapRequestThread are handled on the UI thread.
	 */
	private MyHandler myHandler = new MyHandler();
	private ArrayList<SimplePageDynGalleryOneReturnVo> itemList;
	/**
	 * Parallel to itemList: entry i holds the picture URL of item i, and its length sets both the
	 * gallery size and the dot count.
	 */
	private String[] imageUrls;
	private ArrayList<TextView> arrTextView;
	private LinearLayout lay_loaddata;
	private ProgressBar pb_loaddata;
	private TextView tv_loaddata;
	private Context context = this;
	private EditText et_phone, et_username;
	private Button btn_submit, btn_cancel;
	private String phone, username;
	// 获取资料对话框TextView
	private TextView tv_top;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepagedyn_galleryone);
		itemVo = (SimplePageDynGalleryOneVo) result.getPageVo();
		pb_loaddata = (ProgressBar) findViewById(R.id.loaddata_pro_loaddata);
		tv_loaddata = (TextView) findViewById(R.id.loaddata_tv_result);
		lay_loaddata = (LinearLayout) findViewById(R.id.loaddata_lay_loaddata);
		// Widgets depend on the reply, so initWidget runs from MyHandler once data arrives; the
		// loading views are looked up first because the handler uses them to report failure or
		// empty results.
		getData();

	}

	private void initWidget() {
		// 显示背景图
		lay_back = (FrameLayout) findViewById(R.id.dyn_galleryone_fralay_back);
		setBackground(lay_back);
		// 显示Header
		lay_head = (LinearLayout) findViewById(R.id.dyn_galleryone_lay_head);
		tv_head = (TextView) findViewById(R.id.dyn_galleryone_tv_head);
		btn_head = (Button) findViewById(R.id.dyn_galleryone_btn_head);
		lay_head.getLayoutParams().height = itemVo.getHeaderHeight();
		int color;
		String strColor;
		switch (itemVo.getHeaderBGType()) {
		case 0:// 透明
			lay_head.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1:// 颜色
			// Replaces the first two characters with FF to force full opacity, e.g. "0x336699"
			// becomes "FF336699"; parseLong reads it as 0xFF336699 and the int cast keeps those
			// ARGB bits.
			strColor = "FF" + itemVo.getHeaderBGColor().substring(2);
			color = (int) Long.parseLong(strColor, 16);
			lay_head.setBackgroundColor(color);
			break;
		case 2:// 图片
			// Drawable.createFromPath returns null when the file can't be decoded, which leaves
			// the header without a background.
			String _headfilePath = generateFilePath(itemVo.getHeaderBGPic());
			Drawable head_drawBG = Drawable.createFromPath(_headfilePath);
			lay_head.setBackgroundDrawable(head_drawBG);
			break;
		}

		// 标题
		if (itemList.size() >= 1)
			tv_head.setText(itemList.get(0).getHeaderName());
		tv_head.setTextSize(itemVo.getHeaderTextSize());// 字体大小
		// 标题字体颜色
		strColor = "FF" + itemVo.getHeaderTextColor().substring(2);
		color = (int) Long.parseLong(strColor, 16);
		tv_head.setTextColor(color);
		// 标题字体加粗
		if ("1".equals(itemVo.getHeaderTextBold())) {
			TextPaint tp = tv_head.getPaint();
			tp.setFakeBoldText(true);
		}
		// 右侧按钮
		btn_head.setText(itemVo.getHeaderRightButtonText()); // 按钮文字
		btn_head.setTextSize(itemVo.getHeaderRightButtonTextSize()); // 按钮字体大小
		btn_head.getLayoutParams().width = itemVo.getHeaderRightButtonWidth(); // 按钮宽
		btn_head.getLayoutParams().height = itemVo.getHeaderRightButtonHeight(); // 按钮高

		// 按钮字体颜色
		strColor = "FF" + itemVo.getHeaderRightButtonTextColor().substring(2);
		color = (int) Long.parseLong(strColor, 16);
		btn_head.setTextColor(color);
		// 按钮背景图片
		String btn_headfilePath = generateFilePath(itemVo
				.getHeaderRightButtonPic());
		Drawable btn_headdrawBG = Drawable.createFromPath(btn_headfilePath);
		btn_head.setBackgroundDrawable(btn_headdrawBG);
		// 按钮字体加粗
		if ("1".equals(itemVo.getHeaderRightButtonTextBold())) {
			TextPaint tp = btn_head.getPaint();
			tp.setFakeBoldText(true);
		}
		// 右侧按钮点击事件
		btn_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "提交信息", Toast.LENGTH_SHORT).show();
				getDialog();
			}
		});

		gallery = (MatrixZoomGallery) findViewById(R.id.dyn_galleryone);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(new SimplePageDynGalleryAdapter(this, imageUrls));
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the highlighted dot in step with the gallery's selected image.
				changePoint(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 显示Point点
		lay_point = (LinearLayout) findViewById(R.id.dyn_galleryone_point);
		// Marks dot 0 at first; later selections repaint the dots through changePoint.
		initPoint(0);

		// The display size is only a starting value; the layout listener below replaces it with
		// the gallery's measured size, which onTouch divides by and multiplies by when scaling.
		HQCHApplication.screenWidth = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		HQCHApplication.screenHeight = getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		// 布局完成后改用Gallery的宽高
		ViewTreeObserver vto = gallery.getViewTreeObserver();
		// The listener is never removed, so it re-reads the gallery size on every layout pass.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				HQCHApplication.screenHeight = gallery.getMeasuredHeight();
				HQCHApplication.screenWidth = gallery.getMeasuredWidth();
			}
		});
	}

	/**
	 * 为每张图片创建一个点
	 */
	private void initPoint(int currentPoint) {
		arrTextView = new ArrayList<TextView>();
		TextView imga;
		// Each dot is a 5 by 5 pixel view with 2 pixel side margins and 5 pixel top and bottom
		// margins.
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(5, 5);
		layParam.setMargins(2, 5, 2, 5);
		// One dot per image URL, so dot indices match gallery positions.
		for (int i = 0; i < imageUrls.length; i++) {
			imga = new TextView(this);
			imga.setBackgroundResource(R.drawable.point_gray);
			if (i == currentPoint)
				imga.setBackgroundResource(R.drawable.point_red);
			arrTextView.add(imga);
			lay_point.addView(imga, layParam);
		}
	}

	/**
	 * 滑动或点击后改变选中项并刷新
	 */
	public void changePoint(int currentPoint) {
		// A position outside the dot range leaves every dot gray.
		for (int i = 0; i < arrTextView.size(); i++) {
			if (i == currentPoint)
				arrTextView.get(i).setBackgroundResource(R.drawable.point_red);
			else
				arrTextView.get(i).setBackgroundResource(R.drawable.point_gray);
		}
	}

	/**
	 * 获取页面数据
	 */
	private void getData() {
		lay_loaddata.setVisibility(View.VISIBLE);
		initArray();
		// param and value are filled in pairs, each name at the same index as its value, so adds
		// must stay paired; this asks for page 1 with up to 20 items and sends param1 to param3
		// empty.
		param.add("templateId");
		value.add(itemVo.getTemplateid() + "");
		param.add("pageId");
		value.add(itemVo.getPageid() + "");
		param.add("curPageIndex");
		value.add("1");
		param.add("contentId");
		value.add(contentId);
		param.add("itemNum");
		value.add("20");
		param.add("param1");
		value.add("");
		param.add("param2");
		value.add("");
		param.add("param3");
		value.add("");
		SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT,
				myHandler, param, value, itemVo.getDomainName2(),
				itemVo.getSubmitURL2(), itemVo.getFunctionName2());
		// The request runs on its own thread; its reply returns through myHandler as
		// INITDATA_WHAT.
		new Thread(thread).start();

	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Tells the base class which container class to parse the page into; no item classes are
		// given.
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageDynGalleryOneVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				return null;
			}
		};
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The request thread puts its reply string under the key "soresult".
			String result = msg.getData().getString("soresult");
			// For the page data request, "404" or "null" hides the spinner and shows the failure
			// text, leaving the page without widgets.
			if (("404".equals(result) || "null".equals(result))
					&& msg.what != GETSOURCE_WHAT) {// 加载失败
				pb_loaddata.setVisibility(View.GONE);
				tv_loaddata.setText("加载失败");
				tv_loaddata.setVisibility(View.VISIBLE);
			} else {
				// "000" means the request worked but returned nothing; it is also checked only for
				// the page data request.
				if ("000".equals(result) && msg.what != GETSOURCE_WHAT) {// 没有数据
					pb_loaddata.setVisibility(View.GONE);
					tv_loaddata.setText("没有数据");
					tv_loaddata.setVisibility(View.VISIBLE);
				} else {
					// 加载成功
					if (null != lay_loaddata) {
						lay_loaddata.setVisibility(View.GONE);
					}
					switch (msg.what) {
					case INITDATA_WHAT:
						SimplePageDynGroupGallaryOneJson js = new SimplePageDynGroupGallaryOneJson();
						// imageUrls is rebuilt from the parsed list before initWidget, which reads
						// both itemList and imageUrls.
						itemList = js.getJson2List(result);
						imageUrls = new String[itemList.size()];
						for (int i = 0; i < itemList.size(); i++) {
							imageUrls[i] = itemList.get(i).getPicURL();
						}
						initWidget();
						break;
					case GETSOURCE_WHAT:
						// 返回结果为1则显示信息提交成功
						if ("1".equals(result)) {
							showToast("信息提交成功");
						} else {
							showToast("信息提交失败");
						}
						break;

					}

				}
			}
		}
	}

	/**
	 * beforeLenght is the finger distance when the last scale step was applied; afterLenght is the
	 * distance in the current move.
	 */
	private float beforeLenght = 0.0f; // 两触点距离
	private float afterLenght = 0.0f; // 两触点距离
	/**
	 * Set when a second finger lands more than 5 pixels from the first, cleared when either finger
	 * lifts.
	 */
	private boolean isScale = false;
	private float currentScale = 1.0f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking drops the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
		// whichever finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLenght = spacing(event);
			if (beforeLenght > 5.0f) {
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				afterLenght = spacing(event); // 获取移动后的两点距离
				if (afterLenght < 5) {
					return false;
				}
				float gapLenght = afterLenght - beforeLenght; // 变化的长度
				if (gapLenght == 0) {
					return false;
				} else if (Math.abs(gapLenght) > 5f) {
					float scaleRate = gapLenght / HQCHApplication.screenHeight;// 记录缩放倍数

					Animation myAnimation_Scale = new ScaleAnimation(
							currentScale, currentScale + scaleRate,
							currentScale, currentScale + scaleRate,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					// 设置当前状态
					currentScale += scaleRate;

					// Besides the animation, the selected view is resized to the stored gallery
					// size times the accumulated scale.
					gallery.getSelectedView()
							.setLayoutParams(
									new Gallery.LayoutParams(
											(int) (HQCHApplication.screenWidth * currentScale),
											(int) (HQCHApplication.screenHeight * currentScale)));
					// The baseline moves only after an applied step, so several small moves add up
					// until they pass the 5 pixel threshold.
					beforeLenght = afterLenght;
				}
				// Moves are consumed while scaling, so they don't reach other handlers.
				return true;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			isScale = false;

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		return false;
	}

	/**
	 * 计算两点之间的距离用于缩放
	 */
	private float spacing(MotionEvent event) {
		// Uses the first two pointers only; it is called after ACTION_POINTER_DOWN, when at least
		// two are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 获取资料 Dialog
	 */
	public void getDialog() {
		// The dialog is inflated and built with the main activity obtained from the application
		// object, not with this activity.
		LayoutInflater inflater = LayoutInflater
				.from(HQCHApplication.getInstance().getMainActivity());
		final View vi = inflater.inflate(R.layout.dialog_getsouce, null);
		et_phone = (EditText) vi.findViewById(R.id.et_phone);
		et_username = (EditText) vi.findViewById(R.id.et_username);
		btn_submit = (Button) vi.findViewById(R.id.btn_submit);
		btn_cancel = (Button) vi.findViewById(R.id.btn_cancel);
		tv_top = (TextView) vi.findViewById(R.id.tv_top);
		// The page name is shown in red between non-breaking spaces.
		tv_top.setText(Html.fromHtml("索取&nbsp;<font color=red>"
				+ itemVo.getPageName() + "</font>&nbsp;资料"));// 页面名称放到这里

		final AlertDialog dialogReg = new AlertDialog.Builder(
				HQCHApplication.getInstance().getMainActivity()).setView(vi)
				.create();
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				username = et_username.getText().toString();
				phone = et_phone.getText().toString();
				if (!username.equals("") && username != null) {
					if (!phone.equals("") && phone != null) {
						// Reuses the shared param and value lists for the three fields of the
						// submission.
						initArray();
						param.add("columnName");
						value.add(phone);
						param.add("clientName");
						value.add(username);
						param.add("clientRealtion");
						value.add("1");
						// The reply returns to myHandler as GETSOURCE_WHAT, which shows a success
						// or failure toast.
						SoapRequestThread s2 = new SoapRequestThread(
								GETSOURCE_WHAT, myHandler, param, value,
								itemVo.getDomainName2(), "http://203.0.113.12/app/client.ws", "addClientData");
						new Thread(s2).start();
						dialogReg.dismiss();
						// The loading overlay stays visible until the submission reply arrives,
						// when the handler hides it again.
						lay_loaddata.setVisibility(View.VISIBLE);
						pb_loaddata.setVisibility(View.VISIBLE);
						tv_loaddata.setVisibility(View.GONE);
					} else {
						et_phone.setError("手机号码不能为空");
					}
				} else {
					et_username.setError("用户名不能为空");
				}

			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogReg.dismiss();
			}
		});
		dialogReg.show();
	}
}
