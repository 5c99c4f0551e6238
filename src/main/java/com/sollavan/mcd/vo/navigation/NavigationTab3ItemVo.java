package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationItemVo;

/**
 * 描述：导航区域
 */
public class NavigationTab3ItemVo extends BaseNavigationItemVo {

}
