/*
 * Answers each query straight from the Android platform, holding no state.
 */
package com.telvivel.welvirix.app.utils.providers

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

class DeviceInfoProviderImpl : DeviceInfoProvider {
    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    override fun isApi31OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Settings.Secure.getString returns null when the key has no value.
     */
    override fun getSecureSetting(context: Context, key: String): String? =
        Settings.Secure.getString(context.contentResolver, key)

    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    override fun isApi26OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @androidx.annotation.ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
    override fun isApi28OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /**
     * Falls back to defaultValue when the setting is missing or not an integer.
     */
    override fun getSecureInt(context: Context, key: String, defaultValue: Int): Int = Settings.Secure.getInt(
        context.contentResolver,
        key,
        defaultValue,
    )

    /**
     * ActivityCompat returns false on releases without runtime permissions.
     */
    override fun shouldShowPermissionRationale(activity: Activity, permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * Null when the device has no Bluetooth hardware.
     */
    override fun getBluetoothAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
}
