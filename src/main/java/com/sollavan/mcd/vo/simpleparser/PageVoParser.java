/*
 * Parses a page-description XML stream into a new instance of the requested BasePageVo subclass.
 * parseData walks the pull-parser events one at a time. Fixed tag names go straight to setters on
 * the page object or on its background, top and bottom parts. Any other tag is matched by
 * reflection against the class's fields and filled when the field is int, Integer or String.
 * Parsing stops at the end of the document or at the first unconsumed closing root or item tag.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 页面原数据解析
 */
public class PageVoParser extends TempVoParser<BasePageVo> {

	/**
	 * Reports BasePageVo to the base parser as the root value type handled here.
	 */
	@Override
	protected Class<BasePageVo> getRootClass() {
		return BasePageVo.class;
	}

	@Override
	public BasePageVo parseData(InputStream in,
			Class<? extends BasePageVo> clazz) throws Exception {
		// The input stream is decoded as UTF-8.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// newInstance needs an accessible no-argument constructor on clazz; this object is filled
		// in place and returned.
		BasePageVo pvo = clazz.newInstance();
		// The field list is fetched once and reused for every tag not in the fixed list below.
		List<Field> fields = getAllFields(clazz);
		boolean end = false;
		// Each loop pass handles the current event, then advances with parser.next() at the
		// bottom; on fresh input the first event is START_DOCUMENT, which falls through the
		// switch.
		int eventType = parser.getEventType();
		while (!end) {
            switch (eventType) {
            case XmlPullParser.END_DOCUMENT:
                end = true;
                break;
            case XmlPullParser.START_TAG:
            	String name = parser.getName();
        		if(name.equals("templateid")){
        			try{
        				// nextText reads the element text and leaves the parser on its closing
        				// tag, so a non-numeric or empty value is consumed and dropped with the
        				// property left unchanged.
        				pvo.setTemplateid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("pageid")){
        			try{
        				pvo.setPageid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("xmlName")){
        			pvo.setXmlName(parser.nextText());
        		}else if(name.equals("itemXmlName")){
        			pvo.setItemXmlName(parser.nextText());
        		}else if(name.equals("fTemplateid")){
        			try{
        				pvo.setfTemplateid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("fPageid")){
        			try{
        				pvo.setfPageid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("pageName")){
        			pvo.setPageName(parser.nextText());
        		}else if(name.equals("pageBGColor")){
        			// Background, top and bottom tags write into nested objects of the page, which
        			// must already be non-null when parsing starts.
        			pvo.background.setPageBGColor(parser.nextText());
        		}else if(name.equals("pageBGType")){
        			try{
        				pvo.background.setPageBGType(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("pageBGPic")){
        			pvo.background.setPageBGPic(parser.nextText());
        		}else if(name.equals("pageBGPicURL")){
        			pvo.background.setPageBGPicURL(parser.nextText());
        		}else if(name.equals("nTemplateid")){
        			try{
        				pvo.setnTemplateid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("nPageid")){
        			try{
        				pvo.setnPageid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("tFlag")){
        			try{
        				pvo.top.settFlag(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("tTemplateid")){
        			try{
        				pvo.top.settTemplateid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("tPageid")){
        			try{
        				pvo.top.settPageid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("bFlag")){
        			try{
        				pvo.bottom.setbFlag(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("bTemplateid")){
        			try{
        				pvo.bottom.setbTemplateid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        			}
        		}else if(name.equals("bPageid")){
        			try{
        				pvo.bottom.setbPageid(Integer.parseInt(parser.nextText()));
        			}catch(Exception e){
        				e.printStackTrace();
        			}
        		}else{
        			// Unlisted tags go to reflection: a NameInXml annotation name replaces the
        			// Java field name, the comparison ignores case, and the first match ends the
        			// search. For example, an unannotated field pageHeight is filled from
        			// <PAGEHEIGHT>.
        			for (Field field : fields) {
        				field.setAccessible(true);
        				String filedName = field.getName();
        				NameInXml nameInXml = field.getAnnotation(NameInXml.class);
        				if (nameInXml != null) {
        					filedName = nameInXml.name();
        				}
        				if (filedName.equalsIgnoreCase(name)) {
        					// 找到字段
        					if (field.getType() == Integer.class
        							|| field.getType() == int.class) {
        						// 整形字段
        						try {
        							// The text is consumed before parsing, so a bad number only
        							// prints a stack trace and leaves the field as it was.
        							String value = parser.nextText();
        							field.set(pvo,Integer.parseInt(value));
        						} catch (Exception e) {
        							e.printStackTrace();
        						}
        					} else if (field.getType() == String.class) {
        						// 字符串字段
        						try {
        							String value = parser.nextText();
        							// An empty element stores null rather than an empty string.
        							if(value.equals("")){
        								value = null;
        							}
        							field.set(pvo, value);
        						} catch (Exception e) {
        							e.printStackTrace();
        						}
        					}
        					// A matching field of any other type is left unset and its text is not
        					// consumed, so the text and closing tag come back as later events.
        					break;
        				}
        			}
        		}
                break;
            // Closing tags already consumed by nextText never reach this case; only container tags
            // and skipped elements do.
            case XmlPullParser.END_TAG:
        		name = parser.getName();
        		// A closing root or item tag ends parsing even if more XML follows, so one call
        		// reads a single item.
        		if (name.equals("root") || name.equals("item")) {
        			end = true;
        		}
                break;
        	}
            eventType = parser.next();
		}
		return pvo;
	}
}
