/*
 * Reads an XML stream into one page item object of a caller-chosen class. Sequence, id and
 * function id tags go through setters. Other tags are matched exactly to fields by name or
 * NameInXml annotation. The first root or item end tag stops parsing, so at most one item is read.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BasePageItemVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PageItemVoParser extends TempVoParser<BasePageItemVo>{

	@Override
	public BasePageItemVo parseData(InputStream is,Class<? extends BasePageItemVo> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		
		parser.setInput(is, "UTF-8");
		// Made up front, so the method returns an object even for a document with no item element.
		BasePageItemVo vo = clazz.newInstance();
		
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
					if(name.equals("item")){
						// Replaces the first instance, so values from tags read before the item
						// start tag are lost; e.g. a seq placed before item is not kept.
						vo = clazz.newInstance();
					}
					if(name.equals("seq")){
						try{
							vo.setSeq(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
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
					}else if(name.equals("funcPageid")){
						try{
							vo.setFuncPageid(Integer.parseInt(parser.nextText()));
						}catch(Exception e){
						}
					}else if(name.equals("funcTemplateid")){
						try{
							vo.setFuncTemplateid(Integer.parseInt(parser.nextText()));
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
							// Case-sensitive here, while the single navigation parsers ignore
							// case. The field type decides the conversion, Integer or int versus
							// String, and fields of other types are left alone.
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
					// Ends at the first item end tag, so later items in the stream are never read.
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
	protected Class<BasePageItemVo> getRootClass() {
		return BasePageItemVo.class;
	}
}
