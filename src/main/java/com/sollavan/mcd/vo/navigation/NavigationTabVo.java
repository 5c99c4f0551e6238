package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.BaseNavigationVo;

/**
 * 描述：导航区域
 */
public class NavigationTabVo extends BaseNavigationVo {
}
