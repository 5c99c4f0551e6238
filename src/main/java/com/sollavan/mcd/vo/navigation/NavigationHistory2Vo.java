/*
 * Mutable bean on top of BaseNavigationVo that holds thirteen values: title text size and colour,
 * a his-BG group of type, colour, picture, picture URL and alpha, and left and right button
 * groups, each a flag with a picture and picture URL. It does not extend NavigationHistoryVo, so
 * the ten fields the two classes have in common are declared separately in each. Accessors only
 * store and return fields.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationVo;

public class NavigationHistory2Vo extends BaseNavigationVo {
  private int titleTextSize;
  private String titleTextColor;
  private int hisBGType;
  private String hisBGColor;
  private String hisBGPic;
  private String hisBGPicURL;
  /**
   * No range is enforced on the alpha value. Any int that is set is returned unchanged, and an
   * unset instance reads 0.
   */
  private int hisBGAlpha;
  private int leftBtnFlag;
  private String leftBtnPic;
  private String leftBtnPicURL;
  /**
   * Like leftBtnFlag, this is a plain int that defaults to 0, and nothing here ties the flag to
   * whether rightBtnPic or rightBtnPicURL is set.
   */
  private int rightBtnFlag;
  private String rightBtnPic;
  private String rightBtnPicURL;

  public int getHisBGAlpha() {
    return hisBGAlpha;
  }

  public void setHisBGAlpha(int hisBGAlpha) {
    this.hisBGAlpha = hisBGAlpha;
  }

  public int getHisBGType() {
    return hisBGType;
  }

  public void setHisBGType(int hisBGType) {
    this.hisBGType = hisBGType;
  }

  public String getHisBGColor() {
    return hisBGColor;
  }

  public void setHisBGColor(String hisBGColor) {
    this.hisBGColor = hisBGColor;
  }

  public String getHisBGPic() {
    return hisBGPic;
  }

  public void setHisBGPic(String hisBGPic) {
    this.hisBGPic = hisBGPic;
  }

  public String getHisBGPicURL() {
    return hisBGPicURL;
  }

  public void setHisBGPicURL(String hisBGPicURL) {
    this.hisBGPicURL = hisBGPicURL;
  }

  public int getLeftBtnFlag() {
    return leftBtnFlag;
  }

  public void setLeftBtnFlag(int leftBtnFlag) {
    this.leftBtnFlag = leftBtnFlag;
  }

  public String getLeftBtnPic() {
    return leftBtnPic;
  }

  public void setLeftBtnPic(String leftBtnPic) {
    this.leftBtnPic = leftBtnPic;
  }

  public String getLeftBtnPicURL() {
    return leftBtnPicURL;
  }

  public void setLeftBtnPicURL(String leftBtnPicURL) {
    this.leftBtnPicURL = leftBtnPicURL;
  }

  public int getTitleTextSize() {
    return titleTextSize;
  }

  public void setTitleTextSize(int titleTextSize) {
    this.titleTextSize = titleTextSize;
  }

  public String getTitleTextColor() {
    return titleTextColor;
  }

  public void setTitleTextColor(String titleTextColor) {
    this.titleTextColor = titleTextColor;
  }

  public int getRightBtnFlag() {
    return rightBtnFlag;
  }

  public void setRightBtnFlag(int rightBtnFlag) {
    this.rightBtnFlag = rightBtnFlag;
  }

  public String getRightBtnPic() {
    return rightBtnPic;
  }

  public void setRightBtnPic(String rightBtnPic) {
    this.rightBtnPic = rightBtnPic;
  }

  public String getRightBtnPicURL() {
    return rightBtnPicURL;
  }

  public void setRightBtnPicURL(String rightBtnPicURL) {
    this.rightBtnPicURL = rightBtnPicURL;
  }
}
