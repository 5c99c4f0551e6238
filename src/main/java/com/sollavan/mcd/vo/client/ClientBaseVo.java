/*
 * Mutable bean on top of LinkedFNTempVo that adds eight client-level values: a name, an icon and
 * its URL, a BK type with colour and picture fields, and a fullscreen flag. Each getter returns
 * its field and each setter overwrites it, with no checks, conversion or link between fields.
 */
package com.sollavan.mcd.vo.client;

import com.sollavan.mcd.vo.LinkedFNTempVo;

/**
 * 描述：客戶端基礎信息表
 */
public class ClientBaseVo extends LinkedFNTempVo {
  private String clientName;
  /**
   * clientIcon and clientIconURL are stored separately, and setting one leaves the other as it
   * was, so nothing here keeps the pair in step.
   */
  private String clientIcon;
  private String clientIconURL;
  /**
   * Plain int with no range check. A new instance reads 0, the same value a caller could set on
   * purpose, so 0 cannot be told apart from never set.
   */
  private int clientBKType;
  private String clientBKColor;
  private String clientBKPic;
  private String clientBKPicURL;
  private int fullscreenFlag;

  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  public String getClientIcon() {
    return clientIcon;
  }

  public void setClientIcon(String clientIcon) {
    this.clientIcon = clientIcon;
  }

  public String getClientIconURL() {
    return clientIconURL;
  }

  public void setClientIconURL(String clientIconURL) {
    this.clientIconURL = clientIconURL;
  }

  public int getClientBKType() {
    return clientBKType;
  }

  public void setClientBKType(int clientBKType) {
    this.clientBKType = clientBKType;
  }

  public String getClientBKColor() {
    return clientBKColor;
  }

  public void setClientBKColor(String clientBKColor) {
    this.clientBKColor = clientBKColor;
  }

  public String getClientBKPic() {
    return clientBKPic;
  }

  public void setClientBKPic(String clientBKPic) {
    this.clientBKPic = clientBKPic;
  }

  public String getClientBKPicURL() {
    return clientBKPicURL;
  }

  public void setClientBKPicURL(String clientBKPicURL) {
    this.clientBKPicURL = clientBKPicURL;
  }
  
  public int getFullscreenFlag(){
    return fullscreenFlag;
  }

  public void setFullscreenFlag(int fullscreenFlag){
    this.fullscreenFlag = fullscreenFlag;
  }

}
