/*
 * Reads an XML stream into a single navigation configuration object of a caller-chosen class,
 * covering page size, names, tab background and item text settings. Known tags are checked first
 * and set through explicit setters. Remaining tags fall through to reflective field matching by
 * name or NameInXml annotation, ignoring case. Parsing ends at the first root or item end tag or
 * at the end of the document.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BaseNavigationVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NavigationVoParser extends TempVoParser<BaseNavigationVo>{

	@Override
	public BaseNavigationVo parseData(InputStream is,
			Class<? extends BaseNavigationVo> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		// Created before parsing, so the caller always gets an instance, with unmatched properties
		// left at their defaults.
		BaseNavigationVo vo = clazz.newInstance();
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
					if(name.equals("pageHeight")){
						try{
							// Numeric tags swallow parse errors and keep the previous value; e.g.
							// the text "12px" leaves the page height unchanged.
							vo.setPageHeight(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("itemXmlName")){
						// String tags are stored as read, so empty text becomes "", whereas the
						// reflective path below turns "" into null. A nextText failure here is not
						// caught and leaves the method.
						vo.setItemXmlName(parser.nextText());
					}else if(name.equals("pageName")){
						vo.setPageName(parser.nextText());
					}else if(name.equals("itemXmlName")){
						vo.setItemXmlName(parser.nextText());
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
					}else if(name.equals("tabBGAlpha")){
						try{
							vo.setTabBGAlpha(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("tabBGType")){
						try{
							vo.setTabBGType(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("tabBGColor")){
						vo.setTabBGColor(parser.nextText());
					}else if(name.equals("tabBGPic")){
						vo.setTabBGPic(parser.nextText());
					}else if(name.equals("tabBGPicURL")){
						vo.setTabBGPicURL(parser.nextText());
					}else if(name.equals("itemTextSize")){
						try{
							vo.setItemTextSize(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("itemTextColor")){
						vo.setItemTextColor(parser.nextText());
					}else{
						// Reached only for tags not handled above, so a field also covered by an
						// explicit branch is never set by reflection.
						for(Field field : allFileds){
							field.setAccessible(true);
							String tagetName = field.getName();
							NameInXml nameInXml = field.getAnnotation(NameInXml.class);
							if(nameInXml != null){
								tagetName = nameInXml.name();
							}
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
								// Stops at the first matching field so nextText is called once per
								// tag.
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
			// nextText leaves the parser on the child's end tag, so this call skips past it, and
			// that end tag can never end the loop.
			eventType = parser.next();
		}
		return vo;
	}

	@Override
	protected Class<BaseNavigationVo> getRootClass() {
		return BaseNavigationVo.class;
	}
}
