/*
 * Drives a permission prompt for either location or nearby-Bluetooth access, choosing its texts,
 * image and requested runtime permissions from the request type given at construction. The hosting
 * UI supplies callbacks for requesting permissions, opening settings and enabling location
 * services, then reports results back through onPermissionGranted and onPermissionDenied. Every
 * finished path ends on exitTrigger: true once access is usable, false when the user skips,
 * cancels or refuses. The SSID location variant also requires location services to be on before it
 * emits true.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import android.Manifest
import android.app.Application
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import location.IsLocationServicesOnUseCase
import app.logging2.loggerOf
import app.eventbus2.DialogEventPublisher
import rx.Observable
import rx.subjects.BehaviorSubject
import sdk.check.Api31Check
import app.permissions.IsBluetoothPermissionGrantedUseCase
import app.permissions.IsLocationPermissionGrantedUseCase

@RuntimeAnnotation
class LocationOrBluetoothPermissionViewModel(
    application: Application,
    private val requestType: LocationOrBluetoothRequestType,
    private val trackActionUC: TrackActionUC,
    private val isLocationServicesOnUC: IsLocationServicesOnUseCase,
    private val isLocationPermissionGrantedUC: IsLocationPermissionGrantedUseCase,
    private val isBluetoothPermissionGrantedUC: IsBluetoothPermissionGrantedUseCase,
    private val isMinimumApiLevel31UC: Api31Check,
    private val showAlertDialogEventUC: DialogEventPublisher,
) : BaseViewModel(application) {

    /**
     * Declared var because observeExit swaps it out. It starts with no value, so subscribers
     * receive nothing until an outcome is emitted.
     */
    private var exitTrigger: BehaviorSubject<Boolean> = BehaviorSubject.create()

    // Once unsubscribed, a fresh subject replaces the current one.
    fun observeExit(): Observable<Boolean> {
        // A BehaviorSubject replays its latest value to new subscribers. Without the swap, a later
        // observer would immediately receive the previous exit result.
        return exitTrigger.doOnUnsubscribe {
            exitTrigger = BehaviorSubject.create()
        }
    }

    /**
     * Only the Bluetooth type tracks as AllowBluetooth; both location types fall through to
     * AllowLocation.
     */
    fun getTrackingName() = when (requestType) {
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> "AllowBluetooth"
        else -> "AllowLocation"
    }

    @StringRes
    fun getTitleRes() = when (requestType) {
        // Only the SSID variant uses the system-modal headline; the other two share the generic
        // location title.
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> R.string.location_system_permission_modal_view_headline
        else -> R.string.location_permission_title
    }

    @DrawableRes
    fun getImageRes() = when (requestType) {
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.drawable.bluetooth_permission
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> R.drawable.pairing_location_permission_graphic
        else -> R.drawable.location_permission
    }

    @StringRes
    fun getDescriptionRes() = when (requestType) {
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.string.nearby_permission_description
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> R.string.location_system_permission_modal_view_description
        else -> R.string.location_permission_description
    }

    fun isSsidLocationRequest() =
        requestType == LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION

    @StringRes
    fun getAllowButtonTextRes() = when (requestType) {
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.string.pairing_before_you_start_allow_nearby_button
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> R.string.location_system_permission_modal_view_request_permission_button_title
        else -> R.string.pairing_before_you_start_allow_location_button
    }

    @StringRes
    @Suppress("MaxLineLength")
    fun getSkipButtonTextRes() = when (requestType) {
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.string.nearby_permission_skip_button_text
        // The SSID variant has no skip text, so the return type is a nullable Int and callers must
        // handle null.
        LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> null
        else -> R.string.location_permission_skip_button_text
    }

    fun onSkip() {
        // The tap is tracked before the exit emission, so the event is recorded even if the
        // observer tears the screen down.
        trackActionUC.execute("Tap.Button.Skip")
        exitTrigger.onNext(false)
    }

    fun onPermissionDenied(errorCode: InternalErrorCode, openSettings: () -> Unit) {
        loggerOf(this).debug("PermissionDenied $errorCode")
        // Only these two codes act; any other code is logged above and otherwise ignored.
        when (errorCode) {
            InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES -> {
                val title = when (requestType) {
                    LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.string.pairing_bluetooth_permission_locked_title
                    else -> {
                        // On API 31 and above the locked texts refer to precise location. The
                        // Bluetooth type ignores this check in both title and description.
                        if (isMinimumApiLevel31UC()) {
                            R.string.pairing_precise_location_permission_locked_title
                        } else {
                            R.string.pairing_location_permission_locked_title
                        }
                    }
                }
                val description = when (requestType) {
                    LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> R.string.pairing_bluetooth_permission_locked_description
                    else -> {
                        if (isMinimumApiLevel31UC()) {
                            R.string.pairing_precise_location_permission_locked_description
                        } else {
                            R.string.pairing_location_permission_locked_description
                        }
                    }
                }

                // The settings button only calls openSettings and emits nothing, so the screen
                // stays open. A later refreshPermissionState call can emit true once access is
                // granted. Cancel exits with false.
                showAlertDialogEventUC.publish(
                    CustomAlertDialogData(
                        StringAppValueRes(title),
                        SpannedAppValueHtml(StringAppValueRes(description)),
                        StringAppValueRes(R.string.pairing_location_permission_locked_button),
                        {
                            openSettings()
                        },
                        StringAppValueRes(R.string.global_button_cancel),
                        {
                            exitTrigger.onNext(false)
                        }
                    )
                )
            }

            InternalErrorCode.PERMISSION_NOT_GRANTED -> {
                // A plain refusal exits with false without showing a dialog.
                exitTrigger.onNext(false)
            }
            else -> {
            }
        }
    }

    fun onPermissionGranted(requestEnableLocationService: () -> Unit) {
        loggerOf(this).debug("PermissionGranted")
        // Example: SSID type with the permission granted but location services off, so the
        // callback runs and nothing is emitted. The other types emit true straight away.
        if (requestType == LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION
            && !isLocationServicesOnUC.isLocationServicesOn()
        ) {
            requestEnableLocationService()
            return
        }
        exitTrigger.onNext(true)
    }

    fun refreshPermissionState() {
        // The when has no else branch, so adding a constant to LocationOrBluetoothRequestType
        // won't compile until it is handled here.
        val isGranted = when (requestType) {
            LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_LOCATION -> {
                isLocationPermissionGrantedUC()
            }

            LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT -> {
                isBluetoothPermissionGrantedUC()
            }

            LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION -> {
                // Mirrors onPermissionGranted: the SSID variant counts as granted only when
                // location services are also on.
                isLocationPermissionGrantedUC() && isLocationServicesOnUC.isLocationServicesOn()
            }
        }

        // When access is still missing nothing is emitted, and the screen keeps waiting for user
        // action.
        if (isGranted) {
            exitTrigger.onNext(true)
        }
    }

    fun requestPermissions(requestPermission: (permissions: Array<String>) -> Unit) {
        // The tap is tracked before the system request is launched.
        trackActionUC.execute(
            if (requestType == LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT) {
                "Tap.Button.AllowBluetooth"
            } else {
                "Tap.Button.AllowLocation"
            }
        )
        requestPermission(
            when (requestType) {
                // Bluetooth asks for both scan and connect; both location types ask only for
                // ACCESS_FINE_LOCATION.
                LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_BTM_BT ->
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )

                else -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        )
    }
}
