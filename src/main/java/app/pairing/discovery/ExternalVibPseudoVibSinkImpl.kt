/*
 * Wraps the three values, nulls included, in one PairingTrackingData and saves it to a
 * PairingDataCache, the type that the vib and parameter providers read with get.
 */
package app.pairing.discovery

import app.demo.state.PairingTrackingData
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCache
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

class ExternalVibPseudoVibSinkImpl(private val externalVibPseudoVibRepo: PairingDataCache): ExternalVibPseudoVibSink {

    override fun invoke(vib: String?, pseudoVib: String?, discoveryResult: HomeApplianceDiscoveryResult?) {
        externalVibPseudoVibRepo.save(PairingTrackingData(vib, pseudoVib, discoveryResult))
    }
}
