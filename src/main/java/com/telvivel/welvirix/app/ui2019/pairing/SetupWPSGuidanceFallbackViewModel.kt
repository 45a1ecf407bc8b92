/*
 * Holds the state behind the WPS fallback screen: a timeout flag set by a delayed main-looper
 * runnable, the discovery result reported by the pairing handler, and a subject that carries the
 * next step.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable
import rx.subjects.BehaviorSubject

class SetupWPSGuidanceFallbackViewModel(
    application: Application,
    private val pairingHandler: PairingHandler,
    private val mainLooperHandler: Handler,
) : BaseViewModel(application), StepState<PairingSteps> {
    var discoveryResult: HomeApplianceDiscoveryResult? = null

    /**
     * When an observer of observeCurrentStep unsubscribes, this is replaced by a fresh subject, so
     * a later subscriber does not get the step replayed by the old one.
     */
    private var nextStepTrigger = BehaviorSubject.create<PairingSteps>()

    private val isWPSTimedOut: BaseProperty<Boolean> = ValueProperty.create(false)

    private val timeoutRunnable = Runnable { isWPSTimedOut.set(true) }

    private val wpsTimedOut: Observable<Boolean> =
        isWPSTimedOut.observe().distinctUntilChanged()
    fun observeWpsTimedOut() = wpsTimedOut

    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepTrigger.doOnUnsubscribe {
            nextStepTrigger = BehaviorSubject.create()
        }

    fun setupPairingHandler() {
        // The first lambda reads the field each time it runs, so it yields whichever subject is
        // current.
        pairingHandler.setup(createPairingHandler({ nextStepTrigger }, { discoveryResult = it }))
    }

    fun cancelTimeout() {
        // Removal needs the same Runnable instance that was posted, which is why that instance is
        // kept in a field.
        mainLooperHandler.removeCallbacks(timeoutRunnable)
        isWPSTimedOut.set(false)
    }

    fun scheduleTimeout() {
        // 3 minutes
        mainLooperHandler.postDelayed(timeoutRunnable, 180000L)
    }

    fun toAnalyticsMap(): Map<String?, Any?> {
        return mapOf("PAIRING_TYPE" to "WPS")
    }
}
