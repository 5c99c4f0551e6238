/*
 * Base for pages holding only a container: both item hooks return null, so subclasses supply just
 * the container class.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.ItemVo;

/**
 * 页面中不存在数据信息 (不包括Container)
 * 
 */
public abstract class NoItemClassParsedProvider implements VoClassParsedProvider {

	@Override
	public Class<? extends ItemVo> getParsedItemVoClass() {
		return null;
	}

	@Override
	public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
		return null;
	}

}
