package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The AMap (Gaode) module's location service; its provider is a module of the larger program, not
 * in this source (ARouter finds none).
 */
public interface AMapLocationService extends IProvider {

    /**
     * Opens the map's place picker in the theme colour colorRes; the place chosen goes to callback
     * as its text.
     */
    void chooseLocation(Activity activity, int colorRes, boolean nearby, Function1<String, Unit> callback);
}
