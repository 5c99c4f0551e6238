/*
 * Fills one BaseDynPageVo subclass object from XML. A long chain of fixed tag names routes text to
 * setters on the page object or on its background, webServiceData, top and bottom members. Those
 * members must be non-null on a newly created instance for their tags to apply. Tags outside the
 * chain fall back to case-insensitive reflection over the subclass's own fields, setting only the
 * first match. Parsing ends at the first root or item end tag, or at the end of the document.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Xml;

import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.NameInXml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动态页面Vo解析器
 *
 */
public class DynPageParser extends TempVoParser<BaseDynPageVo> {
    @Override
    protected Class<BaseDynPageVo> getRootClass() {
        return BaseDynPageVo.class;
    }

    @Override
    public BaseDynPageVo parseData(InputStream in, Class<? extends BaseDynPageVo> clazz) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, ENCODING);

        // Needs a no-argument constructor; any exception newInstance throws propagates out of
        // parseData.
        BaseDynPageVo dynPageVo = clazz.newInstance();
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
                    // The fixed names are compared case-sensitively. A tag "PageName" therefore
                    // skips the pageName branch and reaches the fallback, which compares subclass
                    // fields while ignoring case.
                    if (name.equals("templateid")) {
                        try {
                            // Integer branches catch parse failures such as "12a" and skip the
                            // setter, so the earlier value stays.
                            dynPageVo.setTemplateid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("pageid")) {
                        try {
                            dynPageVo.setPageid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("xmlName")) {
                        // String branches pass the text through unchanged and sit outside any try,
                        // so an empty element gives "" and an error from nextText leaves
                        // parseData.
                        dynPageVo.setXmlName(parser.nextText());
                    } else if (name.equals("itemXmlName")) {
                        dynPageVo.setItemXmlName(parser.nextText());
                    } else if (name.equals("fTemplateid")) {
                        try {
                            dynPageVo.setfTemplateid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("fPageid")) {
                        try {
                            dynPageVo.setfPageid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("pageName")) {
                        dynPageVo.setPageName(parser.nextText());
                    } else if (name.equals("pageBGColor")) {
                        // The background, webServiceData, top and bottom members are reached
                        // directly, not through reflection, because getAllFields stops before
                        // BaseDynPageVo.
                        dynPageVo.background.setPageBGColor(parser.nextText());
                    } else if (name.equals("pageBGType")) {
                        try {
                            dynPageVo.background.setPageBGType(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("pageBGPic")) {
                        dynPageVo.background.setPageBGPic(parser.nextText());
                    } else if (name.equals("pageBGPicURL")) {
                        dynPageVo.background.setPageBGPicURL(parser.nextText());
                    } else if (name.equals("domainName")) {
                        dynPageVo.webServiceData.setDomainName(parser.nextText());
                    } else if (name.equals("submitURL")) {
                        dynPageVo.webServiceData.setSubmitURL(parser.nextText());
                    } else if (name.equals("functionName")) {
                        dynPageVo.webServiceData.setFunctionName(parser.nextText());
                    } else if (name.equals("param1")) {
                        // Only pairs 1 to 3 are recognised; a tag such as param4 falls through to
                        // the reflection fallback.
                        dynPageVo.webServiceData.setParam1(parser.nextText());
                    } else if (name.equals("value1")) {
                        dynPageVo.webServiceData.setValue1(parser.nextText());
                    } else if (name.equals("param2")) {
                        dynPageVo.webServiceData.setParam2(parser.nextText());
                    } else if (name.equals("value2")) {
                        dynPageVo.webServiceData.setValue2(parser.nextText());
                    } else if (name.equals("param3")) {
                        dynPageVo.webServiceData.setParam3(parser.nextText());
                    } else if (name.equals("value3")) {
                        dynPageVo.webServiceData.setValue3(parser.nextText());
                    } else if (name.equals("nTemplateid")) {
                        try {
                            dynPageVo.setnTemplateid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("nPageid")) {
                        try {
                            dynPageVo.setnPageid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {

                        }
                    } else if (name.equals("tFlag")) {
                        try {
                            // The top and bottom members each take their own flag, template id and
                            // page id from separate tags.
                            dynPageVo.top.settFlag(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("tTemplateid")) {
                        try {
                            dynPageVo.top.settTemplateid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("tPageid")) {
                        try {
                            dynPageVo.top.settPageid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {

                        }
                    } else if (name.equals("bFlag")) {
                        try {
                            dynPageVo.bottom.setbFlag(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("bTemplateid")) {
                        try {
                            dynPageVo.bottom.setbTemplateid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else if (name.equals("bPageid")) {
                        try {
                            // On a parse failure this branch prints the stack trace; the other
                            // integer branches stay silent.
                            dynPageVo.bottom.setbPageid(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equals("itemNum")) {
                        try {
                            dynPageVo.setItemNum(Integer.parseInt(parser.nextText()));
                        } catch (Exception e) {
                        }
                    } else {
                        // Only fields declared below BaseDynPageVo are reachable, matched by field
                        // name or NameInXml name.
                        for (Field f : allFileds) {
                            f.setAccessible(true);
                            String tagetName = f.getName();
                            NameInXml nameInXml = f.getAnnotation(NameInXml.class);
                            if (nameInXml != null) {
                                tagetName = nameInXml.name();
                            }
                            if (tagetName.equalsIgnoreCase(name)) {
                                if (f.getType() == Integer.class || f.getType() == int.class) {
                                    try {
                                        // A failed parse prints the stack trace and leaves the
                                        // field unchanged.
                                        String value = parser.nextText();
                                        f.set(dynPageVo, Integer.parseInt(value));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (f.getType() == String.class) {
                                    try {
                                        String value = parser.nextText();
                                        // Empty text becomes null on this path only, unlike the
                                        // fixed string branches above.
                                        if (value.equals("")) value = null;
                                        f.set(dynPageVo, value);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 只处理第一个匹配的属性
                                break;
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The first root or item end tag stops parsing. An item element nested
                    // anywhere in the page therefore ends the read early, and any tags after it
                    // are ignored.
                    if (parser.getName().equals(ROOT_TAG) || parser.getName().equals(ITEM_TAG)) {
                        done = true;
                    }
                    break;
            }
            // After nextText the parser sits on that element's end tag, so next() steps past it.
            // Only end tags of elements not read by nextText reach the END_TAG case.
            eventType = parser.next();
        }
        return dynPageVo;
    }
}
