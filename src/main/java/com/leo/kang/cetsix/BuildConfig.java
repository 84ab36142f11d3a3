package com.leo.kang.cetsix;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
