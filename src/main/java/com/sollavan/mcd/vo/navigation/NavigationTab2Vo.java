/*
 * Mutable bean on top of BaseNavigationVo that holds thirteen values: an item count, a slip flag
 * and width, and picture and picture-URL pairs for slip left, slip right, their light variants and
 * a selector. Getters and setters each move one field with no checks. The accessors are declared
 * in a different order from the fields, which has no effect.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationVo;

/**
 * 描述：导航区域
 */
public class NavigationTab2Vo extends BaseNavigationVo {
  /**
   * Stored as given. Nothing in this class ties it to any item list or rejects a negative value.
   */
  private int itemCount;
  /**
   * slipFlag and slipWidth are independent ints that default to 0, and the width is kept whatever
   * the flag holds.
   */
  private int slipFlag;
  private int slipWidth;
  private String slipLeftPic;
  private String slipLeftPicURL;
  private String slipRightPic;
  private String slipRightPicURL;
  private String selectorPic;
  private String selectorPicURL;
  /**
   * Each light picture has its own URL field, separate from the plain slipLeftPic pair, so the
   * four left-side strings are set one by one.
   */
  private String slipLeftLightPic;
  private String slipLeftLightPicURL;
  private String slipRightLightPic;
  private String slipRightLightPicURL;

  public int getItemCount() {
    return itemCount;
  }

  public void setItemCount(int itemCount) {
    this.itemCount = itemCount;
  }

  public int getSlipFlag() {
    return slipFlag;
  }

  public void setSlipFlag(int slipFlag) {
    this.slipFlag = slipFlag;
  }

  public int getSlipWidth() {
    return slipWidth;
  }

  public void setSlipWidth(int slipWidth) {
    this.slipWidth = slipWidth;
  }

  public String getSlipLeftPic() {
    return slipLeftPic;
  }

  public void setSlipLeftPic(String slipLeftPic) {
    this.slipLeftPic = slipLeftPic;
  }

  public String getSlipLeftPicURL() {
    return slipLeftPicURL;
  }

  public void setSlipLeftPicURL(String slipLeftPicURL) {
    this.slipLeftPicURL = slipLeftPicURL;
  }

  public String getSlipLeftLightPic() {
    return slipLeftLightPic;
  }

  public void setSlipLeftLightPic(String slipLeftLightPic) {
    this.slipLeftLightPic = slipLeftLightPic;
  }

  public String getSlipLeftLightPicURL() {
    return slipLeftLightPicURL;
  }

  public void setSlipLeftLightPicURL(String slipLeftLightPicURL) {
    this.slipLeftLightPicURL = slipLeftLightPicURL;
  }

  public String getSlipRightPic() {
    return slipRightPic;
  }

  public void setSlipRightPic(String slipRightPic) {
    this.slipRightPic = slipRightPic;
  }

  public String getSlipRightPicURL() {
    return slipRightPicURL;
  }

  public void setSlipRightPicURL(String slipRightPicURL) {
    this.slipRightPicURL = slipRightPicURL;
  }

  public String getSlipRightLightPic() {
    return slipRightLightPic;
  }

  public void setSlipRightLightPic(String slipRightLightPic) {
    this.slipRightLightPic = slipRightLightPic;
  }

  public String getSlipRightLightPicURL() {
    return slipRightLightPicURL;
  }

  public void setSlipRightLightPicURL(String slipRightLightPicURL) {
    this.slipRightLightPicURL = slipRightLightPicURL;
  }

  public String getSelectorPic() {
    return selectorPic;
  }

  public void setSelectorPic(String selectorPic) {
    this.selectorPic = selectorPic;
  }

  public String getSelectorPicURL() {
    return selectorPicURL;
  }

  public void setSelectorPicURL(String selectorPicURL) {
    this.selectorPicURL = selectorPicURL;
  }

}
