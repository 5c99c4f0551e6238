/*
 * Parses a search list JSON string into one value object per element of root's "item" array, each
 * holding texts, pictures and next-page link fields. "root" is read as a string and parsed again.
 * A JSONException stops the loop and returns the items added before it.
 */
package com.sollavan.mcd.util.json;

import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynSearchListReturnVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模板 搜索列表json解析
 * */
public class SimplePageDynSearchListJson {
	public ArrayList<SimplePageDynSearchListReturnVo> getJson2List(String jsonStr){
		ArrayList<SimplePageDynSearchListReturnVo> arrvo = new  ArrayList<SimplePageDynSearchListReturnVo>();

			try {
				JSONObject json = new JSONObject(jsonStr);

				JSONArray jsonArr = new JSONObject(json.getString("root")).getJSONArray("item");

				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = (JSONObject) jsonArr.opt(i);
					SimplePageDynSearchListReturnVo vo = new SimplePageDynSearchListReturnVo();
					vo.setContentId(obj.getString("contentId"));
					vo.setLeftPicURL(obj.getString("leftPicURL"));
					// nextPageId and nextTemplateId are read with getInt, so each must be a value
					// getInt accepts as a number, or JSONException is thrown; the other keys are
					// read as strings.
					vo.setNextPageID(obj.getInt("nextPageId"));
					vo.setNextPagePara1(obj.getString("nextPageParam1"));
					vo.setNextPagePara2(obj.getString("nextPageParam2"));
					vo.setNextPageType(obj.getString("nextPageType"));
					vo.setNextTemplate(obj.getInt("nextTemplateId"));
					vo.setRightButtonPicURL(obj.getString("rightButtonPicURL"));
					vo.setText1(obj.getString("text1"));
					vo.setText2(obj.getString("text2"));
					vo.setText3(obj.getString("text3"));
					
					arrvo.add(vo);
				}
				return arrvo;
			} catch (JSONException e) {
				System.out.println("error:"+e.getMessage());
				e.printStackTrace();
			}
			return arrvo;
			
	}

}
