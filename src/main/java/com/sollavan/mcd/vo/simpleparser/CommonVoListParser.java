/*
 * Reads a stream of repeated item elements into a list of new objects of the given class. Each
 * item start tag creates an instance. Each later start tag whose name exactly equals a field name,
 * or that field's NameInXml name, sets that field from the element text. The item end tag appends
 * the object to the list, and parsing stops at the root end tag or the end of the document.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.NameInXml;
import com.sollavan.mcd.vo.TempIdentifier;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * (数据)Vo列表父类解析器
 * 
 */
public class CommonVoListParser extends BaseParser<TempIdentifier> {
	@Override
	protected Class<TempIdentifier> getRootClass() {
		return TempIdentifier.class;
	}

	public List<? extends TempIdentifier> parseItemList(InputStream in,
			Class<? extends TempIdentifier> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, ENCODING);
		
		TempIdentifier item = null;
		// Computed once per call and reused for every tag; it covers the class up to, but not
		// including, TempIdentifier.
		List<Field> allFileds = this.getAllFields(clazz);
		
		boolean done = false;
        int eventType = parser.getEventType();
        List<TempIdentifier> items=new ArrayList<TempIdentifier>();
        while (!done){
        	switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;

            case XmlPullParser.END_DOCUMENT:
                done = true;
                break;

            case XmlPullParser.START_TAG:
                String name = parser.getName();
                // A fresh instance replaces item at each item start tag. The item tag itself still
                // runs through the field loop below.
                if (name.equals(ITEM_TAG)) {
                	item = (TempIdentifier) clazz.newInstance();
                }
                for (Field f : allFileds) {
    				f.setAccessible(true);
    				String tagetName = f.getName();
    				
    				NameInXml nameInXml = f.getAnnotation(NameInXml.class);
    				if (nameInXml != null) {
    					tagetName = nameInXml.name();
    				}
    				// Matching here is case-sensitive, while CommonVoParser ignores case.
    				if (tagetName.equals(name)) {
    					if (f.getType() == Integer.class || f.getType()==int.class) {
							try {
								// nextText leaves the parser on this element's end tag, so the
								// later parser.next() continues after the element. Text such as
								// "abc" throws NumberFormatException, which is caught, and the
								// field keeps its previous value.
								int value = Integer.parseInt(parser.nextText());
								f.set(item, value);
							} catch (Exception e) {
							
							}
    					} else if (f.getType() == String.class) {
    						try {
								String value = parser.nextText();
								// Empty text is stored as null, so an empty element and a missing
								// element both leave the field null.
								if(value.equals("")) value = null;
								f.set(item, value);
							} catch (Exception e) {
								
							}
    					}
    				}
    			}
                break;
            case XmlPullParser.END_TAG:
                if(parser.getName().equals(ITEM_TAG)){
                	// An object is added only when its end tag is reached.
                	items.add(item);
                	item=null;
                }
                else if(parser.getName().equals(ROOT_TAG)){
                	done=true;
                }
                break;
        	}
        	eventType = parser.next();
        }

        return items;
	}
}
