/*
 * Reads an XML stream into a list of page item objects of a caller-chosen class, one per item
 * element. Each item start tag creates a new instance. Child tags set sequence, ids and function
 * ids through setters, or other fields by reflection. Each item end tag adds the object to the
 * list, and the root end tag or the end of the document stops the loop.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BasePageItemVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PageItemVoListParser extends BaseParser<BasePageItemVo>{

	public List<? extends BasePageItemVo> parseItemList(InputStream is, Class<? extends BasePageItemVo> clazz)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		
		parser.setInput(is, "UTF-8");
		// Null outside items; a setter called while it is null throws inside its try block, so
		// that value is dropped.
		BasePageItemVo vo = null;
		
		List<Field> allFileds = getAllFields(clazz);

		boolean done = false;
		int eventType = parser.getEventType();
		List<BasePageItemVo> vos = new ArrayList<BasePageItemVo>();
		while(!done){
			switch(eventType){
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if(name.equals("item")){
						// This if stands apart from the chain below, so the item tag itself also
						// reaches the reflective field scan.
						vo = clazz.newInstance();
					}
					if(name.equals("seq")){
						try{
							// Text that is not an integer, e.g. "1a", is ignored, and seq keeps
							// its prior value.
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
							// The match is exact and case-sensitive, and there is no break, so
							// every field whose name or NameInXml name equals the tag is tried.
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
						// Added as is, even when no child tag set anything on it.
						vos.add(vo);
						vo = null;
					}else if(parser.getName().equals("root")){
						done = true;
					}
					break;
			}
			eventType = parser.next();
		}
		return vos;
		
	}

	@Override
	protected Class<BasePageItemVo> getRootClass() {
		return BasePageItemVo.class;
	}
}
