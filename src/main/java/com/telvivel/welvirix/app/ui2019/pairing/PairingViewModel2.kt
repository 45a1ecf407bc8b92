/*
 * Drives a pairing error screen built around one fixed Reason. Each tap handler first logs an
 * analytics action through trackAnalyticsActionUC, then posts an EventBus event, hands a Bluetooth
 * or settings request to utilsWrapper, or pushes a PairingSteps value. All step changes go into
 * one subject and reach the UI through observeCurrentStep, which skips consecutive repeats. The
 * flow moves on to BT_CONNECT_TO_APPLIANCE in three cases: checkReasonResolved finds its check for
 * the current reason passing, a permission result arrives with request code 420, or a successful
 * activity result arrives with code 420 or 421.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.modal_views.ActivityResultHandler
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.APPLIANCES_LIST
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps.BT_CONNECT_TO_APPLIANCE
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason.REASON_BT_NOT_GRANTED
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason.REASON_BT_OFF
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason.REASON_LOCATION_NOT_GRANTED
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason.REASON_LOCATION_OFF
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.utils.AppSettingsProvider
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class PairingViewModel2(
    application: Application,
    private val account: Account?,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val reason: Reason?,
    override val vib: String?,
    private val pseudoVib: String?,
    override val discoveryResult: HomeApplianceDiscoveryResult?,
    private val trackingUtils: TrackingCommandBuilder,
    private val utilsWrapper: PairingBluetoothHelper2
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps>, ActivityResultHandler {

    /**
     * Holds the latest step so that a subscriber arriving late still receives it; it starts with
     * no value, so nothing is emitted before the first onNext.
     */
    private val nextStepTrigger = rx.subjects.BehaviorSubject.create<PairingSteps>()
    /**
     * Consecutive equal steps are dropped. If onActivityResult and checkReasonResolved both push
     * BT_CONNECT_TO_APPLIANCE, a subscriber sees it once.
     */
    private val steps: Observable<PairingSteps> = nextStepTrigger.distinctUntilChanged()

    /**
     * Reports pseudoVib, not vib, as the serial number.
     */
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * Returns the value of the first account asset whose extra equals the email key. The result is
     * null when there is no account, no asset list or no matching asset.
     */
    fun getHotlineEmail(): String? =
            account?.otherAssets()
                ?.find { it.extra == "Service.WelviRix.Hotline.Email.Address" }?.value

    fun getHotlinePhone(): String? =
            account?.otherAssets()
                ?.find { it.extra == "Service.WelviRix.Hotline.Phone.Number" }?.value

    /**
     * The tap is logged before the lookup, so it is tracked even when no email exists and nothing
     * opens.
     */
    fun onEmailHotlineClick() {
        trackAnalyticsActionUC.execute("Tap.Service.Email", toParameters())
        val email = getHotlineEmail()
        if (email != null) {
            val intent = utilsWrapper.createIntent()
            // The helper's intent and the address go to AppSettingsProvider; launching the result
            // is left to whoever handles StartActivityEvent.
            eventBus.post(StartActivityEvent(AppSettingsProvider.buildEmailIntent(intent, email)))
        }
    }

    private fun goToBtConnectStep() = nextStepTrigger.onNext(BT_CONNECT_TO_APPLIANCE)

    fun onCancelClick() {
        trackAnalyticsActionUC.execute("Tap.Button.Cancel", toParameters())
        // Cancel always leads back to the appliance list, whatever the reason.
        nextStepTrigger.onNext(APPLIANCES_LIST)
    }

    // Moves on to the Bluetooth connection once the error reason no longer applies.
    fun checkReasonResolved() {
        // Only the current reason is tested, each against one helper query. A null or unlisted
        // reason, or a failing query, emits no step.
        if (reason == REASON_LOCATION_OFF && utilsWrapper.isBluetoothScanPermissionGranted(
                getApplication<Application>()
            )
        ) {
            goToBtConnectStep()
        } else if (reason == REASON_LOCATION_NOT_GRANTED && utilsWrapper.isBluetoothActive(getApplication<Application>())) {
            goToBtConnectStep()
        } else if (reason == REASON_BT_NOT_GRANTED && utilsWrapper.isBluetoothPermissionGranted(getApplication<Application>())
        ) {
            goToBtConnectStep()
        } else if (reason == REASON_BT_OFF && utilsWrapper.isBluetoothEnabled() == true) {
            goToBtConnectStep()
        }
    }

    /**
     * No dialer event is posted when the account has no hotline phone.
     */
    fun onPhoneClick() {
        trackAnalyticsActionUC.execute("Tap.Appliance.Phone", toParameters())
        val phone = getHotlinePhone()
        if (phone != null) {
            eventBus.post(OpenPhoneDialerEvent(phone))
        }
    }

    fun onRetryClick(fragment: Fragment, fragmentActivity: FragmentActivity) {
        trackAnalyticsActionUC.execute("Tap.Button.Retry", toParameters())
        // This method never emits a step itself; the flow advances later through
        // onRequestPermissionsResult, onActivityResult or checkReasonResolved. A null or unlisted
        // reason only records the tap.
        when (reason) {
            REASON_BT_OFF -> {
                if (utilsWrapper.isBluetoothPermissionGranted(fragmentActivity)) {
                    utilsWrapper.enableBluetooth(fragment)
                } else {
                    utilsWrapper.requestBluetoothPermissions(fragment)
                }
            }
            REASON_BT_NOT_GRANTED -> {
                // A true result here shows the pairing dialog; otherwise the permission request is
                // made through the fragment.
                if (utilsWrapper.requestBluetoothPermission(fragmentActivity)) {
                    utilsWrapper.showPairingDialog(fragment)
                } else {
                    utilsWrapper.requestBluetoothPermissions(fragment)
                }
            }
            REASON_LOCATION_OFF -> {
                utilsWrapper.openBluetoothSettings(fragmentActivity)

            }
            REASON_LOCATION_NOT_GRANTED -> {
                if (utilsWrapper.requestBluetoothEnable(fragmentActivity)) {
                    utilsWrapper.showPairingDialog(fragment)
                } else {
                    utilsWrapper.startBluetoothScan(fragment)
                }
            }
            else -> {}
        }
    }

    override val appInfo: TrackingCommandBuilder
        get() {
        return trackingUtils
    }

    override fun observeCurrentStep(): Observable<PairingSteps> = steps

    /**
     * The permissions array is not read; only grantResults decides the outcome.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 420 is handled here. A single denied entry blocks the step, and an
        // empty grantResults does not advance.
        if (requestCode == 420) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults.all { result ->
                result == PackageManager.PERMISSION_GRANTED
            }
            if (permissionsGranted) {
                goToBtConnectStep()
            }
        }
    }

    /**
     * Cancelled results and other request codes are ignored, and data is never read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 420 || requestCode == 421) {
                goToBtConnectStep()
            }
        }
    }
}
