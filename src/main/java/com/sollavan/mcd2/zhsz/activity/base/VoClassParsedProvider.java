package com.sollavan.mcd2.zhsz.activity.base;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;

/**
 * Vo实体类解析类信息提供器，提供页面被解析的类的信息，包括容器类、列表项类。
 */
public interface VoClassParsedProvider {

	/**
	 * 返回被解析的容器类，如果你明确知道自己的页面类型，应该直接返回其子类。
	 * @return 容器类
	 */
	Class<? extends ContainerVo> getParsedContainerVoClass();
	
	/**
	 * 返回被解析的页面单元模板类，如果您明确知道自己的类型，应该直接返回{@link ItemVo}的子类。
	 * 应该优先使用该方法，而不是{@link #getMuleParsedItemVoClass()}。
	 * @return 页面单元模板解析类
	 */
	Class<? extends ItemVo> getParsedItemVoClass();
	/**
	 * 同{@link #getParsedItemVoClass}返回被页面单元模板解析类，唯一不同的是，
	 * 该方法返回若干个类，依次对应ItemXml1、ItemXml2以及
	 * {@link TempVoMapActivity#getExtraItemXmlNames}返回的xml文件。
	 * @return 页面单元模板解析类数组
	 */
	Class<? extends ItemVo>[] getMuleParsedItemVoClass();
}
