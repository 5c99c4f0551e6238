/*
 * Loads a list of images through a SOAP request and shows them in a zoomable gallery with one dot
 * indicator per image. onTempVoCreate reads the page settings and calls getData, which runs
 * SoapRequestThread on a new thread. The thread reports back through myHandler, which either shows
 * a failure or no-data message or parses the JSON into image URLs and calls initWidget. initWidget
 * needs imageUrls already filled, because both the adapter and the dots are built from it. onTouch
 * scales the selected gallery view with a two-finger pinch, sized from the width and height stored
 * in HQCHApplication.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd.util.json.SimplePageDynGroupGallaryJson;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryOneReturnVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryVo;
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

public class SimplePageDynGallery extends BasePageActivity implements View.OnTouchListener {

	/**
	 * The message code passed to the request thread and matched in the handler's switch.
	 */
	private final int INITDATA_WHAT = 1;
	/**
	 * Created with the activity, so it is bound to that thread's looper and handleMessage can
	 * update views.
	 */
	private MyHandler myHandler = new MyHandler();

	private FrameLayout lay_back;
	private MatrixZoomGallery gallery;
	/**
	 * Stays null until the handler parses a successful result, so no widget code can run before
	 * then.
	 */
	private String imageUrls[];
	private LinearLayout lay_point;
	/**
	 * One dot per image in gallery order; changePoint indexes into this list by gallery position.
	 */
	private ArrayList<TextView> arrTextView;

	private ProgressBar pb_loaddata;
	private TextView tv_loaddata;
	private LinearLayout lay_loaddata;

	private SimplePageDynGalleryVo itemVo;

	ArrayList<SimplePageDynGalleryOneReturnVo> itemList;

	private Context context = this;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult) {
		// The page container vo carries the template, page and endpoint settings that getData
		// sends.
		setContentView(R.layout.simplepagedyn_gallery);

		itemVo = (SimplePageDynGalleryVo) voResult.getPageVo();

		pb_loaddata = (ProgressBar) findViewById(R.id.loaddata_pro_loaddata);
		tv_loaddata = (TextView) findViewById(R.id.loaddata_tv_result);
		lay_loaddata = (LinearLayout) findViewById(R.id.loaddata_lay_loaddata);

		getData();
	}

	/**
	 * Called only from the handler after imageUrls is set. The display size stored here is
	 * replaced by the gallery's measured size on each layout, and onTouch scales from those
	 * values.
	 */
	private void initWidget() {

		lay_back = (FrameLayout) findViewById(R.id.dyn_gallery_fralay_back);
		setBackground(lay_back);
		gallery = (MatrixZoomGallery) findViewById(R.id.dyn_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(new SimplePageDynGalleryAdapter(this, imageUrls));
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				changePoint(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		lay_point = (LinearLayout) findViewById(R.id.dyn_gallery_point);

		initPoint(0);

		HQCHApplication.screenWidth = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		HQCHApplication.screenHeight = getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		ViewTreeObserver vto = gallery.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				HQCHApplication.screenHeight = gallery.getMeasuredHeight();
				HQCHApplication.screenWidth = gallery.getMeasuredWidth();
				
			}
		});
	}

	/**
	 * Adds 7x7 pixel dots with 5 pixel margins to lay_point, marking the one at currentPoint red.
	 */
	private void initPoint(int currentPoint) {
		arrTextView = new ArrayList<TextView>();
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(7, 7);
		layParam.setMargins(5, 5, 5, 5);
		for (int i = 0; i < imageUrls.length; i++) {
			TextView imga = new TextView(this);
			imga.setBackgroundResource(R.drawable.point_gray);
			if (i == currentPoint) {
				imga.setBackgroundResource(R.drawable.point_red);
			}
			arrTextView.add(imga);
			lay_point.addView(imga, layParam);
		}
	}

	/**
	 * With 4 dots and position 2, dot 2 turns red and the others gray; a position outside the list
	 * leaves all of them gray.
	 */
	public void changePoint(int currentPoint) {
		for (int i = 0; i < arrTextView.size(); i++) {
			if (i == currentPoint) {
				arrTextView.get(i).setBackgroundResource(R.drawable.point_red);
			} else {
				arrTextView.get(i).setBackgroundResource(R.drawable.point_gray);
			}
		}
	}

	/**
	 * 获取数据的方法。
	 */
	private void getData() {
		lay_loaddata.setVisibility(View.VISIBLE);
		// 初始化参数列表。
		super.initArray();
		// Names and values are paired by index in the base class's param and value lists, so each
		// add to one list must be matched by an add to the other, in the same order.
		param.add("templateId");
		value.add(itemVo.getTemplateid() + "");
		param.add("pageId");
		value.add(itemVo.getPageid() + "");
		param.add("curPageIndex");
		// Always requests the first page of up to 20 items, with contentId 0 and the three extra
		// parameters empty.
		value.add("1");
		param.add("contentId");
		value.add("0");

		param.add("itemNum");
		value.add("20");

		param.add("param1");
		value.add("");

		param.add("param2");
		value.add("");

		param.add("param3");
		value.add("");
		SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT,
				myHandler, param, value, itemVo.getDomainName(),
				itemVo.getSubmitURL(), itemVo.getFunctionName());
		// The request runs off the UI thread, and its result arrives as a message on myHandler.
		new Thread(thread).start();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The thread puts its response string under the soresult key.
			String result = msg.getData().getString("soresult");

			// 第一步，加载失败
			if ("404".equals(result) || "null".equals(result)) {
				pb_loaddata.setVisibility(View.GONE);
				tv_loaddata.setText("加载失败");
				tv_loaddata.setVisibility(View.VISIBLE);
			}
			// 第一步，加载成功。但没有得到数据
			else if ("000".equals(result)) {
				pb_loaddata.setVisibility(View.GONE);
				tv_loaddata.setText("没有数据");
				tv_loaddata.setVisibility(View.VISIBLE);
			} else {
				// 加载成功，并且得到了数据
				if (lay_loaddata != null) {
					lay_loaddata.setVisibility(View.GONE);
				}
				// Only INITDATA_WHAT builds the gallery; any other code with data only hides the
				// loading layout.
				switch (msg.what) {
				case INITDATA_WHAT:
					SimplePageDynGroupGallaryJson js = new SimplePageDynGroupGallaryJson();
					itemList = js.getJson2List(result);
					imageUrls = new String[itemList.size()];
					for(int i=0;i< itemList.size();i++){
						imageUrls[i] = itemList.get(i).getPicURL(); 
					}

					initWidget();
					break;
				}
			}
		}
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Only the container class is parsed; no item classes are given.
		return new MultItemClassParsedProvider() {

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageDynGalleryVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				return null;
			}
		};
	}

	/** 保存了上一次双点触碰之间的距离和当前双点之间的触碰距离 */
	float beforeLenght = 0.0f, afterLenght = 0.0f;
	/** 保存是否在缩放的标记 */
	boolean isScale = false;
	/**
	 * Running scale factor applied to the selected view, starting at 1.0 and growing or shrinking
	 * with each pinch step.
	 */
	float currentScale = 1.0f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 多点触动时
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLenght = spacing(event);
			// A second pointer closer than 5 pixels to the first does not start scaling.
			if (beforeLenght > 5f) {
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale == true) {
				afterLenght = spacing(event);
				if (afterLenght < 5f) {
					break;
				}
				float gapLenght = afterLenght - beforeLenght;
				if (gapLenght == 0) {
					break;
				} else if (Math.abs(gapLenght) > 5f) {
					float scaleRate = gapLenght / (float) HQCHApplication.screenHeight;
					Animation myAnimation_Scale = new ScaleAnimation(currentScale,scaleRate+currentScale,currentScale,scaleRate+currentScale,1,0.5F,1,0.5F);

					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);

					currentScale+=scaleRate;
					gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(HQCHApplication.screenWidth*currentScale),(int)(HQCHApplication.screenHeight*currentScale)));
					beforeLenght = afterLenght;
				}
				// While scaling, every move is consumed, including moves whose change stays within
				// 5 pixels. Those keep the old baseline, so small steps add up until the threshold
				// is crossed.
				return true;
			}
			break;
		// 多点松开
		case MotionEvent.ACTION_POINTER_UP:
			// Any non-primary pointer lifting ends scaling, so ACTION_MOVE calls spacing only
			// while two or more pointers are down.
			isScale = false;
			break;
		}
		return false;
	}

	/** 计算两点之间的距离 */
	private float spacing(MotionEvent event) {
		// Uses only the first two pointers, indexes 0 and 1, and ignores any others.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
