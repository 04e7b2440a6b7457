package com.zalnoro.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
