/*
 * Mutable bean on top of TempIdentifier that holds six values: the xml and page names, a send
 * type, an address, a message and alert text. Each value is read and written one field at a time
 * with no validation.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.TempIdentifier;

public class FunctionsSmsVo extends TempIdentifier {
  private String xmlName;
  private String pageName;
  /**
   * Plain int with no range check, and a new instance reads 0 until it is set.
   */
  private int sendType;
  private String address;
  private String msg;
  private String alertText;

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

  public int getSendType() {
    return sendType;
  }

  public void setSendType(int sendType) {
    this.sendType = sendType;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getAlertText() {
    return alertText;
  }

  public void setAlertText(String alertText) {
    this.alertText = alertText;
  }

}
