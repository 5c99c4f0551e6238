/*
 * Reads an XML stream into a list of navigation item objects of a caller-chosen class, one per
 * item element. A pull parser is stepped event by event. An item start tag creates an instance,
 * and child tags fill it either through the four id setters or by reflection over the class's
 * fields. The item end tag appends the object to the list, and the root end tag or the end of the
 * document stops the loop.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BaseNavigationItemVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NavigationItemVoListParser extends BaseParser<BaseNavigationItemVo>{

	public List<? extends BaseNavigationItemVo> parseItemList(InputStream is, Class<? extends BaseNavigationItemVo> clazz)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		
		parser.setInput(is, "UTF-8");
		// Stays null between items; an id tag outside an item then throws inside its try, and its
		// value is dropped.
		BaseNavigationItemVo vo = null;
		
		List<Field> allFileds = getAllFields(clazz);

		boolean done = false;
		int eventType = parser.getEventType();
		List<BaseNavigationItemVo> vos = new ArrayList<BaseNavigationItemVo>();
		while(!done){
			switch(eventType){
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if(name.equals("item")){
						// Needs an accessible no-argument constructor; a failure here is not
						// caught and leaves the method.
						vo = clazz.newInstance();
					}else if(name.equals("fTemplateid")){
						try{
							vo.setfTemplateid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("fPageid")){
						try{
							vo.setfPageid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("nTemplateid")){
						try{
							vo.setnTemplateid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("nPageid")){
						try{
							vo.setnPageid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else{
						// A field matches when its name, or its NameInXml name if annotated,
						// equals the tag exactly. Integer and int fields get parsed text, String
						// fields get text with "" stored as null, and other types are skipped.
						for(Field field : allFileds){
							field.setAccessible(true);
							String tagetName = field.getName();
							NameInXml nameInXml = field.getAnnotation(NameInXml.class);
							if(nameInXml != null){
								tagetName = nameInXml.name();
							}
							if(tagetName.equals(name)){
								if(field.getType() == Integer.class || field.getType() == int.class){
									try{
										field.set(vo, Integer.parseInt(parser.nextText()));
									}catch(Exception e){
									}
								}else if(field.getType() == String.class){
									try{
										String value  = parser.nextText();
										if(value.equals("")){
											value = null;
										}
										field.set(vo, value);
									}catch(Exception e){
									}
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("item")){
						vos.add(vo);
						vo = null;
					}else if(parser.getName().equals("root")){
						done = true;
					}
					break;
			}
			// For tags read by nextText the parser already sits on their end tag, so this call
			// moves past it and that end tag never reaches the switch.
			eventType = parser.next();
		}
		return vos;
		
	}

	@Override
	protected Class<BaseNavigationItemVo> getRootClass() {
		return BaseNavigationItemVo.class;
	}
}
