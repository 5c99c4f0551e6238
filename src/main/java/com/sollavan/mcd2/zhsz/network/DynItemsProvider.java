package com.sollavan.mcd2.zhsz.network;

import com.sollavan.mcd.vo.BaseDynPageItemVo;

import java.util.List;

public interface DynItemsProvider {

	/**
	 * 获取页面动态信息
	 * @return
	 */
	List<? extends BaseDynPageItemVo> getDynItems();
}
