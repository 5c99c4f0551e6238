package com.sollavan.mcd2.zhsz.function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.HQCHApplication;

public class FunctionPublic {
	public static void setBackground(LinearLayout ll,String BkColor){
		ll.setBackgroundColor(strToInt(BkColor));
	}
	public static void setTextViewType(TextView textView,int TextSize,String TextColor,String TextContent){
		textView.setTextSize(TextSize);
		textView.setTextColor(strToInt(TextColor));
		textView.setText(TextContent);
	}
	public static int strToInt(String BkColor){ 
		int color=(int) Long.parseLong("FF"+BkColor.substring(2), 16); 
		return color; 
	} 
	/** 
	 * 设置背景。 
	 * <p> 
	 *(1)<br> 
	 * 参数为0 则去掉背景色 
	 * <p> 
	 *(2)<br> 
	 * 参数为1 设置单一背景色 
	 * <p> 
	 *(3)<br> 
	 * 参数为2 设置背景图片 
	 * <p> 
	 */
	public static void setBackground(View v,String iType,String imgname,String iCor){ 
		try{
			switch(Integer.parseInt(iType)){ 
			case 0: 
				v.setBackgroundColor(0); 
				break; 
			case 1: 
				//单一背景色
				v.setBackgroundColor(convertColor(iCor)); 
				break; 
			case 2: 
				//背景图片
				Drawable d = getCachedDrawable(imgname); 
				v.setBackgroundDrawable(d); 
				break; 
			} 
		}catch(Exception e){
			System.out.println("bg set error:"+e.getMessage());
		}
	} 
	/** 
	 * 根据名称设置背景图片。 
	 * <p> 
	 * 
	 * @param imgname 
	 */ 
	public static void setBackground(View v,String imgname){ 
		setBackground(v,"2",imgname,null);
	} 
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	public static int convertColor(String color){
		int rezult=-16777216; 
		try {
			int c =  Color.parseColor("#"+color);
			rezult= c;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rezult;
	}
	
	private static Drawable getCachedDrawable(String imgname) { 
		return HQCHApplication.getInstance().getCachedDrawable(imgname);
	}

}
