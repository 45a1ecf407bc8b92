/*
 * Branches the setup flow on a QR code. Tapping scan registers this view model on the event bus
 * and emits the scanner step, while tapping no guide emits the manual input guide step instead. A
 * scan result read from the bus supplies vib and pseudoVib, and the chosen value is passed to
 * requestSetupInstructionCategories. A BT category leads to Bluetooth setup, and any other result
 * or a failed request leads to the SAP connection method step. The parsed values live in fields
 * shared through PairingDeviceInfo and are wiped when the step stream loses its subscriber; every
 * exit step unregisters from the bus, so later scan results are ignored.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.net.Uri
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.QrScannerResultEvent
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.notifications.WelviRixUris
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.parseSetupInstructionCategories
import com.telvivel.welvirix.app.ui2019.pairing.utils.proceedWithBluetoothSetup
import com.telvivel.welvirix.app.ui2019.pairing.utils.requestSetupInstructionCategories
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.subjects.BehaviorSubject

class SetupQrScannerBranchingViewModel(
    application: Application,
    private val eventBus: EventBus,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val uriUtilsProvider: UriProvider,
    private val utilsWrapper: SetupQrScannerBranchingViewModelUtilsWrapper
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    override var vib: String? = null

    override var serialNumber: String? = null

    var setupInstructionCategories: Array<String>? = null
    /**
     * Starts false and turns true when a categories request begins; it is reset to false only when
     * the step stream is unsubscribed.
     */
    val loadingSubject = BehaviorSubject.create<Boolean>(false)

    // The scan's result arrives while the screen comes back from the scanner: a step emitted
    // before the screen observes again is kept for it, as the other pairing steps keep theirs.
    private var nextStepTrigger = BehaviorSubject.create<PairingSteps>()

    // Resets the scanned state once the step stream is no longer observed
    private val nextStep: Observable<PairingSteps>
        get() = nextStepTrigger.doOnUnsubscribe {
            vib = null
            serialNumber = null
            setupInstructionCategories = null
            loadingSubject.onNext(false)
            // A fresh subject keeps the next observer from being replayed the stale last step.
            nextStepTrigger = BehaviorSubject.create()
        }

    val qrScannerValidator
        get() = object : QrScannerValidator {
            override fun isValidQRLink(uri: Uri?): Boolean {
                // Accepts only WelviRix URIs whose host is openPairing; a WelviRix URI with any
                // other host is rejected.
                return WelviRixUris.isWelviRixUri(uri) &&
                    uri?.host == "openPairing"
            }

            override fun getInvalidMessageId(uri: Uri?): Int {
                return R.string.qrscanner_content_not_related_to_setup_and_pairing_welvirix
            }

            override fun getErrorTrackingAction(uri: Uri?): String {
                // A WelviRix URI with another host is tracked as unrelated to setup, while null or
                // foreign URIs count as not valid.
                return if (WelviRixUris.isWelviRixUri(uri) && uri?.host != "openPairing")
                    "QRScanner.Result.QRCodeNotRelatedToSetup"
                else
                    "QRScanner.Result.QRCodeNotValid"
            }

            override fun getErrorTrackingContextData(uri: Uri?): Map<String, Any> {
                return mapOf("VIB" to "N/A", "PSEUDO_VIB" to "N/A")
            }
        }

    fun onNoInstallationGuideTapped() {
        trackAnalyticsActionUC.execute("Tap.NoInstallationGuide")
        // Unregistering first means a scan result arriving after leaving for manual input changes
        // nothing.
        eventBus.unregister(this)
        nextStepTrigger.onNext(PairingSteps.BEFORE_E_NUMBER_INPUT_GUIDE)
    }

    fun onQrScanTapped() {
        // EventBus throws when a subscriber registers twice, and a second scan tap would do so.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        trackAnalyticsActionUC.execute("Tap.Button.QRScan")
        nextStepTrigger.onNext(PairingSteps.QR_SCANNER)
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        return nextStep
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleQrScannerResultEvent(event: QrScannerResultEvent) {
        val queryParameters = uriUtilsProvider.getQueryParameters(event.uri)

        // Both fields are overwritten on every result; with neither key present the handler
        // returns below without loading and stays registered for another scan.
        vib = utilsWrapper.getMapValue(queryParameters, "vib")
        serialNumber = utilsWrapper.getMapValue(queryParameters, "pseudoVib")
        loggerOf(this).debug("VIB parsed from QR is $vib, pseudoVib is $serialNumber")
        // Falls back to the pseudo VIB when the QR code carries no VIB
        val resolvedVib = vib ?: serialNumber ?: return
        loadingSubject.onNext(true)
        requestSetupInstructionCategories(restClient, resolvedVib).then { result ->
            setupInstructionCategories = result.toTypedArray()

            val contentTypes = parseSetupInstructionCategories(result)

            // Only the BT category leads to Bluetooth pairing; categories without BT, or a failed
            // request, both go to the SAP step.
            if (contentTypes.contains(ContentTypes.SetupInstructionCategory.BT)) {
                navigateToBluetoothPairing()
            } else {
                navigateToSapConnectionMethod()
            }
        }.fail {
            navigateToSapConnectionMethod()
        }
    }

    private fun navigateToBluetoothPairing() {
        eventBus.unregister(this)
        // Scanning is stopped before Bluetooth setup takes over through the wrapper.
        utilsWrapper.stopScanning()
        nextStepTrigger.proceedWithBluetoothSetup(utilsWrapper, getApplication())
    }

    private fun navigateToSapConnectionMethod() {
        eventBus.unregister(this)
        // The SAP path tears down the Bluetooth client through the wrapper instead.
        utilsWrapper.destroyBTClient()
        nextStepTrigger.onNext(PairingSteps.SAP_CONNECTION_METHOD)
    }

    override fun onCleared() {
        super.onCleared()
        eventBus.unregister(this)
    }
}
