/*
 * Mutable bean describing a navigation container: its XML names, page name and height, tab
 * background settings and item text style. These sit on top of the function and next-page ids
 * inherited through ContainerVo. Every accessor is final and only reads or writes one field, with
 * no validation, so subclasses cannot change how a value is stored. Unset ints read as 0 and unset
 * strings as null.
 */
package com.sollavan.mcd.vo;

public class BaseNavigationVo extends ContainerVo {
    private String xmlName;
    private String itemXmlName;
    private String pageName;
    /**
     * pageHeight and itemTextSize are plain ints with no unit or range checks.
     */
    private int pageHeight;
    /**
     * tabBGAlpha, tabBGType and the three tab background fields below are stored independently;
     * nothing here ties the chosen type to whether color, pic or picURL is set.
     */
    private int tabBGAlpha;
    private int tabBGType;
    private String tabBGColor;
    private String tabBGPic;
    private String tabBGPicURL;
    private int itemTextSize;
    private String itemTextColor;

    public final String getXmlName() {
        return xmlName;
    }

    public final void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public final String getItemXmlName() {
        return itemXmlName;
    }

    public final void setItemXmlName(String itemXmlName) {
        this.itemXmlName = itemXmlName;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final int getPageHeight() {
        return pageHeight;
    }

    public final void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public final int getTabBGAlpha() {
        return tabBGAlpha;
    }

    public final void setTabBGAlpha(int tabBGAlpha) {
        this.tabBGAlpha = tabBGAlpha;
    }

    public final int getTabBGType() {
        return tabBGType;
    }

    public final void setTabBGType(int tabBGType) {
        this.tabBGType = tabBGType;
    }

    public final String getTabBGColor() {
        return tabBGColor;
    }

    public final void setTabBGColor(String tabBGColor) {
        this.tabBGColor = tabBGColor;
    }

    public final String getTabBGPic() {
        return tabBGPic;
    }

    public final void setTabBGPic(String tabBGPic) {
        this.tabBGPic = tabBGPic;
    }

    public final String getTabBGPicURL() {
        return tabBGPicURL;
    }

    public final void setTabBGPicURL(String tabBGPicURL) {
        this.tabBGPicURL = tabBGPicURL;
    }

    public final int getItemTextSize() {
        return itemTextSize;
    }

    public final void setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
    }

    public final String getItemTextColor() {
        return itemTextColor;
    }

    public final void setItemTextColor(String itemTextColor) {
        this.itemTextColor = itemTextColor;
    }
}
