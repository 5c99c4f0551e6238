/*
 * Mutable bean on top of BaseNavigationItemVo that holds five strings: a picture and its URL, a
 * press picture and its URL, and text. Each accessor reads or writes one field directly, and unset
 * fields are null.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationItemVo;

/**
 * 描述：导航区域
 */
public class NavigationTab2ItemVo extends BaseNavigationItemVo {
  private String pic;
  private String picURL;
  /**
   * Stored apart from pic, and nothing here copies pic in when pressPic is left null.
   */
  private String pressPic;
  private String pressPicURL;
  private String text;

  public String getPic() {
    return pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getPicURL() {
    return picURL;
  }

  public void setPicURL(String picURL) {
    this.picURL = picURL;
  }

  public String getPressPic() {
    return pressPic;
  }

  public void setPressPic(String pressPic) {
    this.pressPic = pressPic;
  }

  public String getPressPicURL() {
    return pressPicURL;
  }

  public void setPressPicURL(String pressPicURL) {
    this.pressPicURL = pressPicURL;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
