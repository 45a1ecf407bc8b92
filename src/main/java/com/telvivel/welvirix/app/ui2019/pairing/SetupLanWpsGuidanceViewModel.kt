/*
 * Runs the WPS connection guidance step of pairing. The constructor requests WPS setup
 * instructions once from the REST client, using vib when it is present and pseudoVib otherwise. On
 * success the returned URL goes into titleStream, and on failure NO_INSTALLATION_MANUAL is pushed
 * into nextStepSubject so observers can route away. serialNumber reports pseudoVib, and nextStep
 * is fixed to PAIRING_GUIDANCE_WEB.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.properties.ValueProperty
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import rx.subjects.BehaviorSubject

class SetupLanWpsGuidanceViewModel(
  application: Application,
  restClient: RestClient,
  override val pairingHandler: PairingHandler,
  override val vib: String?,
  private val pseudoVib: String?,
) : BaseViewModel(application), SetupLanWpsGuidanceViewModelBase, PairingTitled {
  /**
   * Reports pseudoVib, not vib, even when vib is set.
   */
  override val serialNumber: String?
    get() = pseudoVib
  override var discoveryResult: HomeApplianceDiscoveryResult? = null

  override val connectionType = "WPS"
  override val nextStep = PairingSteps.PAIRING_GUIDANCE_WEB
  /**
   * A BehaviorSubject replays its latest value to new subscribers, so a failure emitted during
   * init, before any view subscribes, is still delivered.
   */
  override var nextStepSubject = BehaviorSubject.create<PairingSteps>()
  override val titleStream = ValueProperty.create<String>()

  init {
    // The request is made from the constructor, so it fires exactly once for each view model
    // instance.
    restClient.getSetupInstructions(
        vib ?: pseudoVib,
        ContentTypes.SetupInstructionCategory.WPS
    ).then {
        // The title stream receives the instructions URL, not a title text.
        titleStream.set(it.url)
    }.fail {
        nextStepSubject.onNext(
            PairingSteps.NO_INSTALLATION_MANUAL
        )
    }
  }
}
