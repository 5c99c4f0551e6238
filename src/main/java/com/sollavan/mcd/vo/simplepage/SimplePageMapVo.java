package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 地图
 */
public class SimplePageMapVo extends BasePageVo
{   
    /** 条目高度 */
    private int itemHeight;

    /** 是否显示顶部视图 */
    private int showTopViewFlag;
    
    /** 左边图片 */
    private String leftPic;

    /**
     * The left, middle and right slots each have four picture values: a normal picture and URL,
     * and a pressed picture and URL. All are set independently, and nothing here falls back from a
     * pressed value to the normal one.
     */
    private String leftPicURL;

    /** 点击状态的左边图片 */
    private String pressLeftPic;

    private String pressLeftPicURL;

    /** 中间图片 */
    private String middlePic;

    private String middlePicURL;

    /** 点击状态的中间图片 */
    private String pressMiddlePic;

    private String pressMiddlePicURL;
    
    /** 右边图片 */
    private String rightPic;

    private String rightPicURL;

    /** 点击状态的右边图片 */
    private String pressRightPic;

    private String pressRightPicURL;

    /**
     * 点击左、中、右后跳转到的模板和页面
     */
    private int leftNextTemplateId;

    /**
     * Each slot pairs a template id with a page id as its jump target on click. The two are set
     * separately and never checked against each other.
     */
    private int leftNextPageId;

    private int middleNextTemplateId;

    private int middleNextPageId;
    
    private int rightNextTemplateId;

    /**
     * Ids are ints, so a target never set reads 0. A caller cannot tell that apart from an
     * explicit id of 0.
     */
    private int rightNextPageId;

    /**
     * @return the showTopViewFlag
     */
    public int getShowTopViewFlag()
    {
        // showTopViewFlag is an int, not a boolean. This class stores any value given and places
        // no range on it.
        return showTopViewFlag;
    }

    /**
     * @param showTopViewFlag the showTopViewFlag to set
     */
    public void setShowTopViewFlag(int showTopViewFlag)
    {
        this.showTopViewFlag = showTopViewFlag;
    }

    /**
     * @return the itemHeight
     */
    public int getItemHeight()
    {
        // itemHeight reads 0 when never set, and any value, including a negative one, is stored as
        // given.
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
     * @return the leftPic
     */
    public String getLeftPic()
    {
        return leftPic;
    }

    /**
     * @param leftPic the leftPic to set
     */
    public void setLeftPic(String leftPic)
    {
        this.leftPic = leftPic;
    }

    /**
     * @return the leftPicURL
     */
    public String getLeftPicURL()
    {
        return leftPicURL;
    }

    /**
     * @param leftPicURL the leftPicURL to set
     */
    public void setLeftPicURL(String leftPicURL)
    {
        this.leftPicURL = leftPicURL;
    }

    /**
     * @return the pressLeftPic
     */
    public String getPressLeftPic()
    {
        return pressLeftPic;
    }

    /**
     * @param pressLeftPic the pressLeftPic to set
     */
    public void setPressLeftPic(String pressLeftPic)
    {
        this.pressLeftPic = pressLeftPic;
    }

    /**
     * @return the pressLeftPicURL
     */
    public String getPressLeftPicURL()
    {
        return pressLeftPicURL;
    }

    /**
     * @param pressLeftPicURL the pressLeftPicURL to set
     */
    public void setPressLeftPicURL(String pressLeftPicURL)
    {
        this.pressLeftPicURL = pressLeftPicURL;
    }

    /**
     * @return the middlePic
     */
    public String getMiddlePic()
    {
        return middlePic;
    }

    /**
     * @param middlePic the middlePic to set
     */
    public void setMiddlePic(String middlePic)
    {
        this.middlePic = middlePic;
    }

    /**
     * @return the middlePicURL
     */
    public String getMiddlePicURL()
    {
        return middlePicURL;
    }

    /**
     * @param middlePicURL the middlePicURL to set
     */
    public void setMiddlePicURL(String middlePicURL)
    {
        this.middlePicURL = middlePicURL;
    }

    /**
     * @return the pressMiddlePic
     */
    public String getPressMiddlePic()
    {
        return pressMiddlePic;
    }

    /**
     * @param pressMiddlePic the pressMiddlePic to set
     */
    public void setPressMiddlePic(String pressMiddlePic)
    {
        this.pressMiddlePic = pressMiddlePic;
    }

    /**
     * @return the pressMiddlePicURL
     */
    public String getPressMiddlePicURL()
    {
        return pressMiddlePicURL;
    }

    /**
     * @param pressMiddlePicURL the pressMiddlePicURL to set
     */
    public void setPressMiddlePicURL(String pressMiddlePicURL)
    {
        this.pressMiddlePicURL = pressMiddlePicURL;
    }

    public String getRightPic()
    {
        // The right-picture accessors follow the same plain get and set pattern as the left and
        // middle ones.
        return rightPic;
    }

    public void setRightPic(String rightPic)
    {
        this.rightPic = rightPic;
    }

    /**
     * @return the rightPicURL
     */
    public String getRightPicURL()
    {
        return rightPicURL;
    }

    /**
     * @param rightPicURL the rightPicURL to set
     */
    public void setRightPicURL(String rightPicURL)
    {
        this.rightPicURL = rightPicURL;
    }

    /**
     * @return the pressRightPic
     */
    public String getPressRightPic()
    {
        return pressRightPic;
    }

    /**
     * @param pressRightPic the pressRightPic to set
     */
    public void setPressRightPic(String pressRightPic)
    {
        this.pressRightPic = pressRightPic;
    }

    /**
     * @return the pressRightPicURL
     */
    public String getPressRightPicURL()
    {
        return pressRightPicURL;
    }

    /**
     * @param pressRightPicURL the pressRightPicURL to set
     */
    public void setPressRightPicURL(String pressRightPicURL)
    {
        this.pressRightPicURL = pressRightPicURL;
    }

    /**
     * @return the leftNextTemplateId
     */
    public int getLeftNextTemplateId()
    {
        // The jump-id accessors only read and write their own field. Changing one slot's target
        // never touches another slot.
        return leftNextTemplateId;
    }

    /**
     * @param leftNextTemplateId the leftNextTemplateId to set
     */
    public void setLeftNextTemplateId(int leftNextTemplateId)
    {
        this.leftNextTemplateId = leftNextTemplateId;
    }

    /**
     * @return the leftNextPageId
     */
    public int getLeftNextPageId()
    {
        return leftNextPageId;
    }

    /**
     * @param leftNextPageId the leftNextPageId to set
     */
    public void setLeftNextPageId(int leftNextPageId)
    {
        this.leftNextPageId = leftNextPageId;
    }

    /**
     * @return the middleNextTemplateId
     */
    public int getMiddleNextTemplateId()
    {
        return middleNextTemplateId;
    }

    /**
     * @param middleNextTemplateId the middleNextTemplateId to set
     */
    public void setMiddleNextTemplateId(int middleNextTemplateId)
    {
        this.middleNextTemplateId = middleNextTemplateId;
    }

    /**
     * @return the middleNextPageId
     */
    public int getMiddleNextPageId()
    {
        return middleNextPageId;
    }

    /**
     * @param middleNextPageId the middleNextPageId to set
     */
    public void setMiddleNextPageId(int middleNextPageId)
    {
        this.middleNextPageId = middleNextPageId;
    }

    /**
     * @return the rightNextTemplateId
     */
    public int getRightNextTemplateId()
    {
        return rightNextTemplateId;
    }

    /**
     * @param rightNextTemplateId the rightNextTemplateId to set
     */
    public void setRightNextTemplateId(int rightNextTemplateId)
    {
        this.rightNextTemplateId = rightNextTemplateId;
    }

    /**
     * @return the rightNextPageId
     */
    public int getRightNextPageId()
    {
        return rightNextPageId;
    }

    /**
     * @param rightNextPageId the rightNextPageId to set
     */
    public void setRightNextPageId(int rightNextPageId)
    {
        this.rightNextPageId = rightNextPageId;
    }

}
