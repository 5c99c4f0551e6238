/*
 * Mutable bean on top of BaseNavigationVo that holds a left group and a right group, each a
 * picture, a picture URL and a text string. Every accessor reads or writes one field directly with
 * no validation, so unset fields are null.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationVo;

/**
 * 描述：导航区域
 */
public class NavigationTab3Vo extends BaseNavigationVo {
  private String leftPic;
  private String leftPicURL;
  private String leftText;
  /**
   * The right group mirrors the left one field for field, and setting a left value never changes
   * its right counterpart.
   */
  private String rightPic;
  private String rightPicURL;
  private String rightText;

  public String getLeftPic() {
    return leftPic;
  }

  public void setLeftPic(String leftPic) {
    this.leftPic = leftPic;
  }

  public String getLeftPicURL() {
    return leftPicURL;
  }

  public void setLeftPicURL(String leftPicURL) {
    this.leftPicURL = leftPicURL;
  }

  public String getLeftText() {
    return leftText;
  }

  public void setLeftText(String leftText) {
    this.leftText = leftText;
  }

  public String getRightPic() {
    return rightPic;
  }

  public void setRightPic(String rightPic) {
    this.rightPic = rightPic;
  }

  public String getRightPicURL() {
    return rightPicURL;
  }

  public void setRightPicURL(String rightPicURL) {
    this.rightPicURL = rightPicURL;
  }

  public String getRightText() {
    return rightText;
  }

  public void setRightText(String rightText) {
    this.rightText = rightText;
  }
}
