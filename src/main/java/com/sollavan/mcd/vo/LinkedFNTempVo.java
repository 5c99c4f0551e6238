/*
 * Abstract root below TempIdentifier that gives every ContainerVo and ItemVo a function template
 * and page id, plus a next template and page id. All four are ints with final pass-through
 * accessors, so an id that was never set reads as 0.
 */
package com.sollavan.mcd.vo;

public abstract class LinkedFNTempVo extends TempIdentifier {
    /**
     * 功能模版ID
     */
    private int fTemplateid;
    /**
     * 功能页面ID
     */
    private int fPageid;
    /**
     * 下一功能模版ID
     */
    private int nTemplateid;
    /**
     * 下一功能页面ID
     */
    private int nPageid;

    public final int getfTemplateid() {
        return fTemplateid;
    }

    public final void setfTemplateid(int fTemplateid) {
        this.fTemplateid = fTemplateid;
    }

    public final int getfPageid() {
        return fPageid;
    }

    public final void setfPageid(int fPageid) {
        this.fPageid = fPageid;
    }

    public final int getnTemplateid() {
        return nTemplateid;
    }

    public final void setnTemplateid(int nTemplateid) {
        this.nTemplateid = nTemplateid;
    }

    public final int getnPageid() {
        return nPageid;
    }

    public final void setnPageid(int nPageid) {
        this.nPageid = nPageid;
    }
}
