/*
 * Base for pages with several item lists: the single-item class is null, so subclasses supply only
 * the container class and the item class array.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.ItemVo;

/**
 * 页面中存在多条数据
 * 
 */
public abstract class MultItemClassParsedProvider implements VoClassParsedProvider {

	@Override
	public Class<? extends ItemVo> getParsedItemVoClass() {
		return null;
	}

}
