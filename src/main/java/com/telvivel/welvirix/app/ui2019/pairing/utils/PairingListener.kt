/*
 * Gives every HomeAppliancePairingListener callback an empty default body, so an implementer
 * overrides only the pairing events it needs. Any callback it leaves alone is silently ignored.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.hcpservice.BTSecurityCompletedResult
import com.telvivel.welvirix.hcpservice.HCAHubConnectionResult
import com.telvivel.welvirix.hcpservice.HomeAppliancePairingListener
import com.telvivel.welvirix.hcpservice.PairingCompletedResult

interface PairingListener : HomeAppliancePairingListener {

    override fun btSecuritySetupCompleted(bTSecurityCompletedResult: BTSecurityCompletedResult?) {
    }

    override fun hubCycleCompleted(hcaHubConnectionResult: HCAHubConnectionResult?) {
    }

    override fun pairedHomeAppliance(aesKey: String?, aesIv: String?) {
    }

    override fun pairingCompleted(pairingCompletedResult: PairingCompletedResult?) {
    }

    /**
     * The default answers the token request with nothing, so an implementer that must supply a
     * token has to override this.
     */
    override fun requestOneTimeToken() {
    }
}
