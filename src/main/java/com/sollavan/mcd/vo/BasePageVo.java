/*
 * Mutable bean for a page container: its own template and page ids, XML names, page name and
 * project path. It also holds three grouped settings objects, for the background, the top fixed
 * page and the bottom fixed page. Each group is an inner class instance created with the page and
 * held in a public final field, so the reference cannot be swapped but its values can be set
 * through it. The deprecated flat accessors at the end forward to those objects, so old and new
 * call styles read and write the same storage.
 */
package com.sollavan.mcd.vo;

public class BasePageVo extends ContainerVo {
    /**
     * 模板ID
     */
    private int templateid;
    /**
     * 页面ID
     */
    private int pageid;
    /**
     * 归属页面项xml名字
     */
    private String itemXmlName;
    /**
     * 归属模板xml名字
     */
    private String xmlName;
    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 项目名称
     */
    private String projectPath;
    
    /**
     * 属性:背景
     * 
     */
    public final Background background = new Background();
    /**
     * Non-static inner class, so creating another instance needs an enclosing page, as in page.new
     * Background(); the class is final and cannot be subclassed. Its values start at 0 or null
     * until set.
     */
    public final class Background {
        /**
         * 页面背景类型
         */
        private int pageBGType;
        /**
         * 页面背景颜色
         */
        private String pageBGColor;
        /**
         * 页面背景图片名
         */
        private String pageBGPic;
        /**
         * 页面背景图片URL
         */
        private String pageBGPicURL;

        /**
         * Each accessor here reads or writes one field with no checks; the page's deprecated
         * background accessors route through these.
         */
        public final int getPageBGType() {
            return pageBGType;
        }

        public final void setPageBGType(int pageBGType) {
            this.pageBGType = pageBGType;
        }

        public final String getPageBGColor() {
            return pageBGColor;
        }

        public final void setPageBGColor(String pageBGColor) {
            this.pageBGColor = pageBGColor;
        }

        public final String getPageBGPic() {
            return pageBGPic;
        }

        public final void setPageBGPic(String pageBGPic) {
            this.pageBGPic = pageBGPic;
        }

        public final String getPageBGPicURL() {
            return pageBGPicURL;
        }

        public final void setPageBGPicURL(String pageBGPicURL) {
            this.pageBGPicURL = pageBGPicURL;
        }
    }
    
    /**
     * 属性:头部固定页
     */
    public final Top top = new Top();
    /**
     * Holds the top fixed page's flag and the template and page ids it points to. All three start
     * at 0 and are set independently, with nothing tying the ids to the flag.
     */
    public final class Top{
    	/**
	     * 头部固定页标志
	     */
	    private int tFlag;
	    
	    /**
	     * 头部固定页模板ID
	     */
	    private int tTemplateid;
	    
	    /**
	     * 头部固定页页面ID
	     */
	    private int tPageid;
	
	    public final int gettFlag() {
	        return tFlag;
	    }
	
	    public final void settFlag(int tFlag) {
	        this.tFlag = tFlag;
	    }
	
	    public final int gettTemplateid() {
	        return tTemplateid;
	    }
	
	    public final void settTemplateid(int tTemplateid) {
	        this.tTemplateid = tTemplateid;
	    }
	
	    public final int gettPageid() {
	        return tPageid;
	    }
	
	    public final void settPageid(int tPageid) {
	        this.tPageid = tPageid;
	    }
    }
    
    /**
     * 属性:尾部固定页
     */
    public final Bottom bottom = new Bottom();
    /**
     * Mirror of Top for the bottom fixed page, with its own separate fields; changing bottom never
     * affects top.
     */
    public final class Bottom{
    	/**
	     * 尾部固定页标志
	     */
	    private int bFlag;
	    
	    /**
	     * 尾部固定页模板ID
	     */
	    private int bTemplateid;
	    
	    /**
	     * 尾部固定页页面ID
	     */
	    private int bPageid;
	
	    public final int getbFlag() {
	        return bFlag;
	    }
	
	    public final void setbFlag(int bFlag) {
	        this.bFlag = bFlag;
	    }
	
	    public final int getbTemplateid() {
	        return bTemplateid;
	    }
	
	    public final void setbTemplateid(int bTemplateid) {
	        this.bTemplateid = bTemplateid;
	    }
	
	    public final int getbPageid() {
	        return bPageid;
	    }
	
	    public final void setbPageid(int bPageid) {
	        this.bPageid = bPageid;
	    }
    }
    
    
    /**
     * templateid and pageid belong to this page and are stored apart from the inherited
     * fTemplateid, fPageid, nTemplateid and nPageid.
     */
    public final int getTemplateid() {
        return templateid;
    }

    public final void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public final int getPageid() {
        return pageid;
    }

    public final void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public final String getItemXmlName() {
        return itemXmlName;
    }

    public final void setItemXmlName(String itemXmlName) {
        this.itemXmlName = itemXmlName;
    }

    public final String getXmlName() {
        return xmlName;
    }

    public final void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getProjectPath() {
        return projectPath;
    }

    public final void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    /*
     * 以下是废弃字段
     * */

    /**
     * 页面背景类型
     */
    @Deprecated
    public final void setPageBGType(int pageBGType) {
        // Writes into the background object, so page.setPageBGType(2) followed by
        // page.background.getPageBGType() returns 2.
        this.background.setPageBGType(pageBGType);
    }
    /**
     * 页面背景类型
     */
    @Deprecated
    public final int getPageBGType() {
        // Returns whatever background last stored, whether it was set through the deprecated
        // setter or directly via page.background.
        return this.background.getPageBGType();
    }
    /**
     * 页面背景颜色
     */
    @Deprecated
    public final void setPageBGColor(String pageBGColor) {
        this.background.setPageBGColor(pageBGColor);
    }
    /**
     * 页面背景颜色
     */
    @Deprecated
    public final String getPageBGColor() {
        return this.background.getPageBGColor();
    }
    /**
     * 页面背景图片名
     */
    @Deprecated
    public final void setPageBGPic(String pageBGPic) {
        this.background.setPageBGPic(pageBGPic);
    }
    /**
     * 页面背景图片名
     */
    @Deprecated
    public final String getPageBGPic() {
        return this.background.getPageBGPic();
    }
    /**
     * 页面背景图片URL
     */
    @Deprecated
    public final void setPageBGPicURL(String pageBGPicURL) {
        this.background.setPageBGPicURL(pageBGPicURL);
    }
    /**
     * 页面背景图片URL
     */
    @Deprecated
    public final String getPageBGPicURL() {
        return this.background.getPageBGPicURL();
    }

    /**
     * 头部固定页标志
     */
    @Deprecated
    public final void settFlag(int tFlag) {
        // Forwards to top, so a flag set here is what top.gettFlag() returns, and a flag set on
        // top is what this page's gettFlag() returns.
        this.top.settFlag(tFlag);;
    }
    /**
     * 头部固定页标志
     */
    @Deprecated
    public final int gettFlag() {
        return this.top.gettFlag();
    }
    /**
     * 头部固定页模板ID
     */
    @Deprecated
    public final void settTemplateid(int tTemplateid) {
    	this.top.settTemplateid(tTemplateid);
    }
    /**
     * 头部固定页模板ID
     */
    @Deprecated
    public final int gettTemplateid() {
        return this.top.gettTemplateid();
    }
    /**
     * 头部固定页页面ID
     */
    @Deprecated
    public final void settPageid(int tPageid) {
    	// Like the other top forwarders, this keeps no copy of its own; only the top object stores
    	// the page id.
    	this.top.settPageid(tPageid);
    }
    /**
     * 头部固定页页面ID
     */
    @Deprecated
    public final int gettPageid() {
        return this.top.gettPageid();
    }

    /**
     * 尾部固定页标志
     */
    @Deprecated
    public final void setbFlag(int bFlag) {
    	// Forwards to bottom, which keeps its values apart from top, so settFlag and setbFlag
    	// never overwrite each other.
    	this.bottom.setbFlag(bFlag);;
    }
    /**
     * 尾部固定页标志
     */
    @Deprecated
    public final int getbFlag() {
        return this.bottom.getbFlag();
    }
    /**
     * 尾部固定页模板ID
     */
    @Deprecated
    public final void setbTemplateid(int bTemplateid) {
    	this.bottom.setbTemplateid(bTemplateid);
    }
    /**
     * 尾部固定页模板ID
     */
    @Deprecated
    public final int getbTemplateid() {
        return this.bottom.getbTemplateid();
    }
    /**
     * 尾部固定页页面ID
     */
    @Deprecated
    public final void setbPageid(int bPageid) {
    	this.bottom.setbPageid(bPageid);
    }
    /**
     * 尾部固定页页面ID
     */
    @Deprecated
    public final int getbPageid() {
        // Last of the forwarders; each deprecated pair maps one-to-one onto a field of background,
        // top or bottom with no conversion.
        return this.bottom.getbPageid();
    }
    
}
