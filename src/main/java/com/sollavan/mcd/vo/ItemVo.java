package com.sollavan.mcd.vo;

/**
 * 元素项基类
 */

public abstract class ItemVo extends LinkedFNTempVo {

}
