/*
 * Fills plain objects from JSON text by reflection: a public method whose name, compared
 * case-insensitively, equals "set" plus a field declared directly on the class gets the JSON value
 * under that field's exact name, read with getString. parseObj fills one object from the top-level
 * object. parseItem descends an optional key path and builds one object per array element.
 * parseObjAndItem fills one object and hands its List-typed setters to parseItem. Each target
 * class needs a public no-argument constructor.
 */
package com.sollavan.mcd.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserUtil {
	/**
	 * 把具体的某项值解析成对象
	 * @param clz 泛型对象
	 * @param result 要解析的json
	 * @return
	 * @throws Exception
	 */
	public static Object parseObj(Class<?> clz, String result) throws Exception {
		// If the class has no accessible no-argument constructor, newInstance throws and the
		// exception reaches the caller.
		Object o= clz.newInstance();
		Method[] methods= clz.getMethods();
		JSONObject obj= new JSONObject(result);
			for(int j=0; j<methods.length; j++) {
				String methodName= methods[j].getName();
				if(methodName.startsWith("set")) {
					Field[] fields=  clz.getDeclaredFields();
					for(int i=0; i<fields.length; i++) {
						//不区分大小写
						if(methodName.toLowerCase().equals(("set"+fields[i].getName()).toLowerCase())) {
							try {
								// A key missing from the JSON throws JSONException, which is
								// caught so the field keeps its default; a setter that cannot take
								// a String makes invoke throw, and that is not caught.
								methods[j].invoke(o, obj.getString(fields[i].getName()));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		return o;
	}
	
	
	/**
	 * 把具体的某项值解析成对象,返回数组
	 * @param clz 泛型对象
	 * @param result 要解析的json
	 * @param itemName 项目名称
	 * @return
	 * @throws Exception
	 */
	public static List<Object> parseItem(Class<?> clz,String result,String[] jsonStrs,String itemName) throws Exception {
		Method[] methods= clz.getMethods();
		List<Object> objList= new ArrayList<Object>();
		JSONObject obj= new JSONObject(result);
		if(jsonStrs!=null) {
			for(int k=0; k<jsonStrs.length; k++) {
				// Each key descends one level, so {"a","b"} reads result.a.b; a missing key throws
				// out of the method.
				obj= obj.getJSONObject(jsonStrs[k]);
			}
		}
		JSONArray ja= obj.getJSONArray(itemName);
		for(int k=0; k<ja.length(); k++) {
			// Every array element must be a JSON object, or this cast fails.
			JSONObject info= (JSONObject)ja.get(k);
			Object o= clz.newInstance();
			for(int j=0; j<methods.length; j++) {
				String methodName= methods[j].getName();
				if(methodName.startsWith("set")) {
					Field[] fields=  clz.getDeclaredFields();
						for(int i=0; i<fields.length; i++) {
							//不区分大小写
							if(methodName.toLowerCase().equals(("set"+fields[i].getName()).toLowerCase())) {
								try {
									methods[j].invoke(o, info.getString(fields[i].getName()));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// One object per element in array order; an empty array gives an empty list.
				objList.add(o);
			}
		return objList;
	}
	
	
	/**
	 * 把具体的某项解析成对象，并且其中有一项为对象数组
	 * @param clz
	 * @param subClz
	 * @param result
	 * @param itemName
	 * @return
	 * @throws Exception
	 */
	public static Object parseObjAndItem(Class<?> clz,Class<?> subClz,String result,String itemName) throws Exception {
		return parseObjAndItem(clz,subClz,result,null,null,itemName);
	}
	
	
	/**
	 * 把具体的某项解析成对象，并且其中有一项为对象数组
	 * @param clz
	 * @param subClz
	 * @param result
	 * @return
	 * @throws Exception
	 */
	public static Object parseObjAndItem(Class<?> clz,Class<?> subClz,String result) throws Exception {
		return parseObjAndItem(clz,subClz,result,null,null,null);
	}
	
	/**
	 * jsonStrs locates the object used for scalar fields, while parseItem applies subJsonStrs from
	 * the root of result, not from that object.
	 */
	public static Object parseObjAndItem(Class<?> clz,Class<?> subClz,String result,String[] jsonStrs,String[] subJsonStrs,String itemName) throws Exception {
		Object o= clz.newInstance();
		Method[] methods= clz.getMethods();
		JSONObject obj= new JSONObject(result);
		if(jsonStrs!=null) {
			for(int k=0; k<jsonStrs.length; k++) {
				obj= obj.getJSONObject(jsonStrs[k]);
			}
		}
		for(int j=0; j<methods.length; j++) {
			String methodName= methods[j].getName();
			if(methodName.startsWith("set")) {
				Field[] fields=  clz.getDeclaredFields();
					for(int i=0; i<fields.length; i++) {
						//不区分大小写
						if(methodName.toLowerCase().equals(("set"+fields[i].getName()).toLowerCase())) {
							Type[] types= methods[j].getParameterTypes();
							if(types.length>0) {
								// A List parameter prints as "interface java.util.List", so List
								// setters take this branch and get elements built from subClz.
								if(types[0].toString().contains("java.util.List")) {
									if(itemName==null) {
										// With no itemName the field's own name becomes the array
										// key, and the variable keeps it, so any later List setter
										// in this loop reads that same array.
										itemName= fields[i].getName();
									}
									List<Object> objList= parseItem(subClz,result,subJsonStrs,itemName);
									methods[j].invoke(o,objList);
								} else {
									try {
										methods[j].invoke(o, obj.getString(fields[i].getName()));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
						}
					}
				}
			}
		}
		return o;
	}
	
	
}
