/*
 * Mutable bean on top of BaseNavigationVo that holds ten values: title text size and colour, a
 * his-BG group of type, colour, picture, picture URL and alpha, and a left button flag, picture
 * and picture URL. Each getter returns its field and each setter overwrites it, with no validation
 * or derived values, so ints default to 0 and strings to null.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationVo;

public class NavigationHistoryVo extends BaseNavigationVo {
  private int titleTextSize;
  private String titleTextColor;
  private int hisBGType;
  private String hisBGColor;
  private String hisBGPic;
  /**
   * hisBGPic and hisBGPicURL are stored separately, and setting one leaves the other as it was.
   */
  private String hisBGPicURL;
  private int hisBGAlpha;
  /**
   * Plain int with no range check. It reads 0 both by default and when set to 0.
   */
  private int leftBtnFlag;
  private String leftBtnPic;
  private String leftBtnPicURL;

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

}
