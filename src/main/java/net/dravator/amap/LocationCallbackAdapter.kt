package net.dravator.amap

import com.dravator.basic.common.http.bean.AddressInfo
import net.dravator.location.sys.LocationCallback

/**
 * Hands the system location module's answer on to the service caller's two callbacks.
 */
class LocationCallbackAdapter(
    private val callback: (AddressInfo) -> Unit,
    private val noPermissionCallback: () -> Unit
) : LocationCallback {
    override fun onLocation(addressInfo: AddressInfo) {
        callback(addressInfo)
    }

    override fun onNoPermission() {
        noPermissionCallback()
    }
}
