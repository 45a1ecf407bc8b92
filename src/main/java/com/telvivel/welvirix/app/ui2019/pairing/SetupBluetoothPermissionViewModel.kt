/*
 * Runs a pairing step that asks for Bluetooth permission and picks the pairing step that follows.
 * Each handler pushes a PairingSteps value into one BehaviorSubject, and the screen reads those
 * values through observeCurrentStep. A granted permission leads to BLUETOOTH_TURN_ON when
 * followBluetooth is set and Bluetooth is off, and to nextStepSuccess otherwise. A refusal or a
 * skip leads to nextStepFail only when enableSkip is set.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.BtLocationPermissionResult
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class SetupBluetoothPermissionViewModel(
    application: Application,
    private val permissionHandler: PermissionManager,
    private val trackAnalyticsActionUseCase: TrackActionUC,
    private val trackingUtils: TrackingCommandBuilder,
    private val eventBus: EventBus,
    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val followBluetooth: Boolean,
    override val vib: String?,
    private val pseudoVib: String?,
    override val discoveryResult: HomeApplianceDiscoveryResult?,
    private val utilsWrapper: PairingPermissionHelper2
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * Reports pseudoVib, not vib, as the serial number.
     */
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * Declared var because observeCurrentStep swaps in a new subject. A BehaviorSubject replays
     * its latest step to each new subscriber.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    fun isBluetoothAvailable() = utilsWrapper.isPairingPermitted(getApplication())

    fun onAllowButtonClicked(fragment: Fragment, fragmentActivity: FragmentActivity) {
        // Tracked before the request, so the tap is counted whatever the result.
        trackAnalyticsActionUseCase.execute("Tap.Button.AllowBluetooth", toParameters())
        utilsWrapper.requestBluetoothOrLocationPermission(
            permissionHandler,
            fragmentActivity,
            eventBus,
            requestBluetoothInsteadOfLocation = true
        ) {
            when (it) {
                BtLocationPermissionResult.GRANTED -> {
                    if (followBluetooth && utilsWrapper.isBluetoothEnabled() == false) {
                        nextStepTrigger.onNext(PairingSteps.BLUETOOTH_TURN_ON)
                    } else {
                        nextStepTrigger.onNext(nextStepSuccess)
                    }
                }
                // Emits no step and only opens the settings screen.
                BtLocationPermissionResult.OPEN_SETTINGS -> {
                    utilsWrapper.navigateToBluetoothSettings(fragment)
                }
                // With skip disabled, a refusal emits nothing and the screen stays put.
                BtLocationPermissionResult.NOT_GRANTED -> {
                    if (enableSkip) {
                        nextStepTrigger.onNext(nextStepFail)
                    }
                }
                else -> { // do nothing
                }
            }
        }
    }

    /**
     * Emits nothing while location is off. Otherwise it applies the same Bluetooth check as the
     * granted branch.
     */
    fun checkBluetoothAndProceed() {
        // Location is not enabled
        if (!utilsWrapper.isLocationEnabled(getApplication())) return
        // Check if Bluetooth is enabled
        if (followBluetooth && utilsWrapper.isBluetoothEnabled() == false) {
            nextStepTrigger.onNext(PairingSteps.BLUETOOTH_TURN_ON)
            return
        }
        nextStepTrigger.onNext(nextStepSuccess)
    }

    fun onSkipClicked() {
        trackAnalyticsActionUseCase.execute(
            "Tap.Button.Skip", toParameters()
        )
        // The skip tap is tracked even when skipping is disabled.
        if (enableSkip) {
            nextStepTrigger.onNext(nextStepFail)
        }
    }

    override val appInfo
        get() = trackingUtils
    /**
     * The chain holds the subject that was current at call time. After an unsubscribe, a later
     * call gets an empty subject with no replayed step. distinctUntilChanged passes two identical
     * steps in a row only once, such as two grants that both yield nextStepSuccess.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> {
        // A fresh subject is created once the current one loses its subscriber
        return nextStepTrigger
            .doOnUnsubscribe { nextStepTrigger = BehaviorSubject.create() }
            .distinctUntilChanged()
    }
}
