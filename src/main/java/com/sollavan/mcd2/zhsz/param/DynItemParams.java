/*
 * Mutable parameter holder for one dynamic page item: the three int fields start at -1 until a
 * setter replaces them, and it also carries the page's WebServiceData and the item class to use.
 * Every field has a plain getter and setter, and toString prints all five.
 */
package com.sollavan.mcd2.zhsz.param;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;

public class DynItemParams {
	private int currentPage = -1;
	private int num = -1;
	private int dynamicId = -1;
	private BaseDynPageVo.WebServiceData webServiceData;
	/**
	 * Package-private, so classes in this package can read it directly as well as through the
	 * accessors.
	 */
	Class<? extends BaseDynPageItemVo> itemVo;
	public BaseDynPageVo.WebServiceData getWebServiceData() {
		return webServiceData;
	}
	public void setWebServiceData(BaseDynPageVo.WebServiceData webServiceData) {
		this.webServiceData = webServiceData;
	}
	public int getDynamicId() {
		return dynamicId;
	}
	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}
	
	
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public Class<? extends BaseDynPageItemVo> getItemVo() {
		return itemVo;
	}
	public void setItemVo(Class<? extends BaseDynPageItemVo> itemVo) {
		this.itemVo = itemVo;
	}
	@Override
	public String toString() {
		return "DynItemParams [itemVo=" + itemVo + ", currentPage="
				+ currentPage + ", num=" + num + ", dynamicId=" + dynamicId
				+ ", webServiceData=" + webServiceData + "]";
	}
	
}
