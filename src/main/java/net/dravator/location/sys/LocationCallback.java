package net.dravator.location.sys;

import com.dravator.basic.common.http.bean.AddressInfo;

/**
 * Answer of {@link DeviceInfo#requestLocation}: the address found, or that the location permission
 * is missing.
 */
public interface LocationCallback {
    void onLocation(AddressInfo addressInfo);

    void onNoPermission();
}
