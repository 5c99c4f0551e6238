/*
 * Carries a dynamic gallery page with a single submit target, made of a URL, a domain name and a
 * function name, plus three param/value string pairs. SimplePageDynGalleryOneVo in this package
 * has the same pairs but two submit targets and header settings.
 */
package com.sollavan.mcd.vo.simplepage.dyn;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageDynGalleryVo extends BasePageVo {
	
	/**
	 * The three target strings are independent, and nothing checks that they are set together or
	 * that they are non-null.
	 */
	private String submitURL;
	
	private String domainName;
	
	private String functionName;
	
	/**
	 * Param and value slots are matched only by their number, 1 to 3, and any of them may be null.
	 */
	private String param1;
	
	private String value1;
	
	private String param2;
	
	private String value2;
	
	private String param3;
	
	private String value3;

	public String getSubmitURL() {
		return submitURL;
	}

	public void setSubmitURL(String submitURL) {
		this.submitURL = submitURL;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}
}
