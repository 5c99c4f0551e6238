package com.sollavan.mcd.vo;

/**
 * 父容器基类
 */

public class ContainerVo extends LinkedFNTempVo {

}
