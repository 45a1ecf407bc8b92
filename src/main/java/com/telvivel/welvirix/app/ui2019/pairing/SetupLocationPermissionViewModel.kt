/*
 * Runs the pairing screen that asks for location permission and decides which pairing step comes
 * next. One BehaviorSubject of nullable steps holds the state: null means stay on this screen and
 * show its texts, and a non-null step tells the observer of observeCurrentStep where to go. The
 * three text streams emit only on null and pick strings by Bluetooth support and Wi-Fi connection.
 * The button handlers and checkLocationState push values into the subject, and unsubscribing from
 * the step stream swaps in a new, empty subject.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.annotation.SuppressLint
import android.app.Application
import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.BtLocationPermissionResult
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class SetupLocationPermissionViewModel(
    application: Application,
    private val permissionHandler: PermissionManager,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val resourceHelper: ResourceHelper,
    private val trackingUtils: TrackingCommandBuilder,
    private val eventBus: EventBus,
    private val nextStepSuccess: PairingSteps,
    private val nextStepFail: PairingSteps,
    private val enableSkip: Boolean,
    private val followBluetooth: Boolean,
    override val vib: String?,
    private val pseudoVib: String?,
    private val discoveryResultValue: HomeApplianceDiscoveryResult?,
    private val utilsWrapper: PairingPermissionHelper2
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * This is a var because observeCurrentStep replaces it on unsubscribe. Streams built earlier
     * keep the subject that existed when they were created.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps?> = BehaviorSubject.create()

    override val discoveryResult: HomeApplianceDiscoveryResult?
        get() {
        return discoveryResultValue
    }

    /**
     * Exposes pseudoVib, not vib.
     */
    override val serialNumber: String?
        get() {
        return pseudoVib
    }

    override val appInfo: TrackingCommandBuilder
        get() {
        return trackingUtils
    }

    /**
     * Checks the permission only, unlike utilsWrapper.isLocationEnabled, which the handlers below
     * use to test whether location is switched on.
     */
    fun isLocationEnabled(): Boolean {
        return utilsWrapper.hasLocationPermission(getApplication())
    }

    fun locationTitleText(): Observable<String> {
        // Emits once per null pushed, and also when a subscriber arrives while the latest value is
        // null. Without Bluetooth support, a Wi-Fi connection selects the precise-location title
        // and no Wi-Fi selects the plain one. With Bluetooth support, the permission title is used
        // whatever the Wi-Fi state.
        return nextStepTrigger.filter { it == null }
            .map {
                val titleTextId: Int = if (!utilsWrapper.isBluetoothSupported(getApplication())) {
                    when {
                        utilsWrapper.hasWifiConnection(getApplication()) ->
                            R.string.pairing_before_you_start_allow_precise_location_title
                        else -> R.string.pairing_before_you_start_allow_location_title
                    }
                } else {
                    R.string.pairing_location_permission_title
                }
                resourceHelper.getString(titleTextId)
            }
    }

    fun locationDescriptionText(): Observable<Spanned> {
        return nextStepTrigger.filter { it == null }
            .map {
                // Follows the same branching as the title, but the case with no Bluetooth and no
                // Wi-Fi uses the location permission description.
                val textId: Int = if (!utilsWrapper.isBluetoothSupported(getApplication())) {
                    when {
                        utilsWrapper.hasWifiConnection(getApplication()) ->
                            R.string.pairing_before_you_start_allow_precise_location_description
                        else -> R.string.pairing_location_permission_description
                    }
                } else {
                    R.string.pairing_location_enabling_description
                }
                resourceHelper.getSpannedById(textId)
            }
    }

    fun locationButtonText(): Observable<String> {
        return nextStepTrigger.filter { it == null }
            .map {
                // Only Bluetooth support matters here; Wi-Fi does not change the button label.
                resourceHelper.getString(
                    if (!utilsWrapper.isBluetoothSupported(getApplication())) {
                        R.string.pairing_before_you_start_allow_location_button
                    } else {
                        R.string.pairing_location_enabling_title
                    }
                )
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeCurrentStep(): Observable<PairingSteps> {
        // distinctUntilChanged drops repeats, so two nulls in a row reach subscribers once. The
        // cast does not remove nulls, so a null emission still arrives as null.
        return nextStepTrigger
            .doOnUnsubscribe {
                // Start with a fresh subject for the next subscriber
                nextStepTrigger = BehaviorSubject.create()
            }
            .distinctUntilChanged() as Observable<PairingSteps>
    }

    @SuppressLint("NewApi")
    fun onAllowButtonClicked(fragment: Fragment, fragmentActivity: FragmentActivity) {
        // Tracked before the request, whatever the outcome.
        trackAnalyticsActionUC.execute("Tap.Button.AllowLocation", toParameters())

        utilsWrapper.requestBluetoothOrLocationPermission(
            permissionHandler,
            fragmentActivity,
            eventBus,
            false
        ) {
            when(it) {
                BtLocationPermissionResult.GRANTED -> {
                    // Permission alone is not enough: if location is switched off, the settings
                    // screen opens and null keeps this screen showing.
                    if (utilsWrapper.isLocationEnabled(getApplication())) {
                        //Location is on, Bluetooth may still need to be turned on
                        if (followBluetooth && utilsWrapper.isBluetoothEnabled() == false) {
                            nextStepTrigger.onNext(PairingSteps.BLUETOOTH_TURN_ON)
                        } else {
                            //Go to next step
                            nextStepTrigger.onNext(nextStepSuccess)
                        }
                    } else {
                        utilsWrapper.openSettings(fragmentActivity)
                        nextStepTrigger.onNext(null)
                    }
                }
                BtLocationPermissionResult.OPEN_SETTINGS -> {
                    // Opens Bluetooth settings, not location settings, and emits null so the
                    // screen stays.
                    utilsWrapper.navigateToBluetoothSettings(fragment)
                    nextStepTrigger.onNext(null)
                }
                BtLocationPermissionResult.NOT_GRANTED -> {
                    // With skip disabled, a refusal emits nothing and the user stays on this
                    // screen.
                    if (enableSkip) {
                        nextStepTrigger.onNext(nextStepFail)
                    }
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    @SuppressLint("NewApi")
    fun checkLocationState() {
        // Only devices with Bluetooth support can advance automatically here. Without it, progress
        // needs the button.
        if (utilsWrapper.isBluetoothSupported(getApplication())) {
            if (utilsWrapper.isLocationEnabled(getApplication())) {
                if (followBluetooth && utilsWrapper.isBluetoothEnabled() == false) {
                    //Location is on, Bluetooth may still need to be turned on
                    nextStepTrigger.onNext(PairingSteps.BLUETOOTH_TURN_ON)
                } else {
                    nextStepTrigger.onNext(nextStepSuccess)
                }
                // Returning here keeps the null below from following the step that was just
                // pushed.
                return //Do not start "onNext(null)"
            }
        }
        //If nothing has been emitted yet, do it
        if (!nextStepTrigger.hasValue()) {
            nextStepTrigger.onNext(null)
        }
    }

    fun onSkipButtonClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Skip", toParameters())

        // The tap is tracked even when skipping is disabled and nothing is emitted.
        if (enableSkip) {
            nextStepTrigger.onNext(nextStepFail)
        }
    }
}
