/*
 * Builds a list of BaseDynPageItemVo subclass objects from item elements. A fixed set of tag names
 * goes straight to setters, and every other tag falls back to reflection over the subclass's own
 * fields. totalCount is held in a local variable and copied into each item when that item's end
 * tag is reached. Parsing stops at the root end tag or at the end of the document.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动态页面Item列表Vo解析器
 * 
 */
public class DynPageItemListVoParser extends BaseParser<BaseDynPageItemVo> {
	@Override
	protected Class<BaseDynPageItemVo> getRootClass() {
		return BaseDynPageItemVo.class;
	}

	public List<? extends BaseDynPageItemVo> parseItemList(InputStream in, Class<? extends BaseDynPageItemVo> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, ENCODING);
		
		BaseDynPageItemVo itemVo = null;
		List<Field> allFileds = this.getAllFields(clazz);
		// Shared by every item, it defaults to 0 and holds the last totalCount read before each
		// item ends. Example: totalCount 12 followed by three items gives all three items 12; a
		// totalCount placed after the first item's end tag reaches only the later items.
		int totalCount=0;
		
		boolean done = false;
        int eventType = parser.getEventType();
        List<BaseDynPageItemVo> items=new ArrayList<BaseDynPageItemVo>();
        while (!done){
        	switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;

            case XmlPullParser.END_DOCUMENT:
                done = true;
                break;

            case XmlPullParser.START_TAG:
                String name = parser.getName();
                // The named branches and the field loop below all write to the current itemVo, so
                // those tags are expected inside an item element.
                if (name.equals(ITEM_TAG)) {
                	itemVo = (BaseDynPageItemVo)clazz.newInstance();
                } else if(name.equals("totalCount")) {
					try {
						// Read wherever it appears in the document; a non-integer value keeps the
						// earlier count.
						totalCount = Integer.parseInt(parser.nextText());
					} catch (Exception e) {
						
					}
				} else if(name.equals("id")) {
					try {
						int value = Integer.parseInt(parser.nextText());
						// A value that fails to parse is swallowed, and id stays unchanged.
						itemVo.setId(value);
					} catch (Exception e) {
						
					}
				} else if(name.equals("pic")) {
					String value = parser.nextText();
					// Both pic and picName go to setPicName, so when both are present the later
					// one in the document wins.
					itemVo.setPicName(value);
				} else if(name.equals("picURL")) {
					String value = parser.nextText();
					// These string setters receive empty text as "" rather than null; only the
					// reflection path turns empty text into null.
					itemVo.setPicURL(value);
				} else if(name.equals("picName")) {
					String value = parser.nextText();
					itemVo.setPicName(value);
				} else if(name.equals("fPageid")) {
					try {
						itemVo.setfPageid(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {

					}
				} else if(name.equals("fTemplateid")) {
					try {
						itemVo.setfTemplateid(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {

					}
				} else if(name.equals("nPageid")) {
					try {
						itemVo.setnPageid(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {

					}
				} else if(name.equals("nTemplateid")) {
					try {
						itemVo.setnTemplateid(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {

					}
				} else {
					// For tags outside the fixed list, matching is exact-case against fields below
					// BaseDynPageItemVo. Only Integer, int and String fields are set; fields of
					// any other type are skipped.
					for (Field f : allFileds) {
	    				f.setAccessible(true);
	    				String tagetName = f.getName();
	    				
	    				NameInXml nameInXml = f.getAnnotation(NameInXml.class);
	    				if (nameInXml != null) {
	    					tagetName = nameInXml.name();
	    				}
	    				if (tagetName.equals(name)) {
	    					if (f.getType() == Integer.class || f.getType() == int.class) {
								try {
									int value = Integer.parseInt(parser.nextText());
									f.set(itemVo, value);
								} catch (Exception e) {
								
								}
	    					} else if (f.getType() == String.class) {
	    						try {
									String value = parser.nextText();
									if(value.equals("")) value = null;
									f.set(itemVo, value);
								} catch (Exception e) {
									
								}
	    					}
	    				}
	    			}
				}
                break;
            case XmlPullParser.END_TAG:
                if(parser.getName().equals(ITEM_TAG)){
                	// Stamps the most recent totalCount onto the item before adding it.
                	itemVo.setTotalCount(totalCount);
                	items.add(itemVo);
                	itemVo = null;
                } else if(parser.getName().equals(ROOT_TAG)){
                	done=true;
                }
                break;
        	}
        	eventType = parser.next();
        }

        return items;
	}
}
