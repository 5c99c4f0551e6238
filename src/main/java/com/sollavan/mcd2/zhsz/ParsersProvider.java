/*
 * Declares one factory method per parser for three kinds of page data (dynamic pages, page
 * templates and navigation), plus common parsers. Each kind has a single-item parser and a list
 * parser, and the first three also have a page-level parser. Callers obtain parsers through this
 * interface, so the concrete parser set can be chosen by whichever provider implements it.
 */
package com.sollavan.mcd2.zhsz;

import com.sollavan.mcd.vo.simpleparser.CommonVoListParser;
import com.sollavan.mcd.vo.simpleparser.CommonVoParser;
import com.sollavan.mcd.vo.simpleparser.DynPageItemListVoParser;
import com.sollavan.mcd.vo.simpleparser.DynPageItemVoParser;
import com.sollavan.mcd.vo.simpleparser.DynPageParser;
import com.sollavan.mcd.vo.simpleparser.NavigationItemVoListParser;
import com.sollavan.mcd.vo.simpleparser.NavigationItemVoParser;
import com.sollavan.mcd.vo.simpleparser.NavigationVoParser;
import com.sollavan.mcd.vo.simpleparser.PageItemVoListParser;
import com.sollavan.mcd.vo.simpleparser.PageItemVoParser;
import com.sollavan.mcd.vo.simpleparser.PageVoParser;

public interface ParsersProvider {

	/**
	 * 动态模板
	 */
	public DynPageParser getDynPageParser();

	public DynPageItemVoParser getDynPageItemVoParser();

	public DynPageItemListVoParser getDynPageItemVoListParser();

	/**
	 * 页面模板
	 */
	public PageVoParser getPageVoParser();

	public PageItemVoParser getItemVoParser();

	public PageItemVoListParser getItemVoListParser();

	/**
	 * 导航模块
	 */
	public NavigationItemVoParser getNavigationItemVoParser();

	public NavigationVoParser getNavigationVoParse();

	public NavigationItemVoListParser getNavigationItemVoListParser();

	/**
	 * 公共
	 */
	public CommonVoParser getCommonVoParser();

	public CommonVoListParser getCommonVoListParser();
}
