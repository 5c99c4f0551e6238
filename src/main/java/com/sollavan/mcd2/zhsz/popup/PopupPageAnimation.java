/*
 * Reads a page description and a list of image items from XML files in the application resource
 * directory. It decodes each item's picture into a Drawable and shows them in turn in an
 * ImageSwitcher inside a popup anchored at the bottom of the main layout. show() opens the popup
 * and starts playAnimation, whose Timer thread posts messages to a Handler so that frame changes
 * run on the thread that built this object. When the configured number of passes is reached,
 * animationEnd stops the timer and may open a follow-up page. Dismissing the popup cancels the
 * timer and drops queued messages.
 */
package com.sollavan.mcd2.zhsz.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import com.sollavan.mcd.vo.simplepage.SimplePageAnimationItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageAnimationVo;
import com.sollavan.mcd.vo.simpleparser.PageItemVoListParser;
import com.sollavan.mcd.vo.simpleparser.PageVoParser;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.compress.utils.IOUtils;

public class PopupPageAnimation implements ViewSwitcher.ViewFactory{
	private PopupWindow popupWindow;
	private Main mainActivity;
	private Context context;
	
	private SimplePageAnimationVo pageItem;
	private ArrayList<SimplePageAnimationItemVo> itemList;
	private ArrayList<Drawable> drawableList;
	
	private ImageSwitcher mSwitcher;
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Message codes that the Timer thread and animationContinue send to the handler.
	 */
	private static final int GUI_ANIMATION_CONTINUE = 0x0001;
	private static final int GUI_ANIMATION_END = 0x0002;

	/**
	 * currentSeq is the index of the next frame to show; currentTimes counts completed passes over
	 * all frames.
	 */
	private int currentSeq;
	private int currentTimes;
	private TimerTask task;
	private Timer timer;
	
	/**
	 * The Handler is created on the thread that runs the constructor, so view updates are never
	 * made from the Timer's own thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what){
			case GUI_ANIMATION_CONTINUE:
				animationContinue();
				break;
			case GUI_ANIMATION_END:
				animationEnd();
				break;
			}
		}
	};
	

	
	/**
	 * Any missing file or parse failure propagates as an exception and no popup is built; each
	 * stream is closed in a finally block even when parsing fails.
	 */
	@SuppressWarnings("unchecked")
	public PopupPageAnimation(Context context, Main mainActivity, String pageXmlFileName, String itemXmlFileName) throws Exception{
		this.context = context;
		this.mainActivity = mainActivity;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.simplepage_animation, null);
		mSwitcher = (ImageSwitcher) view.findViewById(R.id.simplePageAnimation_ImageSwitcher);
		mSwitcher.setFactory(this);
		
		PageItemVoListParser itemParser = HQCHApplication.getInstance().getParsersProvider().getItemVoListParser();
		PageVoParser pageParser = HQCHApplication.getInstance().getParsersProvider().getPageVoParser();

		FileInputStream fIn =  new FileInputStream(new File(HQCHApplication.getInstance().getResourceDir(), pageXmlFileName));

		try {
			pageItem = (SimplePageAnimationVo) pageParser.parseData(fIn, SimplePageAnimationVo.class);
		} finally {
			fIn.close();
		}

		FileInputStream fIn1 =  new FileInputStream(new File(HQCHApplication.getInstance().getResourceDir(), itemXmlFileName));

		try {
			itemList = (ArrayList<SimplePageAnimationItemVo>) itemParser.parseItemList(fIn1, SimplePageAnimationItemVo.class);
		} finally {
			fIn1.close();
		}

		drawableList = new ArrayList<Drawable>();
		// Items whose pic is empty are skipped, so drawableList can be shorter than itemList and
		// its indexes need not match item indexes.
		for(int i=0, len = itemList.size(); i<len; i++){
			String fileName = itemList.get(i).getPic();
			if(!fileName.equals("")){
				String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + fileName;
				Bitmap bitmap = readBitMap(filePath);
				Drawable drawable = new BitmapDrawable(bitmap);
				drawableList.add(drawable);
			}
		}
		
		// 0: no background, 1: color, 2: image
		switch(pageItem.getPageBGType()){
		case 0:
			mSwitcher.setBackgroundColor(Color.TRANSPARENT);
			mSwitcher.getBackground().setAlpha(0);
			break;
		case 1:
			// Drops the first two characters of the stored colour, prefixes FF for full opacity
			// and parses the result as hex. For example, "0x336699" becomes FF336699; cast to int,
			// that is an opaque ARGB colour.
			long tempColor = Long.parseLong("FF"+pageItem.getPageBGColor().substring(2), 16);
			int color = (int)tempColor;
			mSwitcher.setBackgroundColor(color);
			break;
			
		case 2:
			String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + pageItem.getPageBGPic();
			Drawable drawable = Drawable.createFromPath(filePath); 
			mSwitcher.setBackgroundDrawable(drawable);
			break;
		}
		
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		// Stops the ticks and removes any queued frame or end messages, so the animation does
		// nothing once the popup is closed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (timer != null) {
					timer.cancel();
				}
				handler.removeMessages(GUI_ANIMATION_CONTINUE);
				handler.removeMessages(GUI_ANIMATION_END);
			}
		});
		popupWindow.update();
	}
	
	/**
	 * 显示对话框
	 */
	public void show() {
		popupWindow.showAtLocation((View) mainActivity.findViewById(R.id.LinearLayoutMain),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		playAnimation();
	}
	
	/**
	 * The tick period is playDuration divided by the frame count, with a minimum of 1 ms; for
	 * example, 3000 over 6 frames gives 500 ms. The first tick fires at once. With no frames,
	 * nothing is scheduled.
	 */
	protected void playAnimation(){
		currentSeq = 0;
		currentTimes = 0;
		task = new TimerTask(){
			public void run(){
				Message message = new Message();
				message.what = PopupPageAnimation.GUI_ANIMATION_CONTINUE;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
		if (!drawableList.isEmpty()) {
			timer.schedule(task, 0, Math.max(1, pageItem.getPlayDuration()/drawableList.size()));
		}
	}
	
	/**
	 * RGB_565 uses two bytes per pixel instead of four. The purgeable and input-shareable flags
	 * let the decoded pixels be released and decoded again from the input when memory is short.
	 */
	public static Bitmap readBitMap(String filePath) {
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    //获取资源图片
	    InputStream is=null;
		try {
			is = new FileInputStream(filePath);
	    } catch (FileNotFoundException e) {
	            e.printStackTrace();
	    }
	    try {
	        return BitmapFactory.decodeStream(is,null,opt);
	    } finally {
	        IOUtils.closeQuietly(is);
	    }
	}
	
	/**
	 * Each tick shows one frame. The tick after the last frame shows nothing, rewinds and counts a
	 * pass, so a pass of n frames takes n+1 ticks. With 3 frames and playTimes 2, ticks 0–2 show
	 * frames, tick 3 ends pass 1, and tick 7 ends pass 2 and posts END. A playTimes of 0 or less
	 * loops until dismissed.
	 */
	protected void animationContinue(){
		if(currentSeq < drawableList.size()){
			mSwitcher.setImageDrawable(drawableList.get(currentSeq++));	
		}else{
			currentSeq = 0;
			currentTimes ++;
			if(pageItem.getPlayTimes() > 0 && currentTimes >= pageItem.getPlayTimes()){
				Message message = new Message();
				message.what = PopupPageAnimation.GUI_ANIMATION_END;
				handler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Navigates only when both the template id and the page id are positive; otherwise the last
	 * frame stays on screen.
	 */
	protected void animationEnd(){
		timer.cancel();
		if(pageItem.getnTemplateid() > 0 && pageItem.getnPageid() > 0){
			mainActivity.pageGroup.goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
		}

	}

	/**
	 * ImageSwitcher calls this factory to create its child views, each an ImageView that fills the
	 * switcher and scales the image to fit.
	 */
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ImageSwitcher.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return imageView;
	}
}
