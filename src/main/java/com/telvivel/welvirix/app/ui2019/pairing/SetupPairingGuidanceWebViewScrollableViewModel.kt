/*
 * Fetches the appliance's pairing setup instructions and publishes their URL through titleStream,
 * while turning pairing handler callbacks into step events. The request runs once in init. If it
 * fails before any discovery result has arrived, a no-guidance fallback step is emitted.
 * setupPairingHandler records results and sets resultReceived. Steps flow through a
 * BehaviorSubject that is swapped for a fresh one whenever a subscriber unsubscribes.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.properties.ValueProperty
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * View Model for setup pairing guidance. Listens for device discovery updates, and completed
 * pairing steps to navigate to the next step. It provides the following callbacks:
 *
 * - [discoveryResult] The result of the discovery process, which is forwarded by the [pairingHandler]
 *
 * Additionally the view model handles the loading of additional params required by the view.
 */

class SetupPairingGuidanceWebViewScrollableViewModel(
    application: Application,
    restClient: RestClient,
    private val pairingHandler: PairingHandler,
    override var discoveryResult: HomeApplianceDiscoveryResult?,
    override val vib: String?,
    private val pseudoVib: String?,
    private val trackingUtils: TrackingCommandBuilder,
) :
    BaseViewModel(application), PairingDiscoveryInfo<PairingSteps>, PairingTitled {

    /**
     * Becomes true once the pairing handler reports a discovery result; after that a failed
     * instructions request no longer triggers the fallback.
     */
    private var resultReceived: Boolean = false

    /**
     * A BehaviorSubject replays the latest step to a new subscriber; it is a var so it can be
     * replaced.
     */
    private var nextStepTrigger = BehaviorSubject.create<PairingSteps>()

    override val serialNumber
        get() = pseudoVib

    override fun toParameters() = super.toParameters()

    override val appInfo: TrackingCommandBuilder
        get() {
        return trackingUtils
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        // On unsubscribe the field gets a new subject, so a later subscriber does not receive a
        // step that was already handled.
        return nextStepTrigger.doOnUnsubscribe {
            nextStepTrigger = BehaviorSubject.create()
        }
    }

    private val urlState = ValueProperty.create<String>()

    override val titleStream: ValueProperty<String>
        get() = urlState

    init {
        // Picks an identifier in this order: discoveryResult's vib, then the vib argument, then
        // pseudoVib, else an empty string. For example, with both vib values null and pseudoVib
        // "A1", "A1" is used.
        val vib = discoveryResult?.vib ?: vib ?: serialNumber ?: ""
        restClient.getSetupInstructions(vib, ContentTypes.SetupInstructionCategory.PAIRING)
            .then {
                this.titleStream.set(it.url)
            }
            .fail {
                // A failure only leads to the fallback while no discovery result has come in.
                if (!resultReceived) {
                    nextStepTrigger.onNext(PairingSteps.PAIRING_NO_GUIDANCE_FALLBACK)
                }
            }
    }

    fun setupPairingHandler() {
        // Passes the subject through a lambda, so the handler always gets the current subject even
        // after it has been replaced; the current discoveryResult is passed too.
        pairingHandler.setup(createPairingHandler(
                nextStepTrigger = { nextStepTrigger },
                registerFlagSet = {
                    resultReceived = true
                    discoveryResult = it
                }), discoveryResult)
    }

}
