package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 地图显示 Item
 */
public class SimplePageMapViewItem extends BasePageItemVo
{
    /**
     * Each constant holds the exact name of the field and bean property of the same name below;
     * for example, PIC1URL is "pic1URL", matching getPic1URL. Rename a constant and its field
     * together, or lookups by key will stop matching the property.
     */
    public final static String PIC1 = "pic1";

    public final static String PIC2 = "pic2";

    public final static String PIC3 = "pic3";

    public final static String PIC1URL = "pic1URL";

    public final static String PIC2URL = "pic2URL";

    public final static String PIC3URL = "pic3URL";
    
    public final static String TEXT1 = "text1";

    public final static String TEXT1SIZE = "text1Size";

    public final static String TEXT1COLOR = "text1Color";

    public final static String TEXT2 = "text2";

    public final static String TEXT2SIZE = "text2Size";

    public final static String TEXT2COLOR = "text2Color";

    public final static String TEXT3 = "text3";

    public final static String TEXT3SIZE = "text3Size";

    public final static String TEXT3COLOR = "text3Color";
    
    
    /**
     * Pictures and texts are plain values with no checks. An unset string is null and an unset
     * size is 0.
     */
    private String pic1;

    private String pic2;

    private String pic3;

    private String pic1URL;

    private String pic2URL;

    private String pic3URL;
    
    
    private String text1;

    /**
     * Text sizes are ints even though their key constants are strings. A size never set reads 0.
     */
    private int    text1Size;

    private String text1Color;

    private String text2;

    private int    text2Size;

    private String text2Color;

    private String text3;

    private int    text3Size;

    private String text3Color;

    /**
     * @return the pic1
     */
    public String getPic1()
    {
        return pic1;
    }

    /**
     * @param pic1 the pic1 to set
     */
    public void setPic1(String pic1)
    {
        this.pic1 = pic1;
    }


    /**
     * @return the pic2
     */
    public String getPic2()
    {
        return pic2;
    }

    /**
     * @param pic2 the pic2 to set
     */
    public void setPic2(String pic2)
    {
        this.pic2 = pic2;
    }

    /**
     * @return the pic3
     */
    public String getPic3()
    {
        return pic3;
    }

    /**
     * @param pic3 the pic3 to set
     */
    public void setPic3(String pic3)
    {
        this.pic3 = pic3;
    }

    /**
     * @return the pic1URL
     */
    public String getPic1URL()
    {
        return pic1URL;
    }

    /**
     * @param pic1url the pic1URL to set
     */
    public void setPic1URL(String pic1url)
    {
        // There is no "this." here. The parameter pic1url differs from the field pic1URL only by
        // letter case. If the parameter were renamed to pic1URL, the line would assign the
        // parameter to itself and leave the field unchanged.
        pic1URL = pic1url;
    }

    /**
     * @return the pic2URL
     */
    public String getPic2URL()
    {
        return pic2URL;
    }

    /**
     * @param pic2url the pic2URL to set
     */
    public void setPic2URL(String pic2url)
    {
        // This setter has the same case-only difference between parameter and field as setPic1URL.
        // Keep the parameter name distinct from pic2URL.
        pic2URL = pic2url;
    }

    /**
     * @return the pic3URL
     */
    public String getPic3URL()
    {
        return pic3URL;
    }

    /**
     * @param pic3url the pic3URL to set
     */
    public void setPic3URL(String pic3url)
    {
        // The same applies here: pic3url must stay spelled differently from the field pic3URL, or
        // the assignment stops reaching the field.
        pic3URL = pic3url;
    }

    /**
     * @return the text1
     */
    public String getText1()
    {
        return text1;
    }

    /**
     * @param text1 the text1 to set
     */
    public void setText1(String text1)
    {
        this.text1 = text1;
    }

    /**
     * @return the text1Size
     */
    public int getText1Size()
    {
        return text1Size;
    }

    /**
     * @param text1Size the text1Size to set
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
     * @param text1Color the text1Color to set
     */
    public void setText1Color(String text1Color)
    {
        this.text1Color = text1Color;
    }

    /**
     * @return the text2
     */
    public String getText2()
    {
        return text2;
    }

    /**
     * @param text2 the text2 to set
     */
    public void setText2(String text2)
    {
        this.text2 = text2;
    }

    /**
     * @return the text2Size
     */
    public int getText2Size()
    {
        return text2Size;
    }

    /**
     * @param text2Size the text2Size to set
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
     * @param text2Color the text2Color to set
     */
    public void setText2Color(String text2Color)
    {
        this.text2Color = text2Color;
    }

    /**
     * @return the text3
     */
    public String getText3()
    {
        return text3;
    }

    /**
     * @param text3 the text3 to set
     */
    public void setText3(String text3)
    {
        this.text3 = text3;
    }

    /**
     * @return the text3Size
     */
    public int getText3Size()
    {
        return text3Size;
    }

    /**
     * @param text3Size the text3Size to set
     */
    public void setText3Size(int text3Size)
    {
        this.text3Size = text3Size;
    }

    /**
     * @return the text3Color
     */
    public String getText3Color()
    {
        return text3Color;
    }

    /**
     * @param text3Color the text3Color to set
     */
    public void setText3Color(String text3Color)
    {
        this.text3Color = text3Color;
    }

}
