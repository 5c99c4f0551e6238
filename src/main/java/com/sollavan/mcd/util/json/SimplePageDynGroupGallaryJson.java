/*
 * Turns a gallery JSON string into a list of value objects, each carrying one item's contentId and
 * picURL. The "root" value is taken as a string and parsed again as an object whose "item" array
 * is walked in order. A JSONException ends the walk, and the items built before it are returned.
 */
package com.sollavan.mcd.util.json;

import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryOneReturnVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模板加载画廊信息json解析
 * */
public class SimplePageDynGroupGallaryJson {
	public ArrayList<SimplePageDynGalleryOneReturnVo> getJson2List(String jsonStr){
		ArrayList<SimplePageDynGalleryOneReturnVo> arrvo = new  ArrayList<SimplePageDynGalleryOneReturnVo>();

			try {
				JSONObject json = new JSONObject(jsonStr);

				JSONArray jsonArr = new JSONObject(json.getString("root")).getJSONArray("item");

				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = (JSONObject) jsonArr.opt(i);
					SimplePageDynGalleryOneReturnVo vo = new SimplePageDynGalleryOneReturnVo();
					vo.setContentId(obj.getString("contentId"));
					vo.setPicURL(obj.getString("picURL"));
					arrvo.add(vo);
				}
				return arrvo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return arrvo;
			
	}

}
