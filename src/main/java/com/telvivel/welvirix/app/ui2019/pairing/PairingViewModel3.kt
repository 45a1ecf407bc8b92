/*
 * Decides which pairing screen comes next and publishes that choice on an Rx stream for the UI to
 * observe. Callers invoke onContinueTapped or onPairingStartRequested, and each one pushes a
 * PairingSteps value into the single PublishSubject that nextStep and observeCurrentStep expose.
 * onContinueTapped always emits the branching step after logging an analytics tap.
 * onPairingStartRequested branches on the discovery results and on the wrapper's readiness and
 * permission checks.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable
import rx.subjects.PublishSubject

class PairingViewModel3(
    application: Application,
    private val getUnpairedHADiscoveryResults: DiscoveryResultsProvider,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val utilsWrapper: SetupQrScannerBranchingViewModelUtilsWrapper,
    override val vib: String?,
    private val pseudoVib: String?
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * A PublishSubject replays nothing, so any step emitted before a subscriber attaches is lost
     * to that subscriber.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()
    val nextStep: Observable<PairingSteps> = nextStepTrigger
    override fun observeCurrentStep(): Observable<PairingSteps> = nextStep

    private fun isQrScannerBranchingNeeded(): Boolean {

        // This is true if any unpaired discovery result exists, or if pairing is neither ready nor
        // permitted. For example, pairing that is not ready but is permitted, with no results,
        // gives false.
        if (getUnpairedHADiscoveryResults.getDiscoveryResults().isNotEmpty()
            || (!utilsWrapper.isPairingReady(getApplication()) && !utilsWrapper.hasPairingPermissions(
                getApplication()
            ))
        ) {
            return true
        }
        return false
    }

    fun onContinueTapped() {
        trackAnalyticsActionUC.execute(
            "Tap.Button.Continue",
            toParameters()
        )
        nextStepTrigger.onNext(PairingSteps.QR_SCANNER_BRANCHING)
    }

    fun onPairingStartRequested() {
        if (isQrScannerBranchingNeeded()) {
            nextStepTrigger.onNext(PairingSteps.BEFORE_QR_SCANNER_BRANCHING)
        } else {
            nextStepTrigger.onNext(PairingSteps.BEFORE_YOU_START_PROXIMITY)
            // The Bluetooth client is destroyed only on this proximity branch, and only after the
            // step has been emitted to subscribers.
            utilsWrapper.destroyBTClient()
        }
    }
}
