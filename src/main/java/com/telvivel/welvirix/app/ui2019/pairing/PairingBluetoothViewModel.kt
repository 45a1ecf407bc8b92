/*
 * Drives the Bluetooth step of pairing. The button, permission-result and skip callbacks push the
 * next PairingSteps value into a BehaviorSubject, which the screen observes through
 * observeCurrentStep. A click either emits BLUETOOTH_PERMISSION or passes the fragment to
 * utilsWrapper to ask for Bluetooth to be turned on. A later onPermissionResult emits
 * nextStepSuccess once Bluetooth reports enabled.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.fragment.app.Fragment
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable
import rx.subjects.BehaviorSubject

class PairingBluetoothViewModel(
    application: Application,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    override val vib: String?,
    private val pseudoVib: String?,
    override val discoveryResult: HomeApplianceDiscoveryResult?,
    private val utilsWrapper: PairingBluetoothHelper2,
    private val trackingUtils: TrackingCommandBuilder
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * Only the latest step is kept; a new subscriber receives it at once, then each later step.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    /**
     * Once the observer unsubscribes, the field holds a fresh subject, so the next caller sees no
     * previously emitted step.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger
            .doOnUnsubscribe {
                // recreate the trigger once the observer unsubscribes
                nextStepTrigger = BehaviorSubject.create()
            }

    /**
     * Reports pseudoVib, not vib, as the serial number.
     */
    override val serialNumber
        get() = pseudoVib

    fun onBluetoothButtonClick(fragment: Fragment) {
        trackAnalyticsActionUC.execute("Tap.Button.TurnOnBluetooth", toParameters())
        // While the Bluetooth setup still needs a permission (hasPairingPermissions) the permission
        // step is emitted; otherwise the fragment asks to enable Bluetooth and no step is emitted.
        if (utilsWrapper.hasPairingPermissions(getApplication())) {
            nextStepTrigger.onNext(PairingSteps.BLUETOOTH_PERMISSION)
        } else {
            utilsWrapper.requestBluetoothEnable(fragment)
        }
    }

    fun onPermissionResult() {
        // Comparing with true means that both false and a null result emit nothing.
        if (utilsWrapper.isBluetoothEnabled() == true) {
            nextStepTrigger.onNext(nextStepSuccess)
        }
    }

    fun onSkipClick() {
        // The tap is tracked even when skipping is disabled and no step follows.
        trackAnalyticsActionUC.execute("Tap.Button.Skip", toParameters())
        if (enableSkip) {
            nextStepTrigger.onNext(nextStepFail)
        }
    }

    override val appInfo
        get() = trackingUtils

}
