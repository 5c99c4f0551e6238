package com.sollavan.mcd.vo;

/**
 * An item fetched from a web service: its id, picture name, URL and local path, and the total
 * count of items the service holds for the request.
 */
public class BaseDynPageItemVo extends ItemVo {
    private int id;
    private String picName;
    private String picURL;
    private String picPath;
    private int totalCount;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPicName() {
        return picName;
    }

    public final void setPicName(String picName) {
        this.picName = picName;
    }

    public final String getPicURL() {
        return picURL;
    }

    public final void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public final String getPicPath() {
        return picPath;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
