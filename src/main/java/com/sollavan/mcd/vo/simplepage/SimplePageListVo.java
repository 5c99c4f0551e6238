package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 列表
 */
public class SimplePageListVo extends BasePageVo
{
    /** 列表背景 */
    private int    listBKType;

    /**
     * This class has the same fields and plain accessors as SimplePageList2Vo. The colour, picture
     * and URL sit beside listBKType without any link here, and unset strings stay null.
     */
    private String listBKColor;

    private String listBKPic;

    private String listBKPicURL;

    /** 列表中每一个选项的背景 */
    private String listItemBKPic;

    /**
     * The item background is separate from the list background above. Both may be set together,
     * and nothing here picks one.
     */
    private String listItemBKPicURL;

    /** 每一行的高度 */
    private int    itemHeight;

    // 第一组中的第一个字段

    /** 字号 */
    private int    text1Size;

    /** 颜色 */
    private String text1Color;

    // 第一组中的第二个字段

    /** 字号 */
    private int    text2Size;

    /** 颜色 */
    private String text2Color;

    /**
     * @return the listBKType
     */
    public int getListBKType()
    {
        return listBKType;
    }

    /**
     * @param listBKType
     *            the listBKType to set
     */
    public void setListBKType(int listBKType)
    {
        this.listBKType = listBKType;
    }

    /**
     * @return the listBKColor
     */
    public String getListBKColor()
    {
        return listBKColor;
    }

    /**
     * @param listBKColor
     *            the listBKColor to set
     */
    public void setListBKColor(String listBKColor)
    {
        this.listBKColor = listBKColor;
    }

    /**
     * @return the listBKPic
     */
    public String getListBKPic()
    {
        return listBKPic;
    }

    /**
     * @param listBKPic
     *            the listBKPic to set
     */
    public void setListBKPic(String listBKPic)
    {
        this.listBKPic = listBKPic;
    }

    /**
     * @return the listBKPicURL
     */
    public String getListBKPicURL()
    {
        return listBKPicURL;
    }

    /**
     * @param listBKPicURL
     *            the listBKPicURL to set
     */
    public void setListBKPicURL(String listBKPicURL)
    {
        this.listBKPicURL = listBKPicURL;
    }

    /**
     * @return the listItemBKPic
     */
    public String getListItemBKPic()
    {
        return listItemBKPic;
    }

    /**
     * @param listItemBKPic
     *            the listItemBKPic to set
     */
    public void setListItemBKPic(String listItemBKPic)
    {
        this.listItemBKPic = listItemBKPic;
    }

    /**
     * @return the listItemBKPicURL
     */
    public String getListItemBKPicURL()
    {
        return listItemBKPicURL;
    }

    /**
     * @param listItemBKPicURL
     *            the listItemBKPicURL to set
     */
    public void setListItemBKPicURL(String listItemBKPicURL)
    {
        this.listItemBKPicURL = listItemBKPicURL;
    }

    /**
     * @return the itemHeight
     */
    public int getItemHeight()
    {
        // itemHeight is an int, so if it is never set it reads 0 and cannot be told apart from an
        // explicit 0.
        return itemHeight;
    }

    /**
     * @param itemHeight
     *            the itemHeight to set
     */
    public void setItemHeight(int itemHeight)
    {
        this.itemHeight = itemHeight;
    }

    /**
     * @return the text1Size
     */
    public int getText1Size()
    {
        // There are two text fields, each a size and colour pair. Sizes default to 0 and colours
        // to null until set, and no value is checked.
        return text1Size;
    }

    /**
     * @param text1Size
     *            the text1Size to set
     */
    public void setText1Size(int text1Size)
    {
        this.text1Size = text1Size;
    }

    /**
     * @return the text1Color
     */
    public String getText1Color()
    {
        return text1Color;
    }

    /**
     * @param text1Color
     *            the text1Color to set
     */
    public void setText1Color(String text1Color)
    {
        this.text1Color = text1Color;
    }

    /**
     * @return the text2Size
     */
    public int getText2Size()
    {
        return text2Size;
    }

    /**
     * @param text2Size
     *            the text2Size to set
     */
    public void setText2Size(int text2Size)
    {
        this.text2Size = text2Size;
    }

    /**
     * @return the text2Color
     */
    public String getText2Color()
    {
        return text2Color;
    }

    /**
     * @param text2Color
     *            the text2Color to set
     */
    public void setText2Color(String text2Color)
    {
        this.text2Color = text2Color;
    }

}
