/*
 * Holds the discovery result and a replayable step stream for the fallback pairing screen, and
 * passes both to the pairing handler.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable
import rx.subjects.BehaviorSubject

class SetupPairingGuidanceFallbackViewModel(
    application: Application,
    private val pairingHandler: PairingHandler,
    discoveryResult: HomeApplianceDiscoveryResult?,
    private val trackingUtils: TrackingCommandBuilder
) : BaseViewModel(application),
    StepState<PairingSteps> {

    /**
     * A BehaviorSubject replays its latest step to a new subscriber; being a var lets it be
     * swapped out.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    var discoveryResult: HomeApplianceDiscoveryResult? = discoveryResult

    fun toAnalyticsMap(): Map<String, Any> {
        // With no discovery result, an empty map is returned.
        return discoveryResult?.let {
            trackingUtils.createDiscoveryTrackingData(it) as Map<String, Any>
        } ?: LinkedHashMap()
    }

    // A fresh subject is created once the current subscriber leaves.
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger.doOnUnsubscribe {
            // This keeps a later subscriber from receiving the step already delivered.
            nextStepTrigger = BehaviorSubject.create()
        }

    fun setupPairingHandler() {
        // The subject is passed through a lambda, so the handler reaches whichever subject is
        // current after a swap.
        pairingHandler.setup(createPairingHandler(
            { nextStepTrigger },
            { discoveryResult = it }
        ), discoveryResult)
    }
}
