/*
 * Fills one new object of the given class from XML. Each start tag is compared, ignoring case,
 * with field names or NameInXml names. The first matching field of Integer, int or String type
 * takes the element text. Reading stops at the first root or item end tag, or at the end of the
 * document, and the object is returned.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.NameInXml;
import com.sollavan.mcd.vo.TempIdentifier;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 通用Vo解析器
 * 
 */
public class CommonVoParser extends TempVoParser<TempIdentifier> {
	private static final String TAG = "CommonVoParser";
	
	@Override
	public TempIdentifier parseData(InputStream in, Class<? extends TempIdentifier> clazz) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, ENCODING);

		// Created before parsing begins, so input with no matching tags returns an object holding
		// default values.
		TempIdentifier tempVO = clazz.newInstance();

		List<Field> allFileds = this.getAllFields(clazz);
		boolean done = false;
		int eventType = parser.getEventType();
		while (!done) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.END_DOCUMENT:
				done = true;
				break;

			case XmlPullParser.START_TAG:
				String name = parser.getName();

				for (Field f : allFileds) {
					f.setAccessible(true);
					String tagetName = f.getName();
					
					NameInXml nameInXml = f.getAnnotation(NameInXml.class);
					if (nameInXml != null) {
						tagetName = nameInXml.name();
					}
					// Case is ignored, so a tag "UserName" matches a field userName. The loop
					// stops at the first field that matches, even when that field's type is
					// neither Integer, int nor String.
					if (tagetName.equalsIgnoreCase(name)) {
						if (f.getType() == Integer.class || f.getType()==int.class) {
							try {
								String value = parser.nextText();
								// A parse failure prints the stack trace and leaves the field
								// unchanged.
								f.set(tempVO, Integer.parseInt(value));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (f.getType() == String.class) {
							try {
								String value = parser.nextText();
								if(value.equals("")) value = null;
								f.set(tempVO, value);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 只处理第一个匹配的属性
						break;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// The first end of either tag stops the loop, so when several item elements are
				// present only the first one is read.
				if (parser.getName().equals(ROOT_TAG) || parser.getName().equals(ITEM_TAG)) {
					done = true;
				}
				break;
			}
			eventType = parser.next();
		}
		return tempVO;
	}

	@Override
	protected Class<TempIdentifier> getRootClass() {
		return TempIdentifier.class;
	}
}
