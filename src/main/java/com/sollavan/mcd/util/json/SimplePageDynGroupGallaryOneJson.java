/*
 * Parses a gallery JSON string into one value object per element of root's "item" array, with
 * contentId, picURL and headerName. "root" is read as a string and parsed again. On a
 * JSONException the items finished so far are returned.
 */
package com.sollavan.mcd.util.json;

import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGalleryOneReturnVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模板加载第一层画廊信息json解析
 * */
public class SimplePageDynGroupGallaryOneJson {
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
					// optString yields an empty string when headerName is absent, so such items
					// still parse, unlike the two required keys above.
					vo.setHeaderName(obj.optString("headerName"));
					arrvo.add(vo);
				}
				return arrvo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return arrvo;
			
	}

}
