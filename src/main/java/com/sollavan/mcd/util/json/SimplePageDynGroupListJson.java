/*
 * Parses a grouped list JSON string into group value objects, each with its child rows. "root" is
 * read as a string and parsed again. Each entry of its "group" array gives a header picture, id
 * and name, plus one child object per entry of its "child" array. A group is appended only after
 * all its children parse, so a JSONException returns just the groups completed before the failing
 * one.
 */
package com.sollavan.mcd.util.json;

import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListReturnCVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListReturnVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模板1.分组信息列表json解析
 * */
public class SimplePageDynGroupListJson {
	public ArrayList<SimplePageDynGroupListReturnVo> getJson2List(String jsonStr){
		ArrayList<SimplePageDynGroupListReturnVo> arrvo = new  ArrayList<SimplePageDynGroupListReturnVo>();

			try {
				JSONObject json = new JSONObject(jsonStr);

				JSONArray jsonArr = new JSONObject(json.getString("root")).getJSONArray("group");

				for (int i = 0; i < jsonArr.length(); i++) {
					SimplePageDynGroupListReturnVo vo = new SimplePageDynGroupListReturnVo();
					JSONObject obj = (JSONObject) jsonArr.opt(i);
					// "child" is required: a group without it throws, which ends the whole parse,
					// and the groups already finished are returned.
					JSONArray childArr = obj.getJSONArray("child");
					vo.setGroupHeaderLeftPicURL(obj
							.getString("groupHeaderLeftPicURL"));
					vo.setGroupId(obj.getString("groupId"));
					vo.setGroupname(obj.getString("groupname"));
					// With an empty child array setArrchildVo is never called, so the group keeps
					// whatever child list it started with.
					if(childArr.length()>0){
						ArrayList<SimplePageDynGroupListReturnCVo> childArrVo=new ArrayList<SimplePageDynGroupListReturnCVo>();
						for(int j=0;j<childArr.length();j++){
							JSONObject childobj = (JSONObject) childArr.opt(j);
							SimplePageDynGroupListReturnCVo childVo=new SimplePageDynGroupListReturnCVo();
							childVo.setContentId(childobj.getString("contentId"));
							childVo.setLeftPicURL(childobj.getString("leftPicURL"));
							childVo.setText1(childobj.getString("text1"));
							childVo.setText2(childobj.getString("text2"));
							childVo.setText3(childobj.getString("text3"));
							// JSON keys and setter names differ here and below; for example
							// rightButtonPicURL feeds setRightButtonRightButtonPicURL, and
							// nextPageParam1 feeds setNextPagePara1.
							childVo.setRightButtonRightButtonPicURL(childobj.getString("rightButtonPicURL"));
							childVo.setRightButtonNextPageType(childobj.getString("rightButtonNextPageType"));
							childVo.setRightButtonNextTemplateId(childobj.getString("rightButtonNextTemplateId"));
							childVo.setRightButtonNextPageId(childobj.getString("rightButtonNextPageId"));
							childVo.setRightButtonNextPagePara1(childobj.getString("rightButtonNextPageParam1"));
							childVo.setRightButtonNextPagePara2(childobj.getString("rightButtonNextPageParam2"));
							
							childVo.setNextPageType(childobj.getString("nextPageType"));
							childVo.setNextTemplate(childobj.getString("nextTemplateId"));
							childVo.setNextPageID(childobj.getString("nextPageId"));
							childVo.setNextPagePara1(childobj.getString("nextPageParam1"));
							childVo.setNextPagePara2(childobj.getString("nextPageParam2"));
							
							childArrVo.add(childVo);
						}
						vo.setArrchildVo(childArrVo);
					}
					arrvo.add(vo);
				}
				return arrvo;
			} catch (JSONException e) {
				// The message is printed to standard output and the stack trace to standard error
				// before the partial list is returned.
				System.out.println("error:"+e.getMessage());
				e.printStackTrace();
			}
			return arrvo;
			
	}

}
