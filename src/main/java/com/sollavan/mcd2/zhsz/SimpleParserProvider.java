/*
 * Implements ParsersProvider by building a new parser with its no-argument constructor on every
 * call. The provider holds no fields, so nothing is shared between calls. Every caller gets a
 * separate parser object, and asking twice returns two distinct instances.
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

/**
 * 对应版本模板解释初始化
 * 
 */
class SimpleParserProvider implements ParsersProvider {
	@Override
	public DynPageParser getDynPageParser() {
		// A new DynPageParser per call, never a cached one.
		return new DynPageParser();
	}

	@Override
	public DynPageItemVoParser getDynPageItemVoParser() {
		return new DynPageItemVoParser();
	}

	@Override
	public DynPageItemListVoParser getDynPageItemVoListParser() {
		return new DynPageItemListVoParser();
	}

	@Override
	public PageVoParser getPageVoParser() {
		// A new PageVoParser on each call, like every other method here.
		return new PageVoParser();
	}

	@Override
	public PageItemVoParser getItemVoParser() {
		return new PageItemVoParser();
	}

	@Override
	public PageItemVoListParser getItemVoListParser() {
		return new PageItemVoListParser();
	}

	@Override
	public NavigationItemVoParser getNavigationItemVoParser() {
		return new NavigationItemVoParser();
	}

	@Override
	public NavigationVoParser getNavigationVoParse() {
		// Matches the interface's getNavigationVoParse name, returning a new NavigationVoParser.
		return new NavigationVoParser();
	}

	@Override
	public NavigationItemVoListParser getNavigationItemVoListParser() {
		return new NavigationItemVoListParser();
	}

	@Override
	public CommonVoParser getCommonVoParser() {
		return new CommonVoParser();
	}

	@Override
	public CommonVoListParser getCommonVoListParser() {
		// A new CommonVoListParser per call.
		return new CommonVoListParser();
	}
}
