/*
 * Exposes device location lookup as a routed service. requestLocation hands the context and
 * coordinate type to the shared DeviceInfo instance, wrapping both the result callback and the
 * no-permission callback in a LocationCallbackAdapter. init does nothing, so no setup call is
 * needed before requesting a location.
 */
package net.dravator.amap

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService

import net.dravator.location.sys.DeviceInfo

@Route(path = "/system/service/SystemLocationService")
class SystemLocationServiceImpl : SystemLocationService {

    override fun init(context: Context?) {}

    override fun requestLocation(
        context: Context,
        coorType: String?,
        noPermissionCallback: () -> Unit,
        callback: (AddressInfo) -> Unit
    ) {
        DeviceInfo.getInstance().requestLocation(
            context,
            coorType,
            LocationCallbackAdapter(
                callback,
                noPermissionCallback
            )
        )
    }
}
