package com.sollavan.mcd2.zhsz;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
