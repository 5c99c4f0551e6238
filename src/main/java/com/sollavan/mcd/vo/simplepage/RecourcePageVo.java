package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * 描述：ResourcePage的pageVo对象
 * <p>
 *
 */
public class RecourcePageVo extends BasePageVo {

}
