package com.sollavan.mcd.vo;

/**
 * 模版标识基类
 */

public abstract class TempIdentifier {}
