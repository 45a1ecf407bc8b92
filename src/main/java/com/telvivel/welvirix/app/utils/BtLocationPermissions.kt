/*
 * Declares checks for whether Bluetooth and location permissions are granted or locked, and
 * whether Bluetooth and location are available or on. It also declares requests for those
 * permissions from a fragment or an activity. Device queries take a DeviceInfoProvider that
 * defaults to a new DeviceInfoProviderImpl, so callers and tests can supply their own.
 */
package com.telvivel.welvirix.app.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import org.greenrobot.eventbus.EventBus

interface BtLocationPermissions {
    /**
     * Kotlin evaluates default arguments on each call, so every call that omits the provider
     * builds a fresh DeviceInfoProviderImpl, and overrides cannot change these defaults.
     */
    fun isBluetoothPermissionGranted(context: Context, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()): Boolean

    fun requestLocationPermissionFromFragment(fragment: Fragment)

    fun isBluetoothAvailable(context: Context): Boolean

    /**
     * The outcome reaches the caller through permissionResultCallback rather than a return value,
     * and the flag picks a Bluetooth request over a location one.
     */
    fun checkOrRequestBtLocationPermissions(permissionHandler: PermissionManager, activity: Activity, eventBus: EventBus,
                                            requestBluetoothInsteadOfLocation: Boolean, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl(),
                                            permissionResultCallback: (BtLocationPermissionResult) -> Unit)

    fun requestBluetoothPermissionFromFragment(fragment: Fragment)

    fun requestBluetoothPermission(fragment: Fragment, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl())

    fun isLocationPermissionLocked(activity: Activity, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()): Boolean

    /**
     * The nullable result gives callers a third case besides true and false.
     */
    fun isBluetoothOn(androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()): Boolean?

    fun requestLocationPermission(activity: Activity)

    fun isLocationOn(context: Context, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()): Boolean

    fun isBluetoothPermissionLocked(activity: Activity, androidUtilsProvider: DeviceInfoProvider = DeviceInfoProviderImpl()): Boolean
}
