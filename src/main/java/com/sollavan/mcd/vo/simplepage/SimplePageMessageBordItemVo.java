package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 留言板选择菜单列表
 */
public class SimplePageMessageBordItemVo extends BasePageItemVo
{
    /**
     * The name and parameter are two separate strings with no checks. Either stays null until set,
     * and nothing here keeps them consistent with each other.
     */
    private String messageName;

    private String messageParam;

    /**
     * @return the messageName
     */
    public String getMessageName()
    {
        return messageName;
    }

    /**
     * @param messageName the messageName to set
     */
    public void setMessageName(String messageName)
    {
        this.messageName = messageName;
    }

    /**
     * @return the messageParam
     */
    public String getMessageParam()
    {
        return messageParam;
    }

    /**
     * @param messageParam the messageParam to set
     */
    public void setMessageParam(String messageParam)
    {
        this.messageParam = messageParam;
    }

}
