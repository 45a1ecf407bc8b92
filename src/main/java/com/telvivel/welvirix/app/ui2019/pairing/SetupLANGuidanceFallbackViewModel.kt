/*
 * Holds the state of the LAN fallback pairing step: the latest discovery result and a subject that
 * replays the most recent next step to a new subscriber. startPairing hands the pairing handler a
 * supplier of the current subject and a callback that stores the discovery result.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable
import rx.subjects.BehaviorSubject

class SetupLANGuidanceFallbackViewModel(
    application: Application,
    private val pairingHandler: PairingHandler
) : BaseViewModel(application),
    StepState<PairingSteps> {

    var discoveryResult: HomeApplianceDiscoveryResult? = null
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    // A fresh trigger is created once the current observer unsubscribes
    override fun observeCurrentStep(): Observable<PairingSteps> = nextStepTrigger
        .doOnUnsubscribe { resetNextStepTrigger() }

    fun getTrackingData(): Map<String, Any> = mapOf(
        "PAIRING_TYPE" to "LAN"
    )

    fun startPairing() {
        pairingHandler.setup(
            createPairingHandler(
                { nextStepTrigger },
                {
                    discoveryResult = it
                }
            )
        )
    }

    private fun resetNextStepTrigger() {
        nextStepTrigger = BehaviorSubject.create()
    }
}
