/*
 * Read-only view of one page's parsed template objects, handed by TempVoMapActivity to its three
 * creation hooks. Any getter may return null when its file is missing, fails to parse, or its type
 * was not requested.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.BaseNavigationItemVo;
import com.sollavan.mcd.vo.BaseNavigationVo;
import com.sollavan.mcd.vo.BasePageItemVo;
import com.sollavan.mcd.vo.BasePageVo;

import java.util.List;

/**
 * 模板解析结果接口
 */
public interface TempVoResult {
	/**
	 * 获得MCD页面模板信息
	 * @return MCD页面模板信息
	 */
	BasePageVo getPageVo();
	/**
	 * 获得MCD导航模板信息
	 * @return MCD导航模板信息
	 */
	BaseNavigationVo getNavigationVo();
	/**
	 * 获得MCD导航单元模板信息
	 * @return MCD导航单元模板信息
	 */
	BaseNavigationItemVo getNavigationItemVo();
	/**
	 * 获得MCD导航单元模板列表信息
	 * @return MCD导航单元模板列表信息
	 */
	List<? extends BaseNavigationItemVo> getNavigationItemVoList();
	
	/**
	 * Container parsed when the page class descends from BaseDynPageVo.
	 */
	BaseDynPageVo getDynPageVo();
	/**
	 * 获得MCD页面单元模板信息
	 * @return MCD页面单元模板信息
	 */
	BasePageItemVo getPageItemVo();
	/**
	 * 获取MCD页面单元模板列表信息
	 */
	List<? extends BasePageItemVo> getPageItemVoList();
	/**
	 * 获取MCD页面单元模板列表数组信息
	 */
	List<? extends BasePageItemVo>[] getMultiPageItemVoList();

}
