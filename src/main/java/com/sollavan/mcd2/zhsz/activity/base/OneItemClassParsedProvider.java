/*
 * Base for pages with one item type: the multi-item class array is null, so subclasses supply the
 * container and single item classes.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.ItemVo;

/**
 * 页面中存在一条数据
 * 
 */
public abstract class OneItemClassParsedProvider implements VoClassParsedProvider {

	@Override
	public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
		return null;
	}

}
