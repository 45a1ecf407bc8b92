/*
 * Stateless pairing checks and actions that pass their arguments unchanged to BluetoothHelperImpl,
 * NetworkUtils or pairing utility functions. The boolean queries are evaluated at call time. The
 * permission request returns nothing and reports its outcome only through the callback it is
 * given.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.pairing.utils.isBluetoothSetupRequired
import com.telvivel.welvirix.app.ui2019.pairing.utils.openAppSettings
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.BtLocationPermissionResult
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.NetworkUtils
import com.telvivel.welvirix.app.utils.checkLocationSettings
import org.greenrobot.eventbus.EventBus

@Injectable
open class PairingPermissionHelper2 {

    open fun isBluetoothEnabled() = BluetoothHelperImpl.isBluetoothOn()

    /**
     * Returns BluetoothHelperImpl.isBluetoothPermissionGranted for the context, so the result
     * follows that permission check.
     */
    open fun isLocationEnabled(context: Context): Boolean = BluetoothHelperImpl.isBluetoothPermissionGranted(context)

    /**
     * Returns isBluetoothSetupRequired with checkApi fixed to true. Being internal, it can only be
     * called from within this module.
     */
    internal open fun isPairingPermitted(context: Context) = isBluetoothSetupRequired(context, checkApi = true)

    internal open fun requestBluetoothOrLocationPermission(
            permissionHandler: PermissionManager, activity: Activity,
            eventBus: EventBus,
            requestBluetoothInsteadOfLocation: Boolean,
            permissionResultCallback: (result: BtLocationPermissionResult) -> Unit

    ) {
        // The outcome reaches the caller only through permissionResultCallback, which is passed as
        // a named argument.
        BluetoothHelperImpl.checkOrRequestBtLocationPermissions(permissionHandler, activity, eventBus, requestBluetoothInsteadOfLocation, permissionResultCallback = permissionResultCallback)
    }

    internal open fun navigateToBluetoothSettings(fragment: Fragment) {
        openAppSettings(fragment)
    }

    open fun isBluetoothSupported(context: Context): Boolean = BluetoothHelperImpl.isBluetoothAvailable(context)

    /**
     * Returns BluetoothHelperImpl.isLocationOn for the context.
     */
    open fun hasLocationPermission(context: Context): Boolean = BluetoothHelperImpl.isLocationOn(context)

    /**
     * Reports NetworkUtils.isWifiEnabled for the context.
     */
    open fun hasWifiConnection(context: Context): Boolean = NetworkUtils.isWifiEnabled(context)

    /**
     * Asks the system to switch location on, through the Play services settings dialog.
     */
    open fun openSettings(activity: Activity) {
        checkLocationSettings(activity)
    }
}
