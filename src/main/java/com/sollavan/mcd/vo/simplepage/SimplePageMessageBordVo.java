package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 留言板
 */
public class SimplePageMessageBordVo extends BasePageVo
{
    /**
     * The domain name, submit URL and function name are stored as separate strings. This class
     * never joins them into one address or validates them.
     */
    private String domainName;

    /** 提交地址 */
    private String submitURL;

    private String functionName;
    
    /** 提示内容背景类型 */
    private int    messageBKType;

    /**
     * The colour, picture and picture URL sit beside messageBKType with no link in this class.
     * Unset strings stay null, and messageBKType reads 0 if never set.
     */
    private String messageBKColor;

    private String messageBKPic;

    private String messageBKPicURL;

    /** 提示内容字号 */
    private int    textSize;

    /** 颜色 */
    private String textColor;

    /**
     * @return the domainName
     */
    public String getDomainName()
    {
        return domainName;
    }
    
    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public String getSubmitURL()
    {
        return submitURL;
    }

    public void setSubmitURL(String submitURL)
    {
        this.submitURL = submitURL;
    }

    /**
     * @return the functionName
     */
    public String getFunctionName()
    {
        return functionName;
    }

    /**
     * @param functionName the functionName to set
     */
    public void setFunctionName(String functionName)
    {
        this.functionName = functionName;
    }

    /**
     * @return the messageBKType
     */
    public int getMessageBKType()
    {
        return messageBKType;
    }

    /**
     * @param messageBKType the messageBKType to set
     */
    public void setMessageBKType(int messageBKType)
    {
        this.messageBKType = messageBKType;
    }

    /**
     * @return the messageBKColor
     */
    public String getMessageBKColor()
    {
        return messageBKColor;
    }

    /**
     * @param messageBKColor the messageBKColor to set
     */
    public void setMessageBKColor(String messageBKColor)
    {
        this.messageBKColor = messageBKColor;
    }

    /**
     * @return the messageBKPic
     */
    public String getMessageBKPic()
    {
        return messageBKPic;
    }

    /**
     * @param messageBKPic the messageBKPic to set
     */
    public void setMessageBKPic(String messageBKPic)
    {
        this.messageBKPic = messageBKPic;
    }

    /**
     * @return the messageBKPicURL
     */
    public String getMessageBKPicURL()
    {
        return messageBKPicURL;
    }

    /**
     * @param messageBKPicURL the messageBKPicURL to set
     */
    public void setMessageBKPicURL(String messageBKPicURL)
    {
        this.messageBKPicURL = messageBKPicURL;
    }

    /**
     * @return the textSize
     */
    public int getTextSize()
    {
        return textSize;
    }

    /**
     * @param textSize the textSize to set
     */
    public void setTextSize(int textSize)
    {
        // textSize is an int, so if it is never set it reads 0. No range is checked.
        this.textSize = textSize;
    }

    /**
     * @return the textColor
     */
    public String getTextColor()
    {
        return textColor;
    }

    /**
     * @param textColor the textColor to set
     */
    public void setTextColor(String textColor)
    {
        this.textColor = textColor;
    }

}
