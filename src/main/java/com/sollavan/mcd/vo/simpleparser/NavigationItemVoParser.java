/*
 * Reads an XML stream into a single navigation item object of a caller-chosen class. One instance
 * is made up front, the four id tags go through its setters, and any other tag is matched to a
 * field by reflection. Parsing stops at the first root or item end tag, so only the first item of
 * a list is read.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BaseNavigationItemVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NavigationItemVoParser extends TempVoParser<BaseNavigationItemVo>{

	@Override
	public BaseNavigationItemVo parseData(InputStream is,
			Class<? extends BaseNavigationItemVo> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		
		parser.setInput(is, "UTF-8");
		// Returned even if no tag matched, so empty input still gives a default object.
		BaseNavigationItemVo vo = clazz.newInstance();
		List<Field> allFileds = getAllFields(clazz);
		boolean done = false;
		int eventType = parser.getEventType();
		while(!done){
			switch(eventType){
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if(name.equals("fPageid")){
						try{
							vo.setfPageid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("fTemplateid")){
						try{
							vo.setfTemplateid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("nPageid")){
						try{
							vo.setnPageid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("nTemplateid")){
						try{
							vo.setnTemplateid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else{
						for(Field field : allFileds){
							field.setAccessible(true);
							String tagetName = field.getName();
							NameInXml nameInXml = field.getAnnotation(NameInXml.class);
							if(nameInXml != null){
								tagetName = nameInXml.name();
							}
							// Matching ignores case here, unlike the list parser, e.g. a tag TITLE
							// fills a field named title. The break stops at the first matching
							// field so the text is read only once.
							if(tagetName.equalsIgnoreCase(name)){
								if(field.getType() == Integer.class || field.getType() == int.class){
									try {
										String value  = parser.nextText();
										field.set(vo, Integer.parseInt(value));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else if(field.getType() == String.class){
									try{
										String value  = parser.nextText();
										if(value.equals("")){
											value = null;
										}
										field.set(vo, value);
									}catch(Exception e){
										e.printStackTrace();
									}
								}
								break;
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("root") || parser.getName().equals("item")){
						done = true;
					}
					break;
			}
			eventType = parser.next();
		}
		return vo;
	}

	@Override
	protected Class<BaseNavigationItemVo> getRootClass() {
		return BaseNavigationItemVo.class;
	}
}
