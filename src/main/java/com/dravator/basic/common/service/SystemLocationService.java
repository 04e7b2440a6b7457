package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dravator.basic.common.http.bean.AddressInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Location through the system's location provider ("/system/service/SystemLocationService").
 */
public interface SystemLocationService extends IProvider {

    /**
     * Requests one location.
     *
     * @param coorType             the coordinate type wanted (may be null for the default)
     * @param noPermissionCallback called instead of the callback when location permission is missing
     * @param callback             gets the address found
     */
    void requestLocation(Context context, String coorType, Function0<Unit> noPermissionCallback,
                         Function1<AddressInfo, Unit> callback);

    /**
     * The name other callers use for requestLocation.
     */
    default void locate(Context context, String coorType, Function0<Unit> noPermissionCallback,
                        Function1<AddressInfo, Unit> callback) {
        requestLocation(context, coorType, noPermissionCallback, callback);
    }
}
