package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 分组列表
 */
public class SimplePageGroupListVo extends BasePageVo
{
    /** 列表背景 */
    private int     listBKType;
    /**
     * The colour, picture name and picture URL sit beside listBKType, but nothing in this class
     * links them. A setter never clears or checks the other values, and any value never set stays
     * null.
     */
    private String  listBKColor;
    private String  listBKPic;
    private String  listBKPicURL;

    /** 每一行的高度 */
    private int     itemHeight;

    // 第一组中的第一个字段

    /** 字号 */
    private int     fText1Size;

    /** 颜色 */
    private String  fText1Color;
    
    // 第一组中的第二个字段
    
    /** 字号 */
    private int     fText2Size;

    /** 颜色 */
    private String  fText2Color;
    
    // 第一组中的第三个字段

    /** 字号 */
    private int     cText1Size;

    /** 颜色 */
    private String  cText1Color;

    // 第一组中的第四个字段

    /** 字号 */
    private int     cText2Size;

    /** 颜色 */
    private String  cText2Color;
    
    
    
    /**
     * @return the listBKType
     */
    public int getListBKType()
    {
        // listBKType is an int, so if it is never set it reads 0 and cannot be told apart from an
        // explicit 0.
        return listBKType;
    }

    /**
     * @param listBKType the listBKType to set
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
     * @param listBKColor the listBKColor to set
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
     * @param listBKPic the listBKPic to set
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
     * @param listBKPicURL the listBKPicURL to set
     */
    public void setListBKPicURL(String listBKPicURL)
    {
        this.listBKPicURL = listBKPicURL;
    }

    
    /**
     * @return the itemHeight
     */
    public int getItemHeight()
    {
        // itemHeight works the same way: an int that reads 0 when unset. No range is enforced, so
        // any value passed in, including a negative one, is stored as given.
        return itemHeight;
    }

    /**
     * @param itemHeight the itemHeight to set
     */
    public void setItemHeight(int itemHeight)
    {
        this.itemHeight = itemHeight;
    }

    /**
     * @return the fText1Size
     */
    public int getfText1Size()
    {
        // The lowercase letter after "get" keeps the bean property name equal to the field,
        // fText1Size. If this were renamed to getFText1Size, JavaBeans introspection would report
        // FText1Size, because a name starting with two capitals is left as it is.
        return fText1Size;
    }

    /**
     * @param fText1Size the fText1Size to set
     */
    public void setfText1Size(int fText1Size)
    {
        this.fText1Size = fText1Size;
    }

    /**
     * @return the fText1Color
     */
    public String getfText1Color()
    {
        return fText1Color;
    }

    /**
     * @param fText1Color the fText1Color to set
     */
    public void setfText1Color(String fText1Color)
    {
        this.fText1Color = fText1Color;
    }

    /**
     * @return the fText2Size
     */
    public int getfText2Size()
    {
        return fText2Size;
    }

    /**
     * @param fText2Size the fText2Size to set
     */
    public void setfText2Size(int fText2Size)
    {
        this.fText2Size = fText2Size;
    }

    /**
     * @return the fText2Color
     */
    public String getfText2Color()
    {
        return fText2Color;
    }

    /**
     * @param fText2Color the fText2Color to set
     */
    public void setfText2Color(String fText2Color)
    {
        this.fText2Color = fText2Color;
    }

    /**
     * @return the cText1Size
     */
    public int getcText1Size()
    {
        // cText1Size and cText2Size use the same lowercase-after-get naming as the fText getters.
        // Keep that pattern when adding a field of this shape.
        return cText1Size;
    }

    /**
     * @param cText1Size the cText1Size to set
     */
    public void setcText1Size(int cText1Size)
    {
        this.cText1Size = cText1Size;
    }

    /**
     * @return the cText1Color
     */
    public String getcText1Color()
    {
        return cText1Color;
    }

    /**
     * @param cText1Color the cText1Color to set
     */
    public void setcText1Color(String cText1Color)
    {
        this.cText1Color = cText1Color;
    }

    /**
     * @return the cText2Size
     */
    public int getcText2Size()
    {
        return cText2Size;
    }

    /**
     * @param cText2Size the cText2Size to set
     */
    public void setcText2Size(int cText2Size)
    {
        this.cText2Size = cText2Size;
    }

    /**
     * @return the cText2Color
     */
    public String getcText2Color()
    {
        return cText2Color;
    }

    /**
     * @param cText2Color the cText2Color to set
     */
    public void setcText2Color(String cText2Color)
    {
        this.cText2Color = cText2Color;
    }

}
