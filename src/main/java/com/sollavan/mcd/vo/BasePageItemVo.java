/*
 * Abstract base for page items that adds a sequence number plus funcTemplateid and funcPageid.
 * These two ids are stored apart from the inherited fTemplateid and fPageid, so setting one pair
 * leaves the other unchanged.
 */
package com.sollavan.mcd.vo;

public abstract class BasePageItemVo extends ItemVo {
    private int seq;
    private int funcTemplateid;
    private int funcPageid;

    public final int getSeq() {
        return seq;
    }

    public final void setSeq(int seq) {
        this.seq = seq;
    }

    public final int getFuncTemplateid() {
        return funcTemplateid;
    }

    public final void setFuncTemplateid(int funcTemplateid) {
        this.funcTemplateid = funcTemplateid;
    }

    public final int getFuncPageid() {
        return funcPageid;
    }

    public final void setFuncPageid(int funcPageid) {
        this.funcPageid = funcPageid;
    }
}
