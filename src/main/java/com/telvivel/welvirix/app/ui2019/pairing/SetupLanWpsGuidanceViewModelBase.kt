/*
 * Supplies default behaviour shared by LAN/WPS guidance view models. It chooses which step to
 * publish when the user continues, and it wires the pairing handler so that the discovery result
 * it reports is stored.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

/**
 * Connect Appliance by Ethernet /WPS
 *
 */

interface SetupLanWpsGuidanceViewModelBase : SetupLanWpsGuidanceViewModelBase2 {
    var discoveryResult: HomeApplianceDiscoveryResult?
    val nextStep: PairingSteps
    val pairingHandler: PairingHandler

    /**
     * Falls back only when both values are null or empty: vib "" with serial null falls back,
     * while vib "" with serial "123" publishes nextStep.
     */
    fun resetNextStepSubject() {
        when {
            // Missing VIB and serial → no-guidance fallback
            vib.isNullOrEmpty() && serialNumber.isNullOrEmpty() ->
                nextStepSubject.onNext(PairingSteps.PAIRING_NO_GUIDANCE_FALLBACK)
            // Otherwise continue with the regular next step
            else -> nextStepSubject.onNext(nextStep)
        }
    }

    /**
     * Passes in the stored result, and the callback overwrites discoveryResult with any result the
     * handler reports.
     */
    fun onScreenResumed() {
        pairingHandler.setup(
            callback = createPairingHandler(
                nextStepTrigger = { nextStepSubject },
                registerFlagSet = { result -> discoveryResult = result }
            ),
            result = discoveryResult
        )
    }
}
