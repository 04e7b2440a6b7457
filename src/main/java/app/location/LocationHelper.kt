/*
 * Gets the device location from the SystemLocationService found through ARouter, requests coarse
 * and fine location permission when that service reports it lacks them, and caches the last good
 * AddressInfo for the getters. locate hands checkAndLocate a fallback that runs requestLocation; a
 * grant there calls locate again, while a denial returns 0.0, 0.0, null, shows a toast and opens a
 * dialog leading to the app's system settings page. A non-null result goes to the callback,
 * AddressStore and lastAddress; a null result yields 0.0, 0.0, null.
 */
package app.location

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.address.AddressStore
import app.common.ThrottleGate
import app.common.ToastUtils2
import app.permission.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService
import com.dravator.basic.core.base.PermissionRequester

/**
 * 获取最近一次定位地址
 */
object LocationHelper {

    /**
     * Stays null until the first located address; until then the getters return "" or 0.0.
     */
    private var lastAddress : AddressInfo? = null

    fun getLocation(
        context: Context,
        callback: (lat: Double, lon: Double, addressInfo: AddressInfo?) -> Unit
    ) {
        //调用定位
        locate(context, "", callback)
    }

    fun locate(
        context: Context,
        pageInfo: String?,
        callback: (lat: Double, lon: Double, addressInfo: AddressInfo?) -> Unit
    ) {
        checkAndLocate(context, pageInfo, callback) {
            requestLocation(context, pageInfo, callback)
        }
    }

    fun checkAndLocate(
        context: Context,
        pageInfo: String?,
        callback: (lat: Double, lon: Double, addressInfo: AddressInfo?) -> Unit,
        noPermissionCallback: () -> Unit,
    ) {
        // A throttled call returns at once and its callback never runs.
        if (ThrottleGate.isThrottled()) return
        // If navigation returns null the ?. call skips locating, and the callback never runs.
        ARouter.getInstance()
            .navigation(SystemLocationService::class.java)
            ?.locate(context, pageInfo, noPermissionCallback) { lastAddress ->
                onLocationResult(callback, lastAddress)
            }
    }

    private fun requestLocation(
        context: Context,
        pageInfo: String?,
        callback: (lat: Double, lon: Double, addressInfo: AddressInfo?) -> Unit,
    ) {
        PermissionUtils.with(context)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .rationale(PermissionRequester())
            .request { permissions, granted ->
                onPermissionResult(
                    context,
                    pageInfo,
                    callback,
                    permissions,
                    granted
                )
            }
    }

    private fun onPermissionResult(
        context: Context,
        pageInfo: String?,
        callback: (Double, Double, AddressInfo?) -> Unit,
        never: List<String>,
        quick: Boolean
    ) {
        // quick is the granted flag from request; on a grant the whole locate path runs again, so
        // the service is asked anew now that permission is held.
        if (quick) {
            locate(context, pageInfo, callback)
        } else {
            callback(0.0, 0.0, null)
            ToastUtils2.showShort("暂无定位权限")
            showPermissionDialog(context)
        }
    }

    private fun onLocationResult(
        callback: (Double, Double, AddressInfo?) -> Unit,
        lastAddress: AddressInfo?
    ) {
        lastAddress?.let {
            // The callback runs before the address is saved and cached, so getters called inside
            // it still return the previous address.
            callback(it.latitude, it.longitude, it)
            AddressStore.save(it)
            LocationHelper.lastAddress =it
        } ?: callback(0.0, 0.0, null)
    }

    fun getCity(): String = lastAddress?.city ?: ""

    fun getAddress(): String = lastAddress?.address ?: ""

    fun getDistrict(): String = lastAddress?.district ?: ""

    fun getLatitude(): Double = lastAddress?.latitude ?: 0.0

    fun getLongitude(): Double = lastAddress?.longitude ?: 0.0

    fun getProvince(): String = lastAddress?.province ?: ""

    fun hasLocationPermission(context: Context): Boolean =
        PermissionUtils.hasPermissions(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    private fun openAppSettings(context: Context) {
        try {
            // A "package:" URI with this app's name opens its details page in system settings.
            val uri = Uri.parse("package:" + context.packageName)
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showPermissionDialog(context: Context) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("温馨提示")
            .setMessage("检测到您未打开地理位置权限，请前往开启")
            .setPositiveButton("设置") { _, _ -> openAppSettings(context) }
            .setNegativeButton("取消") { dialog, _ -> onCancelClick(dialog) }
            .create()
            .show()
    }

    /**
     * 取消按钮点击事件，什么都不做
     */
    private fun onCancelClick(dialog: DialogInterface) {

    }
}
