/*
 * Loads SAP setup instructions for one appliance as soon as the view model is built: the REST
 * call's URL is published through titleStream, and a failed call emits NO_INSTALLATION_MANUAL on
 * the step subject instead. The interface properties read private fields declared above the init
 * block, because Kotlin runs initializers in text order and callbacks firing during construction
 * would otherwise find those fields null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.properties.ValueProperty
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import rx.Observable
import rx.subjects.BehaviorSubject

class PairingInstructionsViewModel(
    application: Application,
    restClient: RestClient,
    override val vib: String?,
    private val pseudoVib: String?,
) :
    BaseViewModel(application),
    SetupLanWpsGuidanceViewModelBase2,
    PairingTitled{

    private val instructionsUrlSubject = ValueProperty.create<String>()
    private val contentCategory = "SAP"
    private var pairingStepsSubject = BehaviorSubject.create<PairingSteps>()

    init {
        // Falls back to the pseudo VIB when no VIB is known
        restClient.getSetupInstructions(vib ?: serialNumber, ContentTypes.SetupInstructionCategory.SAP)
            .then {
                titleStream.set(it.url)
            }.fail {
                nextStepSubject.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
            }
    }

    override val titleStream: ValueProperty<String>
        get() = instructionsUrlSubject
    override val connectionType: String
        get() = contentCategory
    override val serialNumber: String?
        get() = pseudoVib
    /**
     * Replacing the subject swaps the backing field, so observers subscribed to the old subject
     * receive no later steps.
     */
    override var nextStepSubject: BehaviorSubject<PairingSteps>
        get() = pairingStepsSubject
        set(value) {
            pairingStepsSubject = value
        }

    /**
     * These overrides only forward to the inherited implementations.
     */
    override fun getHotlineContactData(): HotlineContactData =
        super.getHotlineContactData()

    override fun toParameters(): Map<String, Any> = super.toParameters()
    override fun observeCurrentStep(): Observable<PairingSteps> {
        return super.observeCurrentStep()
    }

    fun resetNextStepSubject() {
       skipToSapChange()
    }

}
