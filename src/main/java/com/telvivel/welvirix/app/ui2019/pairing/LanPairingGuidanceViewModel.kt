/*
 * Loads the LAN setup instructions for one appliance as soon as the view model is built and
 * exposes the returned instructions URL as the screen title stream. If the request fails, it
 * pushes NO_INSTALLATION_MANUAL into the step subject. The forward step is fixed to
 * PAIRING_GUIDANCE_WEB.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.properties.ValueProperty
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.SetupInstructionsData
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.subjects.BehaviorSubject

/**
 * View model for LAN guidance screen displaying setup instructions.
 */
class LanPairingGuidanceViewModel(application: Application, restClient: RestClient,
                                  override val pairingHandler: PairingHandler, override val vib: String?, private val pseudoVib: String?) :
    BaseViewModel(application), SetupLanWpsGuidanceViewModelBase, PairingTitled {
    
    override val connectionType = "LAN"
    /**
     * Constant target step, returned unchanged by nextStep.
     */
    private val startStep = PairingSteps.PAIRING_GUIDANCE_WEB
    override val nextStep
        get() = startStep
    override var nextStepSubject: BehaviorSubject<PairingSteps> = BehaviorSubject.create()
    override var discoveryResult: HomeApplianceDiscoveryResult? = null
    /**
     * Returns pseudoVib, so the init request falls back to it when vib is null.
     */
    override val serialNumber: String?
        get() = pseudoVib
    /** URL of the setup instructions for the appliance */
    private val instructionsUrl: ValueProperty<String> = ValueProperty.create()
    /**
     * The title stream is the same property object as instructionsUrl, so the title holds the URL
     * string and stays empty until loading succeeds.
     */
    override val titleStream: ValueProperty<String>
        get() = instructionsUrl
    
    /**
     * This block runs after the properties declared above it are set, so instructionsUrl and
     * nextStepSubject exist before the callbacks can use them.
     */
    init {
        restClient.getSetupInstructions(vib ?: this.serialNumber, ContentTypes.SetupInstructionCategory.LAN)
                .then(::onInstructionsLoaded)
                .fail(::onInstructionsFailed)
    }
    
    private fun onInstructionsLoaded(setupInstructionsData: SetupInstructionsData){
        instructionsUrl.set(setupInstructionsData.url)
    }
    
    private fun onInstructionsFailed(exc: Error){
        // The error itself is not used. A failure only turns into this step signal for observers.
        nextStepSubject.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }
}
