/*
 * Describes one group of a grouped dynamic list: its id, its name, its header picture, and the
 * ordered list of child rows shown under it.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BaseDynPageVo;

import java.util.ArrayList;

public class SimplePageDynGroupListReturnVo extends BaseDynPageVo{
	

	
    private String groupId;
    private String groupname;
    private String groupHeaderLeftPicURL;

  
    
    /**
     * The list is stored by reference: setArrchildVo keeps the caller's list and getArrchildVo
     * returns that same object, so edits made through either side are shared. It is null until
     * set.
     */
    private ArrayList<SimplePageDynGroupListReturnCVo> arrchildVo;
      

	public String getGroupId() {
		return groupId;
	}


	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	public String getGroupname() {
		return groupname;
	}


	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}


	public String getGroupHeaderLeftPicURL() {
		return groupHeaderLeftPicURL;
	}


	public void setGroupHeaderLeftPicURL(String groupHeaderLeftPicURL) {
		this.groupHeaderLeftPicURL = groupHeaderLeftPicURL;
	}


	public ArrayList<SimplePageDynGroupListReturnCVo> getArrchildVo() {
		return arrchildVo;
	}


	public void setArrchildVo(
			ArrayList<SimplePageDynGroupListReturnCVo> arrchildVo) {
		this.arrchildVo = arrchildVo;
	}


	/**
	 * Also prints webServiceData, background, top and bottom, which come from BaseDynPageVo. Each
	 * child is printed through the list's own toString.
	 */
	@Override
	public String toString() {
		return "SimplePageDynGroupListReturnVo [groupId=" + groupId
				+ ", groupname=" + groupname + ", groupHeaderLeftPicURL="
				+ groupHeaderLeftPicURL + ", arrchildVo=" + arrchildVo
				+ ", webServiceData=" + webServiceData + ", background="
				+ background + ", top=" + top + ", bottom=" + bottom + "]";
	}
	

}
