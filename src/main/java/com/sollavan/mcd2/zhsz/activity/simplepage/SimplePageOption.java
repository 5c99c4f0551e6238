/*
 * Builds a page with a scrollable strip of option buttons docked to one screen edge and a list
 * beside it that shows the entries of the selected option. Page data arrives through
 * onTempVoCreate, which casts the parsed container and the two item lists in the order
 * getParsedVoClass declares them, then calls init to build every view in code. A button click
 * swaps the button images, plays that button's sound, refilters tempVo and rebinds the list. Touch
 * events on the strip post delayed messages to handler, which shows or hides the two edge arrows
 * from the scroll position.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOptionVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageOptionAdapt;

import java.util.ArrayList;
import java.util.HashMap;

public class SimplePageOption extends BasePageActivity {
	// 场景的主VO
	private SimplePageOptionVo optionVo = new SimplePageOptionVo();
	// 各种按钮的Vo
	private ArrayList<SimplePageOption1ItemVo> optionItem1= new ArrayList<SimplePageOption1ItemVo>();
	// 列表条目的Vo
	private ArrayList<SimplePageOption2ItemVo> optionItem2 = new ArrayList<SimplePageOption2ItemVo>();
	
	/**
	 * Subset of optionItem2 whose optionID equals the id of the selected optionItem1 entry; the
	 * adapter is built on this list, and onItemClick indexes it by list position.
	 */
	private ArrayList<SimplePageOption2ItemVo> tempVo = new ArrayList<SimplePageOption2ItemVo>();
	
	// 布局
	private LinearLayout vLinearLayout;
	private HorizontalScrollView hScrollView;
	private ScrollView vScrollView;
	private LinearLayout.LayoutParams linearlayParamOption;
	private FrameLayout.LayoutParams frameLayoutParamPos;
	private RelativeLayout all;
	private ImageButton topLeftImage;
	private ImageButton bottomRightImage;
	// 条目数
	private int optionCount;
	/**
	 * Edge the button strip docks to: 1 top, 2 bottom, 3 left, 4 right; any other value builds
	 * neither scroll view nor menu layout params.
	 */
	private int postition;
	
	// 屏幕的宽、高
	private int mScreenW;
	/**
	 * Measured size of the root layout, read in onTouchListener's null-event branch and used by
	 * handler to detect the scroll end.
	 */
	private int mScreenH;
	// 菜单的总高度,菜单的总宽度
	private int menuTotalH;
	/**
	 * Full strip length (count times one button's size), compared against the visible rect in
	 * handler to decide whether the far arrow shows.
	 */
	private int menuTotalW;
	// 各按钮的宽度和高度
	private int textWidth;
	private int textHeight;
	/**
	 * Per-button size used for each strip child; textWidth_calculate can differ from textWidth,
	 * which stays the configured width used for the side strip and list padding.
	 */
	private int textWidth_calculate;
	private int textHeight_calculate;

	// 点击音响
    private SoundPool soundPool;  
    // 存放声音文件
    private HashMap<Integer,Integer> soundMap;
    /**
     * Last sound id loaded or played; soundMap is what maps button index to sound id.
     */
    private int soundID;
	
	// 列表控件
	private ListView lv;
	// 列表适配器
	private SimplePageOptionAdapt adapter;
	/**
	 * Item of the currently selected button; its list background and divider settings style lv.
	 */
	private SimplePageOption1ItemVo temp1OptionVo = new SimplePageOption1ItemVo();
	
	// 列表选中项
	private int mSelectPosition = 0;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// Index 0 and 1 of the item lists match the order of the class array returned by
		// getParsedVoClass, so the two must change together.
		optionVo = (SimplePageOptionVo) result.getPageVo();
		optionItem1 = (ArrayList<SimplePageOption1ItemVo>) result.getMultiPageItemVoList()[0];
		optionItem2 = (ArrayList<SimplePageOption2ItemVo>) result.getMultiPageItemVoList()[1];
		
		// init needs optionVo and both item lists assigned first, and it needs at least one
		// optionItem1 entry: it reads entry 0 and, for a top or bottom strip with slip flag "0",
		// divides the screen width by the count.
		init();
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageOptionVo.class;
			}
			
			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				// Each parsed item list comes back at the same index its class holds here.
				return new Class[] {SimplePageOption1ItemVo.class, SimplePageOption2ItemVo.class};
			}
		};
	}
	
	// 生成布局
	private void init(){
		optionCount = optionItem1.size();
		postition = optionVo.getOptionPosition();
	
		// For a top or bottom strip with slip flag "0", the screen width is split evenly, e.g. 720
		// px and 4 options give 180 px per button; otherwise the configured width is used.
		if(postition ==1 || postition ==2){ // 上下
	
			// "0"表示占平均值
			if("0".equals(optionVo.getOptionSlipFlag())){
				textWidth_calculate = getResources().getDisplayMetrics().widthPixels/optionCount;
			}else{
				textWidth_calculate = optionVo.getOptionWidth();
			}
		}else{ //左右
			textWidth_calculate = optionVo.getOptionWidth();
		}
		textWidth = optionVo.getOptionWidth();
		textHeight_calculate = textHeight = optionVo.getOptionHeight();
		
		menuTotalH = optionCount * textHeight_calculate;
		// With fixed 200 px buttons and 5 options this is 1000, wider than a 720 px screen, so the
		// strip scrolls.
		menuTotalW = optionCount * textWidth_calculate;
		
		all = new RelativeLayout(this);
		setContentView(all);
		
		switch (optionVo.getListBGType()){	// 列表背景
			case 0: // NULL
				all.setBackgroundColor(0);
				break;
			case 1: // 颜色
				// The stored color drops its first two characters and gets "FF" prefixed, forcing
				// full opacity; parseLong is needed because values such as FF336699 exceed int
				// range, and the cast back to int gives the ARGB color.
				String bgColor = "FF"+optionVo.getListBGColor().substring(2);
				int color = (int) Long.parseLong(bgColor,16); 
				all.setBackgroundColor(color);
				break;
			case 2: // 图片
				// The result is discarded here; getCachedDrawable takes the raw name and is called
				// right after.
				generateFilePath(optionVo.getListBGPic());
				Drawable drawable = getCachedDrawable(optionVo.getListBGPic());
				all.setBackgroundDrawable(drawable);
				break;
		}
		
		// 创建一个FrameLayout作为菜单的容器
		FrameLayout fra = new FrameLayout(this);
		// Only the fallback when the card background type is none of 0, 1 or 2; otherwise the
		// switch below replaces it.
		fra.setBackgroundResource(R.drawable.blue);
		
		switch (optionVo.getOptionCardBgType()) { //各种按钮的背景
			case 0: // NULL
				fra.setBackgroundColor(0);
				break;
			case 1: // 颜色
				String bgColor = "FF"+optionVo.getOptionCardBgColor().substring(2);
				int color = (int) Long.parseLong(bgColor,16); 
				fra.setBackgroundColor(color);
				break;
			case 2: // 图片
				generateFilePath(optionVo.getOptionCardBgPic());
				Drawable drawable = getCachedDrawable(optionVo.getOptionCardBgPic());
				fra.setBackgroundDrawable(drawable);
				break;
		}
		
		// 创建一个LinearLayout作为菜单容器
		vLinearLayout = new LinearLayout(this);
		
		RelativeLayout.LayoutParams relayParamMenuTop = null;
		RelativeLayout.LayoutParams relayParamMenuBottom = null;
		RelativeLayout.LayoutParams relayParamMenuLeft = null;
		RelativeLayout.LayoutParams relayParamMenuRight= null;
		// 构建列表的布局
		RelativeLayout.LayoutParams relayParamList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		// Left and right strips use a vertical ScrollView of configured width; top and bottom
		// strips use a HorizontalScrollView of configured height.
		if(postition ==3 || postition ==4){ // 左右
			vScrollView = new ScrollView(this);
			vScrollView.setVerticalScrollBarEnabled(false);	//去掉垂直滚动条
			vScrollView.setHorizontalScrollBarEnabled(false);	//去掉水平滚动条
			relayParamMenuLeft = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.FILL_PARENT);
			relayParamMenuLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relayParamMenuRight = new RelativeLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.FILL_PARENT);
			relayParamMenuRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			vLinearLayout.setOrientation(LinearLayout.VERTICAL);
			
			linearlayParamOption = new LinearLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.FILL_PARENT);
			frameLayoutParamPos = new FrameLayout.LayoutParams(textWidth, RelativeLayout.LayoutParams.FILL_PARENT);
			
			vScrollView.addView(vLinearLayout,linearlayParamOption);
			// 设置ScrollView的Touch监听
			vScrollView.setOnTouchListener(onTouchListener);// 此句放在addView之下
			fra.addView(vScrollView,frameLayoutParamPos);
		}else if(postition ==1 || postition ==2){ //上下
			hScrollView = new HorizontalScrollView(this);
			hScrollView.setVerticalScrollBarEnabled(false);	//去掉垂直滚动条
			hScrollView.setHorizontalScrollBarEnabled(false);	//去掉水平滚动条
			relayParamMenuTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, textHeight);
			relayParamMenuTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relayParamMenuBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, textHeight);
			relayParamMenuBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			vLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			linearlayParamOption = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, textHeight);
			frameLayoutParamPos = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, textHeight);
			
			hScrollView.addView(vLinearLayout,linearlayParamOption);
			// 设置ScrollView的Touch监听
			hScrollView.setOnTouchListener(onTouchListener);// 此句放在addView之下
			fra.addView(hScrollView,frameLayoutParamPos);
		}
	
		RelativeLayout ralay = new RelativeLayout(this);
		topLeftImage = new ImageButton(this);
		bottomRightImage = new ImageButton(this);
		topLeftImage.setVisibility(View.GONE);
		bottomRightImage.setVisibility(View.GONE);
		// Arrows are loaded only when a left picture is configured; the right picture is loaded in
		// the same branch, and both stay GONE until handler shows them.
		if(!("".equals(optionVo.getOptionSlipLeftPic())||"null".equals(optionVo.getOptionSlipLeftPic())||null == optionVo.getOptionSlipLeftPic())){
			Drawable leftImage =  Drawable.createFromPath(generateFilePath(optionVo.getOptionSlipLeftPic()));
			topLeftImage.setBackgroundDrawable(leftImage);
			generateFilePath(optionVo.getOptionSlipRightPic());
			Drawable rightImage =  getCachedDrawable(optionVo.getOptionSlipRightPic());
			bottomRightImage.setBackgroundDrawable(rightImage);
		}
		
		if(postition ==3 || postition ==4){
			// For a vertical strip the arrows sit centered at its top and bottom; for a horizontal
			// strip, centered vertically at its left and right.
			RelativeLayout.LayoutParams relayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
			relayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ralay.addView(topLeftImage,relayParam);
			RelativeLayout.LayoutParams relayParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
			relayParama.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relayParama.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ralay.addView(bottomRightImage,relayParama);
		}else if(postition ==1 || postition ==2){
			RelativeLayout.LayoutParams relayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
			relayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			relayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			RelativeLayout.LayoutParams relayParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relayParama.addRule(RelativeLayout.CENTER_VERTICAL);
			relayParama.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ralay.addView(topLeftImage,relayParam);
			ralay.addView(bottomRightImage,relayParama);
		}
		// The arrow overlay shares the strip's layout params so it covers the strip inside the
		// FrameLayout.
		fra.addView(ralay, frameLayoutParamPos);
		
		lv = new ListView(this);
		lv.setCacheColorHint(0);
		lv.setVerticalScrollBarEnabled(false);
		lv.setOnItemClickListener(listItemClickListener);
	
		int tempSize = optionItem2.size();
		// The list starts on the first option, since mSelectPosition is 0 here.
		int tempId = optionItem1.get(mSelectPosition).getId();
		temp1OptionVo = optionItem1.get(mSelectPosition);
		for(int i = 0; i< tempSize; i++){
			if (optionItem2.get(i).getOptionID()== tempId){
				tempVo.add(optionItem2.get(i));
			}
		}
		adapter = new SimplePageOptionAdapt(this,optionVo,temp1OptionVo,tempVo);
		lv.setAdapter(adapter);
		Drawable drawable;
		switch (temp1OptionVo.getListBKType()){	// 列表背景
		case 0: // NULL
			lv.setBackgroundColor(0);
			break;
		case 1: // 颜色
			String bgColor = "FF"+temp1OptionVo.getListBKColor().substring(2);
			int color = (int) Long.parseLong(bgColor,16); 
			lv.setBackgroundColor(color);
			break;
		case 2: // 图片
			// Unlike the other image cases, generateFilePath is not called before this cached
			// lookup.
			drawable =  getCachedDrawable(temp1OptionVo.getListBKPic());
			lv.setBackgroundDrawable(drawable);
			break;
		}
		
		switch (temp1OptionVo.getDividerType()){	// 分割线
		case 0: // NULL
			lv.setDivider(new ColorDrawable(0));
			break;
		case 1: // 颜色
			String bgColor = "FF"+temp1OptionVo.getDividerColor().substring(2);
			int color = (int) Long.parseLong(bgColor,16); 
			lv.setDivider(new ColorDrawable(color));
			break;
		case 2: // 图片
			generateFilePath(temp1OptionVo.getDividerPic());
			drawable =  getCachedDrawable(temp1OptionVo.getDividerPic());
			lv.setDivider(drawable);
			break;
		}
		lv.setDividerHeight(temp1OptionVo.getDividerHeight());
		// The list fills the whole root and gets padding equal to the strip size on the docked
		// side so its rows start past the strip; the strip is added second so it draws over the
		// list.
		switch(postition){
		case 1: // 向上
			lv.setPadding(0, textHeight, 0, 0);
			all.addView(lv,relayParamList);
			all.addView(fra, relayParamMenuTop);
			break;
		case 2: // 向下
			lv.setPadding(0, 0, 0, textHeight);
			all.addView(lv,relayParamList);
			all.addView(fra, relayParamMenuBottom);
			break;
		case 3: // 向左
			lv.setPadding(textWidth, 0, 0, 0);
			all.addView(lv,relayParamList);
			all.addView(fra, relayParamMenuLeft);
			break;
		case 4: // 向右
			lv.setPadding(0, 0, textWidth, 0);
			all.addView(lv,relayParamList);
			all.addView(fra, relayParamMenuRight);
			break;
		}
		
		// One shared params object sizes every button container in the strip.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth_calculate, textHeight_calculate);
		for(int i=0;i<optionCount;i++){
			TextView textView = new TextView(this);
			LinearLayout lay = new LinearLayout(this);
			lay.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, textHeight);
			// Weight 1 lets the TextView fill its container.
			p.weight = 1.0F;
			switch (optionItem1.get(i).getOptionBgType()){	// 按钮背景
			case 0: // NULL
				lay.setBackgroundColor(0);
				break;
			case 1: // 颜色
				String bgColor = "FF"+optionItem1.get(i).getOptionBgColor().substring(2);
				int color = (int) Long.parseLong(bgColor,16); 
				lay.setBackgroundColor(color);
				break;
			case 2: // 图片
				generateFilePath(optionItem1.get(i).getOptionBgPic());
				drawable =  getCachedDrawable(optionItem1.get(i).getOptionBgPic());
				lay.setBackgroundDrawable(drawable);
				break;
			}
			// The text color passes through the same "FF" prefix conversion as backgrounds, and
			// the text size string must parse as an int or init throws.
			String textColor = "FF"+optionItem1.get(i).getOptionTextColor().substring(2);
			int color2 = (int) Long.parseLong(textColor,16); 
			textView.setTextColor(color2);
			textView.setTextSize(Integer.parseInt(optionItem1.get(i).getOptionTextSize()));
			textView.setText(optionItem1.get(i).getOptionTextContent());
			// The tag holds the option index; BtnclickListener parses it to index optionItem1 and
			// uses it boxed as the soundMap key.
			textView.setTag(i);
			textView.setGravity(Gravity.CENTER);
			generateFilePath(optionItem1.get(i).getOptionBtnPic2());
			drawable =  getCachedDrawable(optionItem1.get(i).getOptionBtnPic2());
			textView.setBackgroundDrawable(drawable);
			// The first button starts selected: vLinearLayout's tag stores it as the current
			// button, and its unselected picture is replaced by the selected picture.
			if(i==0){
				vLinearLayout.setTag(textView);
				generateFilePath(optionItem1.get(i).getOptionBtnPic1());
				drawable =  getCachedDrawable(optionItem1.get(i).getOptionBtnPic1());
				textView.setBackgroundDrawable(drawable);
			}
			textView.setOnClickListener(BtnclickListener);
			lay.addView(textView,p);
			vLinearLayout.addView(lay,params);
		}
		// 点击音效
		//要控制的是哪个声音流的音量，跟Android系统相关，通常我们用AudioManager.STREAM_SYSTEM(系统)，AudioManager.STREAM_RING(铃声)
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); //音量键控制音乐流
		// One stream slot per option; each button's sound is loaded with its index as the map key.
		soundPool = new SoundPool(optionCount, AudioManager.STREAM_MUSIC, 0);  
        soundMap = new HashMap<Integer,Integer>();  
        for(int i=0;i<optionCount;i++){
        	// 声音文件位置
        	String midPath = generateFilePath(optionItem1.get(i).getClickMusic());
        	soundID = soundPool.load(midPath, 1);// 读取音乐文件
        	soundMap.put(i,soundID);
        }
        // A null event takes the initial path: it schedules the first arrow check and records the
        // root's measured size.
        onTouchListener.onTouch(null, null);
	}

	/**
	 * Returns false in every case so the scroll views still handle the touch themselves.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if(event==null){
				// Delay lets the views settle before handler reads the scroll position.
				handler.sendEmptyMessageDelayed(0, 100);
				mScreenH = all.getMeasuredHeight();
				mScreenW = all.getMeasuredWidth();
			}else{
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if(v != null)
							handler.sendEmptyMessageDelayed(0, 200);
						break;
				}
			}
			return false;
		}
	};
	
	// 列表点击
	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a, View view, int position, long row) {
			// The position indexes tempVo directly because the adapter was built on that same
			// list.
			SimplePageOption2ItemVo itemvo = tempVo.get(position);
			// Next type 0 opens a page; any other value opens a function.
			if(itemvo.getNextType()==0){
				goNextPage(itemvo.getnTemplateid(), itemvo.getnPageid(), true);
			}else {
				goNextFunction(itemvo.getFuncTemplateid(), itemvo.getFuncPageid());
			}
		}
	};
	
	// 图片按钮的点击事件
	View.OnClickListener BtnclickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// The previously selected button is read from vLinearLayout's tag and set back to its
			// unselected picture before the clicked one gets its selected picture.
			TextView beforeView = (TextView) vLinearLayout.getTag();
			generateFilePath(optionItem1.get(Integer.parseInt(beforeView.getTag().toString())).getOptionBtnPic2());
			Drawable drawable = getCachedDrawable(optionItem1.get(Integer.parseInt(beforeView.getTag().toString())).getOptionBtnPic2());
			beforeView.setBackgroundDrawable(drawable);
			
			TextView clickTextView = (TextView) v;
			generateFilePath(optionItem1.get(Integer.parseInt(clickTextView.getTag().toString())).getOptionBtnPic1());
			drawable = getCachedDrawable(optionItem1.get(Integer.parseInt(clickTextView.getTag().toString())).getOptionBtnPic1());
			clickTextView.setBackgroundDrawable(drawable);
			// 设置音量
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			float audioMaxVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);      //返回当前AudioManager对象的音乐当前音量
			float volumnCurrent = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    //返回当前AudioManager对象的最大音乐音量
			// The ratio is the current music stream volume over its maximum, e.g. 6 of 15 gives
			// 0.4, used for both channels below.
			float volumnRatio = audioMaxVolumn/volumnCurrent;           //得到相对比例
			//参数说明：
			//参数1：播放声音资源的id
			//参数2：左声道音量
			//参数3：右声道音量
			//参数4：流的优先级，值越大优越级越大
			//参数5：是否循环，0：不循环，-1：循环
			//参数6：回放速度，0.5-2.0之间。1为正常速度
			soundID = soundMap.get(clickTextView.getTag());
			soundPool.play(soundID, volumnRatio, volumnRatio, 1, 0, 1);
			// The list is cleared and refilled in place, then a new adapter is built on it.
			tempVo.clear();
			
			int clickId = Integer.parseInt(clickTextView.getTag().toString());
			temp1OptionVo = optionItem1.get(clickId);
			for(int i = 0; i< optionItem2.size(); i++){
				if (optionItem2.get(i).getOptionID()== optionItem1.get(clickId).getId()){
					tempVo.add(optionItem2.get(i));
				}
			} 
			adapter = new SimplePageOptionAdapt(SimplePageOption.this,optionVo,temp1OptionVo,tempVo);
			lv.setAdapter(adapter);
			lv.refreshDrawableState();
			// Storing the clicked button makes it the one reset on the next click.
			vLinearLayout.setTag(clickTextView);
			
			switch (temp1OptionVo.getListBKType()){	// 列表背景
			case 0: // NULL
				lv.setBackgroundColor(0);
				break;
			case 1: // 颜色
				String bgColor = "FF"+temp1OptionVo.getListBKColor().substring(2);
				int color = (int) Long.parseLong(bgColor,16); 
				lv.setBackgroundColor(color);
				break;
			case 2: // 图片
				// Here the picture is loaded straight from the generated path instead of through
				// the cache used in init.
				drawable = Drawable.createFromPath(generateFilePath(temp1OptionVo.getListBKPic()));
				lv.setBackgroundDrawable(drawable);
				break;
			}
			
			switch (temp1OptionVo.getDividerType()){	// 分割线
			case 0: // NULL
				lv.setDivider(new ColorDrawable(0));
				break;
			case 1: // 颜色
				String bgColor = "FF"+temp1OptionVo.getDividerColor().substring(2);
				int color = (int) Long.parseLong(bgColor,16); 
				lv.setDivider(new ColorDrawable(color));
				break;
			case 2: // 图片
				drawable = Drawable.createFromPath(generateFilePath(temp1OptionVo.getDividerPic()));
				lv.setDivider(drawable);
				break;
			}
			// Styling repeats init's rules for the newly selected option item.
			lv.setDividerHeight(temp1OptionVo.getDividerHeight());
		}
	};
	
	/**
	 * Message 0 updates arrow visibility; message 1 scrolls the strip by a pixel amount parsed
	 * from a String in msg.obj.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Rect localRect = new Rect();
				// 水平
				if(postition == 1|| postition == 2){
					hScrollView.getLocalVisibleRect(localRect);
					int tempScrollX = hScrollView.getScrollX();
					int tempScrollY = hScrollView.getScrollY();
					
					// 第1张图片显示与否
					if (localRect.left != 0 && tempScrollX != 0) {
					    topLeftImage.setVisibility(View.VISIBLE);
					} else {
					    topLeftImage.setVisibility(View.GONE);
					}
					// 第n张图片显示与否
					if (localRect.right < (menuTotalW - textWidth_calculate/3) && tempScrollX != (menuTotalW - mScreenW)) {
					    bottomRightImage.setVisibility(View.VISIBLE);
					} else {
					    bottomRightImage.setVisibility(View.GONE);
					}
				}else if(postition == 3|| postition == 4){
					vScrollView.getLocalVisibleRect(localRect);
					int tempScrollX = vScrollView.getScrollX();
					int tempScrollY = vScrollView.getScrollY();
					
					// 第1张图片显示与否
					if (localRect.top != 0 && tempScrollY != 0) {
					    topLeftImage.setVisibility(View.VISIBLE);
					} else {
					    topLeftImage.setVisibility(View.GONE);
					}
					// 第n张图片显示与否
					if (localRect.bottom < (menuTotalH - textHeight_calculate/3) && tempScrollY != (menuTotalH - mScreenH)) {
					    bottomRightImage.setVisibility(View.VISIBLE);
					} else {
					    bottomRightImage.setVisibility(View.GONE);
					}
				}
				break;
			// 菜单滚动
			case 1:
				// The horizontal branch scrolls by the parsed amount along x.
				if(postition ==1 || postition ==2){ // 上下
					hScrollView.smoothScrollBy(Integer.parseInt((String)msg.obj), 0);
				}else if(postition ==1 || postition ==2){
					vScrollView.smoothScrollBy(0, Integer.parseInt((String)msg.obj));
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees the loaded click sounds; clearing the field makes a repeated
		// release a no-op.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

}
