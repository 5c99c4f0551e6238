/*
 * Shows a vertical, snapping column of picture tiles and, beside it, a strip of pictures that
 * belong to the selected tile. onTempVoCreate takes the parsed page and its two item lists and
 * hands them to init, which builds the views. Touching the ScrollView starts polling runnables
 * that report through the handler; once scrolling settles, the view snaps to the nearest tile.
 * Each snap or tile click calls changehContent, which rebuilds the strip and refills temp. A click
 * on a strip picture opens the page or function stored on its item.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCross1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCross2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCrossVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.util.ArrayList;

public class SimplePageCross extends BasePageActivity {

	/**
	 * Handler message codes: ThreadisScroll reports STOP or NOTSTOP, and ThreadChechPos reports
	 * POSITION_CHANGED or NOTCHANGED.
	 */
	public static final int MSG_SV_NOTSTOP = -1;
	public static final int MSG_SV_STOP = 1;
	public static final int MSG_SV_POSITION_NOTCHANGED = -2;
	public static final int MSG_SV_POSITION_CHANGED = 2;
	
	/**
	 * Spacer params above and below the tiles; their heights start at 0 and are set once the root
	 * has been measured.
	 */
	LinearLayout.LayoutParams layParama_top;
	LinearLayout.LayoutParams layParama_bottom;
	
	private LinearLayout lay_vscroll;
	private LinearLayout lay_hback;
	private LinearLayout lay_hscroll;
	private FrameLayout fra_root;
	private LinearLayout lay_root;
	private TextView tv_vblank;
	private TextView topView;
	private TextView bottomView;
	
	/**
	 * Scroll offset seen at the previous isStoped call; both polling paths read and overwrite it.
	 */
	private int startY;
	
	/**
	 * Index of the snapped tile, which is also its index in crossItem1Vo and its view id.
	 */
	private int chosenPosition;
	
	private ThreadisScroll threadisScroll;
	private ThreadChechPos threadChechPos;
	
	private ScrollView vscroll;
	
	/**
	 * Set after the first global layout so the spacer heights are computed only once.
	 */
	private boolean flag = false;
	
	private SoundPool soundPool;
	private int soundID;

	LinearLayout.LayoutParams vLayoutParams;
	LinearLayout.LayoutParams hLayoutParams;
	
	//要解析的model 
	public SimplePageCrossVo crossVo = null;
	public ArrayList<SimplePageCross1ItemVo> crossItem1Vo;
	public ArrayList<SimplePageCross2ItemVo> crossItem2Vo;
	/**
	 * Strip items now on screen; a strip view's id is its index here, and changehContent rebuilds
	 * the list.
	 */
	public ArrayList<SimplePageCross2ItemVo> temp = new ArrayList<SimplePageCross2ItemVo>();
	
	
	private int mScreenH = 0;
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageCrossVo.class;
			}
			
			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				// The order here fixes the list indices that onTempVoCreate casts: 0 holds
				// vertical items and 1 holds strip items.
				return new Class[]{SimplePageCross1ItemVo.class,SimplePageCross2ItemVo.class };
			}
		};
	}
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {

		setContentView(R.layout.simplepage_cross);
		crossVo = (SimplePageCrossVo) result.getPageVo();
		crossItem1Vo = (ArrayList<SimplePageCross1ItemVo>) result.getMultiPageItemVoList()[0];
		crossItem2Vo = (ArrayList<SimplePageCross2ItemVo>) result.getMultiPageItemVoList()[1];
		init();
		
	}
	
	
	private void init(){
		
		//声音信息
		//生成文件的地址
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		String midPath = generateFilePath(crossVo.getvChangeMusic());
		soundID = soundPool.load(midPath, 1);
				
		
		topView = new TextView(this);
		bottomView = new TextView(this);
		
		vscroll = (ScrollView) findViewById(R.id.vscroll);
		lay_vscroll = (LinearLayout) findViewById(R.id.lay_vscroll);
		lay_hback = (LinearLayout) findViewById(R.id.lay_back);
		lay_hscroll = (LinearLayout) findViewById(R.id.lay_hscroll);
		fra_root = (FrameLayout) findViewById(R.id.fra_root);
		lay_root = (LinearLayout) findViewById(R.id.lay_root);
		tv_vblank =(TextView) findViewById(R.id.tv_vblank);

		
		vscroll.setOnTouchListener(onTouchListener);
		
		
		//设置图片的大小
		layParama_top = new LinearLayout.LayoutParams(crossVo.gethPicWidth(), 0);
		
		layParama_bottom = new LinearLayout.LayoutParams(crossVo.gethPicWidth(), 0);
		
		//生成图片出来
		lay_vscroll.addView(topView, layParama_top);
		lay_vscroll.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		
		
		vLayoutParams = new LinearLayout.LayoutParams(crossVo.getvPicWidth(),
				crossVo.getvPicHeight());
		
		vLayoutParams.leftMargin = crossVo.getvPicBlank();
		vLayoutParams.rightMargin = crossVo.getvPicBlank();
		
		//生成图片列表
		for(int i =0; i < crossItem1Vo.size(); i++){
			TextView te = new TextView(this);
			te.setWidth(crossVo.getvPicWidth());
			te.setHeight(crossVo.getvPicHeight());
			// Every tile shares this one params object, so all tiles get the same size and
			// margins.
			vLayoutParams.topMargin = crossVo.getvPicBlank();
			String filePath = generateFilePath(crossItem1Vo.get(i).getPic());
			Drawable drawable = Drawable.createFromPath(filePath);
			te.setBackgroundDrawable(drawable);
			// The id is the list index; clickListener uses it both for the scroll offset and for
			// changehContent.
			te.setId(i);
			te.setOnClickListener(clickListener);
			lay_vscroll.addView(te, vLayoutParams);
		}
		
		lay_vscroll.addView(bottomView, layParama_bottom);
		
		
		//第二个lay
		lay_hback.getLayoutParams().height = crossVo.gethBGHeight();
		// Makes the blank as wide as the tile column: with a 200 px tile and a 20 px gap, 20*2+200
		// = 240.
		tv_vblank.setWidth(crossVo.getvPicBlank() * 2 + crossVo.getvPicWidth());
		
		
		//判断背景的类型
		switch (crossVo.gethBGType()) {
		case 0:
			//无背景
			lay_hback.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			
			break;

		case 1:
			//背景色
			String strColor = "FF"+crossVo.gethBGColor().substring(2);
			int color = (int) Long.parseLong(strColor,16);
			lay_hback.setBackgroundColor(color);
			
			break;
			
		case 2:
			//背景图
			String filePath = generateFilePath(crossVo.gethBGPic());
			Drawable drawable = Drawable.createFromPath(filePath);
			lay_hback.setBackgroundDrawable(drawable);
			break;
			
		default:
			break;
		}
		
		
		//根页面的背景
		switch (crossVo.background.getPageBGType()) {
		case 0:
			//无背景
			lay_root.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			
			break;

		case 1:
			//背景色
			String strColor = "FF"+crossVo.background.getPageBGColor().substring(2);
			int color = (int) Long.parseLong(strColor,16);
			lay_root.setBackgroundColor(color);
			
			break;
			
		case 2:
			//背景图
			String filePath = generateFilePath(crossVo.background.getPageBGPic());
			Drawable drawable = Drawable.createFromPath(filePath);
			lay_root.setBackgroundDrawable(drawable);
			break;
			
		default:
			break;
		}


		lay_hback.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// Maps a 0–100 percentage to 0–255 alpha; 50 gives (int)127.5 = 127.
		lay_hback.getBackground().setAlpha((int) (crossVo.gethBGAlpha() * 2.55));
		
		
		//生成水平图片的list
		hLayoutParams = new LinearLayout.LayoutParams(crossVo.gethPicWidth(),
				crossVo.gethPicHeight());
		hLayoutParams.rightMargin = crossVo.gethPicBlank();
		
		// Shows the first tile's content at start; this needs crossItem1Vo to be non-empty.
		changehContent(0);
		
		
		ViewTreeObserver vto = fra_root.getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener gloabListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Global layout fires again on later layouts; the flag makes this block run only
				// on the first one.
				if (flag) {
					return;
				} else {
					flag = !flag;
				}
				
				mScreenH = fra_root.getMeasuredHeight();
				
				// Sizes the top spacer so tile 0 sits centred at scroll 0: with height 1000, tile
				// 200 and gap 20, the spacer is 500-100-20 = 380, and its 20 px margin puts the
				// tile at 400–600.
				layParama_top.height = mScreenH/2 - crossVo.getvPicHeight()/2 - crossVo.getvPicBlank();
				layParama_bottom.height = mScreenH/2 - crossVo.getvPicHeight()/2 + crossVo.getvPicBlank();
				
				topView.setHeight(mScreenH/2 - crossVo.getvPicHeight()/2 - crossVo.getvPicBlank());
				bottomView.setHeight(mScreenH/2 - crossVo.getvPicHeight()/2 - crossVo.getvPicBlank());
				
				fra_root.refreshDrawableState();
				
			}
		};
		
		vto.addOnGlobalLayoutListener(gloabListener);
	 
		
	}
	
	/**
	 * 跟换内容
	 * @param pos
	 */
	private void changehContent(int pos){
		// Each vertical item brings its own background for the root frame: none, a colour or a
		// picture.
		switch (crossItem1Vo.get(pos).getPageBGType()) {
		case 0:
			//无背景
			fra_root.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			
			break;

		case 1:
			//背景色
			String strColor = "FF"+crossItem1Vo.get(pos).getPageBGColor().substring(2);
			int color = (int) Long.parseLong(strColor,16);
			fra_root.setBackgroundColor(color);
			
			break;
			
		case 2:
			//背景图
			String filePath = generateFilePath(crossItem1Vo.get(pos).getPageBGPic());
			Drawable drawable = Drawable.createFromPath(filePath);
			fra_root.setBackgroundDrawable(drawable);
			break;
			
		default:
			break;
		}
		
		// Clearing the views and temp together keeps view ids and temp indices aligned.
		lay_hscroll.removeAllViews();
		temp.clear();
		int posTemp = 0;
		for (int i = 0; i < crossItem2Vo.size(); i++) {
			// Keeps only the strip items whose vID equals the selected tile's id; posTemp numbers
			// the matches 0, 1, 2… in step with temp.
			if(crossItem2Vo.get(i).getvID() == crossItem1Vo.get(pos).getId()){
				TextView te = new TextView(this);
				te.setId(posTemp++);
				temp.add(crossItem2Vo.get(i));
				String filePatha = generateFilePath(crossItem2Vo.get(i).getPic());
				Drawable drawablea = Drawable.createFromPath(filePatha);
				te.setBackgroundDrawable(drawablea);
				te.setOnClickListener(viewClickListener);
				lay_hscroll.addView(te, hLayoutParams);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops any polling runnables or messages still queued, so none run after the activity is
		// gone.
		handler.removeCallbacks(threadisScroll);
		handler.removeCallbacks(threadChechPos);
		handler.removeCallbacksAndMessages(null);
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 获取当前的页数
	 */
	private int getPosition(){
		// Rounds the scroll offset to the nearest tile: with a 220 px step, scrollY 330 gives 1.5,
		// which rounds to 2, while 300 gives about 1.36, which rounds to 1.
		int eachY = crossVo.getvPicHeight() + crossVo.getvPicBlank();
		
		float f1 = Float.parseFloat(String.valueOf(vscroll.getScrollY()));
		float f2 = Float.parseFloat(String.valueOf(eachY));
		
		float f = f1/f2;
		
		return Math.round(f);
	}
	
	private boolean isStoped(){
		boolean flag = false ;
		// Besides answering, this stores the current offset, so two calls in a row with no
		// movement in between return true.
		int endY = vscroll.getScrollY();
		if (endY == startY) {
			flag = true;
			
		} else {
			startY = endY;
			flag = false;
		}
		
		return flag;
	}
	
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On finger release, starts checking whether the fling has ended. Returning false lets
			// the ScrollView still scroll normally.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				//开新线程运行
				threadisScroll = new ThreadisScroll();
				new Thread(threadisScroll).start();
				
			}
			
			// Every touch event, including each move, starts a fresh position check.
			threadChechPos = new ThreadChechPos();
			new Thread(threadChechPos).start();
			return false;
		}
	};
	
	/**
	 * Its first run happens on a new thread; later runs are posted through the handler after 10
	 * ms.
	 */
	class ThreadChechPos implements Runnable{
		
		@Override
		public void run() {
			
			int newPosition = getPosition();
			
			if(newPosition != chosenPosition){
				chosenPosition = newPosition;
				handler.sendEmptyMessage(MSG_SV_POSITION_CHANGED);
			}else{
				handler.sendEmptyMessage(MSG_SV_POSITION_NOTCHANGED);
			}
			
		}
	}
	
	class ThreadisScroll implements Runnable{
		
		@Override
		public void run() {
			//判断是不是停止
			if (isStoped()) {
				
				handler.sendEmptyMessage(MSG_SV_STOP);
				
			}else{
				handler.sendEmptyMessage(MSG_SV_NOTSTOP);
			}
			
		}
		
	}
	
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case MSG_SV_NOTSTOP:
				
				// Repeats the stop check every 10 ms until two reads of the scroll offset match.
				handler.postDelayed(threadisScroll, 10);
				
				break;
				
			case MSG_SV_POSITION_CHANGED:
				
				//修改scrollview的位置
				vscroll.smoothScrollTo(0, (crossVo.getvPicHeight() + crossVo.getvPicBlank()) * chosenPosition);
				
				changehContent(chosenPosition);
				
				//停止检测
				if (isStoped()) {
					handler.removeCallbacks(threadChechPos, 100);
				} else {
					handler.postDelayed(threadChechPos, 10);
				}
				
				//播放声音
				soundPool.play(soundID, 
						1, 
						1, 
						1, 
						0, 
						1);

				break;
				
			// Scrolling has settled, so the position is recomputed from the final offset and
			// snapped to before polling ends.
			case MSG_SV_STOP:

				//修改选中项
				chosenPosition = getPosition();
				
				vscroll.smoothScrollTo(0, (crossVo.getvPicHeight() + crossVo.getvPicBlank()) * chosenPosition);
				
				
				changehContent(chosenPosition);
				
				//停止判断
				handler.removeCallbacks(threadisScroll);
				break;
				
			case MSG_SV_POSITION_NOTCHANGED:
				
				// No new position check is posted once the offset stops changing.
				if (isStoped()) {
					//停止检测
					handler.removeCallbacks(threadChechPos, 10);
				} else {
					handler.postDelayed(threadChechPos, 10);
				}

				break;
			default:
				break;
			}
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicking a tile scrolls to it directly; chosenPosition is not updated here.
			soundPool.play(soundID, 1, 1, 1, 0, 1);
			vscroll.smoothScrollTo(0,
					(crossVo.getvPicHeight() + crossVo.getvPicBlank()) * v.getId());
			changehContent(v.getId());
			
		}
	};

	View.OnClickListener viewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view id is the item's index in temp, which changehContent fills in the same
			// order the views were added.
			SimplePageCross2ItemVo item = temp.get(v.getId());
			// A nextType of 0 opens a template page; any other value opens a function page.
			if (item.getNextType() == 0) {
				//跳转
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
			} else {
				goNextFunction(item.getFuncTemplateid(), item.getFuncPageid());
			}
			
		}
	};
}
