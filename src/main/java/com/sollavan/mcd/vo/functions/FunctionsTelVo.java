/*
 * Mutable bean on top of TempIdentifier that holds three strings: the xml name, the page name and
 * the called value. Each is read and written directly, and unset fields stay null.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.TempIdentifier;

/**
 * 电话
 */
public class FunctionsTelVo extends TempIdentifier {
  private String xmlName;
  /**
   * 所在页面
   */
  private String pageName;
  /**
   * 被呼叫号码
   */
  private String called;

  public String getXmlName() {
    return xmlName;
  }

  public void setXmlName(String xmlName) {
    this.xmlName = xmlName;
  }

  public String getPageName() {
    return pageName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public String getCalled() {
    return called;
  }

  public void setCalled(String called) {
    this.called = called;
  }
}
