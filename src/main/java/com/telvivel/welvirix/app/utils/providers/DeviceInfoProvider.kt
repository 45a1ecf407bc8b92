/*
 * Declares platform queries behind one interface: API-level checks, secure settings reads, the
 * permission-rationale check and the Bluetooth adapter.
 */
package com.telvivel.welvirix.app.utils.providers

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build

@Deprecated("Please use utilsDI proper UseCase ex. IsMinimumApiLevel28UC")
interface DeviceInfoProvider {
    /**
     * ChecksSdkIntAtLeast tells lint that a true result proves the given SDK level, so calls
     * guarded by it raise no NewApi warning.
     */
    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    fun isApi31OrLater(): Boolean

    fun getSecureSetting(
        context: Context,
        key: String,
    ): String?

    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    fun isApi26OrLater(): Boolean

    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
    fun isApi28OrLater(): Boolean

    fun getSecureInt(
        context: Context,
        key: String,
        defaultValue: Int,
    ): Int

    fun shouldShowPermissionRationale(
        activity: Activity,
        permission: String,
    ): Boolean

    /**
     * Nullable because a device may lack Bluetooth.
     */
    fun getBluetoothAdapter(): BluetoothAdapter?
}
