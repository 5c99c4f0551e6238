/*
 * Navigation item type that adds no members to ItemVo.
 */
package com.sollavan.mcd.vo;

public class BaseNavigationItemVo extends ItemVo {
}
