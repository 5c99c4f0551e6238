/*
 * Marks the resource page type and adds no fields or methods beyond those inherited from
 * BasePageVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

public class SimplePageResourceVo extends BasePageVo {

}
