/*
 * Adapts a dynamic page to the one-item provider contract. Subclasses supply the dynamic page and
 * item classes, the final overrides forward them, and the inherited multi-item array stays null.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;

public abstract class DynClassParsedProvider extends OneItemClassParsedProvider {
	/**
	 * 获得动态页数据类类型
	 */
	public abstract Class<? extends BaseDynPageVo> getParsedDynPageVoClass();

	/**
	 * 获得动态页条目数据类类型
	 */
	public abstract Class<? extends BaseDynPageItemVo> getParsedDynPageItemVoClass();

	/**
	 * Final, so subclasses cannot bypass getParsedDynPageVoClass.
	 */
	@Override
	public final Class<? extends ContainerVo> getParsedContainerVoClass() {
		return getParsedDynPageVoClass();
	}

	@Override
	public final Class<? extends ItemVo> getParsedItemVoClass() {
		return getParsedDynPageItemVoClass();
	}

}
