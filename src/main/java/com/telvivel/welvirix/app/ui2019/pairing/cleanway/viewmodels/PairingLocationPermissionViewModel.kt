/*
 * Drives the location-permission step of pairing. It builds the screen's title, description and
 * button texts from the permission and API-level checks, and publishes the next pairing step
 * through a one-slot replay flow that is exposed as an Rx Observable. Each start of state
 * collection, and each permission result, leads to one of three outcomes. The step becomes
 * nextStepSuccess, or BLUETOOTH_TURN_ON when followBluetooth is set and Bluetooth is off. If
 * location services are off, the texts are rebuilt instead. Denial and skip emit nextStepFail only
 * when enableSkip is true. A repeated denial first shows a dialog that leads to settings.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults

import app.demo.state.LocationPermissionFragmentState

import app.pairing.discovery.PairingParametersProvider

import sdk.check.Api31Check

import app.permissions.IsLocationPermissionGrantedUseCase
import app.permissions.IsReadSsidPermissionGrantedUseCase

import app.eventbus2.DialogEventPublisher

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData

import html.toHtml

import app.logging2.loggerOf

import bluetooth.BluetoothStatusChecker

import location.IsLocationServicesOnUseCase

import rx.Observable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

@RuntimeAnnotation
class PairingLocationPermissionViewModel(
    application: Application,

    private val getPairingTrackingContextUC: PairingParametersProvider,
    private val trackActionUC: TrackActionUC,
    private val isBluetoothOnUC: BluetoothStatusChecker,
    private val isLocationServicesOnUC: IsLocationServicesOnUseCase,
    private val isLocationPermissionGrantedUC: IsLocationPermissionGrantedUseCase,
    private val isReadSSIDPermissionGrantedUC: IsReadSsidPermissionGrantedUseCase,
    private val isMinimumApiLevel31UC: Api31Check,
    private val showAlertDialogEventUC: DialogEventPublisher,

    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val followBluetooth: Boolean,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseViewModel(application), StepState<PairingSteps> {

    /**
     * A replay of 1 keeps a step emitted before anyone observes, so the next collector still
     * receives it.
     */
    private val stepFlow = MutableSharedFlow<PairingSteps>(1)

    /**
     * Built once at construction, so the permission and API checks run as soon as the view model
     * is created.
     */
    private val fragmentStateFlow = MutableStateFlow(buildFragmentState())

    // The replayed step is dropped once the stream completes, so a new collector does not get it again
    private val nextStep: Observable<PairingSteps> =
        stepFlow.onCompletion {
            stepFlow.resetReplayCache()
        }.flowOn(defaultDispatcher).asObservableWithDefaults()

    /**
     * Example: permission missing on API 31 or higher gives the precise-location title and
     * description. Missing below 31 gives the allow-location title with the general permission
     * description. Granted gives the permission title, the enabling description and the
     * enabling-title text on the button. The permission check is repeated for each of the three
     * texts.
     */
    private fun buildFragmentState(): LocationPermissionFragmentState {

        val titleRes =
            if (!isLocationPermissionGrantedUC()) {
                if (isMinimumApiLevel31UC()) {
                    R.string.pairing_before_you_start_allow_precise_location_title
                } else {
                    R.string.pairing_before_you_start_allow_location_title
                }
            }
            else {
                R.string.pairing_location_permission_title
            }

        val descriptionRes =
            if (!isLocationPermissionGrantedUC()) {
                if (isMinimumApiLevel31UC()) {
                    R.string.pairing_before_you_start_allow_precise_location_description
                } else {
                    R.string.pairing_location_permission_description
                }
            }
            else {
                R.string.pairing_location_enabling_description
            }

        val buttonRes =
            if (!isLocationPermissionGrantedUC()) {
                R.string.pairing_before_you_start_allow_location_button
            }
            else {
                R.string.pairing_location_enabling_title
            }

        return LocationPermissionFragmentState(
            StringAppValueRes(titleRes),
            StringAppValueRes(descriptionRes).toHtml(),
            StringAppValueRes(buttonRes)
        )
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        return nextStep
    }

    fun getPairingTrackingContext(): PairingParametersProvider {
        return getPairingTrackingContextUC
    }

    fun hasReadSsidPermission() = isReadSSIDPermissionGrantedUC.isLocationAvailable(false)

    /**
     * onStart runs on every new collection, for example when the screen returns from settings. If
     * the permission is granted and services are on, it moves straight to the next step and leaves
     * the texts unchanged. Otherwise it refreshes the texts so they match the current permission
     * state.
     */
    fun locationPermissionFragmentState() =
        fragmentStateFlow.asStateFlow().onStart {
            loggerOf(this).debug("locationPermissionFragmentState onStart")
            if (isLocationPermissionGrantedUC() && isLocationServicesOnUC.isLocationServicesOn()) {
                if (followBluetooth && !isBluetoothOnUC.isBluetoothEnabled()) {
                    // Bluetooth is checked only when followBluetooth is set, and then takes
                    // priority over nextStepSuccess.
                    stepFlow.tryEmit(PairingSteps.BLUETOOTH_TURN_ON)
                } else {
                    stepFlow.tryEmit(nextStepSuccess)
                }
            } else {
                fragmentStateFlow.update { buildFragmentState() }
            }
        }

    @SuppressLint("NewApi")
    fun requestLocationPermission(requestPermission: (String) -> Unit) {
        trackActionUC.execute("Tap.Button.AllowLocation", getPairingTrackingContext().invoke())
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Only two error codes are handled; any other code leaves the step unchanged. Without
     * enableSkip, a plain denial keeps the user on this screen.
     */
    fun onPermissionDenied(errorCode: InternalErrorCode, openSettings: () -> Unit) {
        loggerOf(this).info("ACCESS_FINE_LOCATION PermissionDenied")
        if (errorCode == InternalErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES) {
            val title =
                if (isMinimumApiLevel31UC()) {
                    R.string.pairing_precise_location_permission_locked_title
                } else {
                    R.string.pairing_location_permission_locked_title
                }

            val description =
                if (isMinimumApiLevel31UC()) {
                    R.string.pairing_precise_location_permission_locked_description
                } else {
                    R.string.pairing_location_permission_locked_description
                }

            val dialogData = CustomAlertDialogData(
                StringAppValueRes(title),
                SpannedAppValueHtml.create(StringAppValueRes(description)),
                StringAppValueRes(R.string.pairing_location_permission_locked_button),
                { openSettings() },
                StringAppValueRes(R.string.global_button_cancel),
                {
                    // Cancelling the locked dialog advances only when skipping is allowed;
                    // otherwise the dialog closes and the step stays.
                    if (enableSkip) {
                        stepFlow.tryEmit(nextStepFail)
                    }
                }
            )

            showAlertDialogEventUC.publish(dialogData)
        } else if (errorCode == InternalErrorCode.PERMISSION_NOT_GRANTED) {
            if (enableSkip) {
                stepFlow.tryEmit(nextStepFail)
            }
        }
    }

    /**
     * With location services off, the texts are rebuilt first so the screen shows the enabling
     * texts. After that, the caller is asked to turn services on. The next onStart re-check then
     * moves the step forward.
     */
    fun onPermissionGranted(requestEnableLocationService: () -> Unit) {
        loggerOf(this).info("ACCESS_FINE_LOCATION PermissionGranted")

        if (isLocationServicesOnUC.isLocationServicesOn()) {
            if (followBluetooth && !isBluetoothOnUC.isBluetoothEnabled()) {
                stepFlow.tryEmit(PairingSteps.BLUETOOTH_TURN_ON)
            } else {
                stepFlow.tryEmit(nextStepSuccess)
            }
        } else {
            fragmentStateFlow.update { buildFragmentState() }
            requestEnableLocationService()
        }
    }

    fun onSkip() {
        // The skip tap is tracked even when enableSkip is false, although no step is emitted in
        // that case.
        trackActionUC.execute("Tap.Button.Skip", getPairingTrackingContext().invoke())
        if (enableSkip) {
            stepFlow.tryEmit(nextStepFail)
        }
    }
}
