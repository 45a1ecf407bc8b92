/*
 * Checks and requests the runtime permissions and system states needed for Bluetooth pairing.
 * These are fine location, the Bluetooth permission set (BLUETOOTH_SCAN plus BLUETOOTH_CONNECT
 * from API 31, legacy BLUETOOTH before), whether location services are on, and whether the adapter
 * is enabled. The main flow, checkOrRequestBtLocationPermissions, hands a permission list to
 * PermissionManager and maps its done or fail outcome to a BtLocationPermissionResult through the
 * two private handlers. When a request fails after being asked too many times, a sticky dialog is
 * posted on the EventBus, and the user's button choice later drives the callback. Direct fragment
 * and activity requests all use BLUETOOTH_REQUEST_CODE, so their results are matched on that code.
 */
package com.telvivel.welvirix.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.permissions.PermissionIdentifier
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus

/**
 * Stateless singleton: every method receives its Context, DeviceInfoProvider or EventBus as
 * arguments, so nothing is kept between calls.
 */
object BluetoothHelperImpl : BtLocationPermissions {

    /**
     * Called from the done branch of the permission request; it reports GRANTED whatever
     * hasPermission holds, and that value is only logged.
     */
    private fun onLocationPermissionGranted(
        permissionResultCallback: (BtLocationPermissionResult) -> Unit, hasPermission: Boolean
    ) {
        loggerOf(this).info(
            "ACCESS_FINE_LOCATION or ACCESS_BLUETOOTH permission check or request granted with result : {}", hasPermission
        )
        permissionResultCallback(
            BtLocationPermissionResult.GRANTED
        )
    }

    /**
     * An error carrying PERMISSION_REQUESTED_MULTIPLE_TIMES posts a dialog and defers the callback
     * until a button is pressed. PERMISSION_NOT_GRANTED reports NOT_GRANTED at once. An error with
     * neither code triggers no callback at all.
     */
    private fun onLocationPermissionFailed(
        requestBluetoothInsteadOfLocation: Boolean, androidUtilsProvider: DeviceInfoProvider, eventBus: EventBus, permissionResultCallback: (BtLocationPermissionResult) -> Unit, error: Error
    ) {
        loggerOf(this).info("ACCESS_FINE_LOCATION or ACCESS_BLUETOOTH permission check or request fail with error {} ", error)
        if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.value)) {
            // The Bluetooth flag is tested before the API level, so with the flag set the
            // Bluetooth texts appear on any API. Only location requests split into precise wording
            // (API 31+) and plain location wording; the body text below follows the same order.
            val titleRes = if (requestBluetoothInsteadOfLocation) {
                R.string.pairing_bluetooth_permission_locked_title
            } else if (androidUtilsProvider.isApi31OrLater()) {
                R.string.pairing_precise_location_permission_locked_title
            } else {
                R.string.pairing_location_permission_locked_title
            }
            val bodyRes = if (requestBluetoothInsteadOfLocation) {
                R.string.pairing_bluetooth_permission_locked_description
            } else if (androidUtilsProvider.isApi31OrLater()) {
                R.string.pairing_precise_location_permission_locked_description
            } else {
                R.string.pairing_location_permission_locked_description
            }
            // postSticky keeps the event, so a subscriber that registers after the post still
            // receives it. Confirm reports OPEN_SETTINGS and cancel reports NOT_GRANTED; this
            // helper does not open settings itself.
            eventBus.postSticky(
                ShowAlertDialogEvent(
                    dialogData = CustomAlertDialogData(
                        StringAppValueRes(titleRes),
                        SpannedAppValueHtml.create(StringAppValueRes(bodyRes)),
                        StringAppValueRes(R.string.pairing_location_permission_locked_button),
                        { permissionResultCallback(BtLocationPermissionResult.OPEN_SETTINGS) },
                        StringAppValueRes(R.string.global_button_cancel),
                        { permissionResultCallback(BtLocationPermissionResult.NOT_GRANTED) })
                )
            )
        } else if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.PERMISSION_NOT_GRANTED.value)) {
            permissionResultCallback(BtLocationPermissionResult.NOT_GRANTED)
        }
    }

    private fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when the permission is missing and the provider says no rationale should be shown.
     * For example, not granted with rationale false gives true, while not granted with rationale
     * true gives false.
     */
    private fun isPermissionPermanentlyDenied(
        activity: Activity, permission: String, androidUtilsProvider: DeviceInfoProvider
    ): Boolean {
        return !isPermissionGranted(activity, permission) && !androidUtilsProvider.shouldShowPermissionRationale(activity, permission)
    }

    override fun isLocationOn(context: Context, androidUtilsProvider: DeviceInfoProvider): Boolean {
        // From API 28, LocationManager.isLocationEnabled answers directly. Older versions read
        // Settings.Secure.LOCATION_MODE with LOCATION_MODE_OFF as the default, so a missing value
        // counts as off.
        return if (androidUtilsProvider.isApi28OrLater()) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            androidUtilsProvider.getSecureInt(
                context, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    /**
     * Starts the system enable-Bluetooth activity; the outcome reaches the activity's
     * onActivityResult with BLUETOOTH_REQUEST_CODE.
     */
    override fun requestLocationPermission(activity: Activity) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(enableBtIntent, BLUETOOTH_REQUEST_CODE)
    }

    /**
     * Asks only for ACCESS_FINE_LOCATION; the result reaches the fragment's
     * onRequestPermissionsResult under BLUETOOTH_REQUEST_CODE.
     */
    override fun requestLocationPermissionFromFragment(fragment: Fragment) {
        fragment.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), BLUETOOTH_REQUEST_CODE
        )
    }

    override fun isLocationPermissionLocked(activity: Activity, androidUtilsProvider: DeviceInfoProvider): Boolean {
        return isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION, androidUtilsProvider)
    }

    /**
     * Reports only whether ACCESS_FINE_LOCATION is granted; the adapter's on or off state comes
     * from isBluetoothOn.
     */
    override fun isBluetoothAvailable(context: Context): Boolean {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Returns null when the provider gives no adapter, so callers must handle three states: true,
     * false and null.
     */
    override fun isBluetoothOn(androidUtilsProvider: DeviceInfoProvider): Boolean? {
        return androidUtilsProvider.getBluetoothAdapter()?.isEnabled
    }

    /**
     * InlinedApi is suppressed because the API 31 Bluetooth constants are referenced in code that
     * can run on older builds. This method does not check the API level: the caller's flag alone
     * picks the permissions. The third argument, true, is passed to PermissionManager unchanged.
     */
    @SuppressLint("InlinedApi")
    override fun checkOrRequestBtLocationPermissions(
        permissionHandler: PermissionManager, activity: Activity, eventBus: EventBus, requestBluetoothInsteadOfLocation: Boolean, androidUtilsProvider: DeviceInfoProvider, permissionResultCallback: (BtLocationPermissionResult) -> Unit
    ) {

        // One flag picks both the permission array and the PermissionIdentifier, so they stay
        // paired: SCAN plus CONNECT with ACCESS_BLUETOOTH, or fine location with
        // ACCESS_FINE_LOCATION.
        permissionHandler.requestPermissions(
            if (requestBluetoothInsteadOfLocation) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }, if (requestBluetoothInsteadOfLocation) {
                PermissionIdentifier.ACCESS_BLUETOOTH
            } else {
                PermissionIdentifier.ACCESS_FINE_LOCATION
            }, true
        ).done { hasPermission ->
            onLocationPermissionGranted(permissionResultCallback, hasPermission)
        }.fail { error ->
            onLocationPermissionFailed(
                requestBluetoothInsteadOfLocation, androidUtilsProvider, eventBus, permissionResultCallback, error
            )
        }
    }

    @SuppressLint("InlinedApi")
    override fun isBluetoothPermissionLocked(activity: Activity, androidUtilsProvider: DeviceInfoProvider): Boolean {
        // On API 31+, a single permanently denied permission out of SCAN and CONNECT is enough to
        // report the Bluetooth permission as locked.
        return if (androidUtilsProvider.isApi31OrLater()) {
            isPermissionPermanentlyDenied(
                activity, Manifest.permission.BLUETOOTH_SCAN, androidUtilsProvider
            ) || isPermissionPermanentlyDenied(
                activity, Manifest.permission.BLUETOOTH_CONNECT, androidUtilsProvider
            )
        } else {
            isPermissionPermanentlyDenied(
                activity, Manifest.permission.BLUETOOTH, androidUtilsProvider
            )
        }
    }

    /**
     * Starts the system enable-Bluetooth activity from the fragment, so the result reaches the
     * fragment's onActivityResult with BLUETOOTH_REQUEST_CODE.
     */
    override fun requestBluetoothPermissionFromFragment(fragment: Fragment) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        fragment.startActivityForResult(enableBtIntent, BLUETOOTH_REQUEST_CODE)
    }

    @SuppressLint("InlinedApi")
    override fun requestBluetoothPermission(fragment: Fragment, androidUtilsProvider: DeviceInfoProvider) {
        // Here the permission set follows the API level, unlike
        // checkOrRequestBtLocationPermissions, which follows the caller's flag.
        if (androidUtilsProvider.isApi31OrLater()) {
            fragment.requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                ), BLUETOOTH_REQUEST_CODE
            )
        } else {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.BLUETOOTH), BLUETOOTH_REQUEST_CODE
            )
        }
    }

    @SuppressLint("InlinedApi")
    override fun isBluetoothPermissionGranted(context: Context, androidUtilsProvider: DeviceInfoProvider): Boolean {
        // On API 31+, both permissions must be granted; granting only SCAN or only CONNECT yields
        // false.
        return if (androidUtilsProvider.isApi31OrLater()) {
            isPermissionGranted(context, Manifest.permission.BLUETOOTH_SCAN) && isPermissionGranted(
                context, Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            isPermissionGranted(context, Manifest.permission.BLUETOOTH)
        }
    }

    /**
     * Every request this object starts uses this code, so a result with 420 does not tell an
     * enable prompt from a permission prompt by code alone.
     */
    const val BLUETOOTH_REQUEST_CODE = 420
    const val LOCATION_REQUEST_CODE = 421
}
