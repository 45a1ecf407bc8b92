/*
 * Builds vib parameters from the cached vib and pseudo vib, passing nulls when nothing is cached.
 * When a discovery result is stored, it then adds discovery tracking data, which overwrites any
 * matching keys.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCache
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildVibParams
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl

class PairingParametersProviderImpl(private val externalVibPseudoVibRepo: PairingDataCache) : PairingParametersProvider {
    override fun invoke(): MutableMap<String, Any?> {
        val data = externalVibPseudoVibRepo.get()
        val retVal = buildVibParams(data?.vib, data?.pseudoVib)
        data?.discoveryResult?.let { discoveryResult ->
            retVal.putAll(AnalyticsTrackingImpl.createDiscoveryTrackingData(discoveryResult))
        }
        return retVal
    }

}
