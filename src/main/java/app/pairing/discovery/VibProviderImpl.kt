package app.pairing.discovery

import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCache

/**
 * provides VIB from the discovery result, else from the pseudo vib, else from the stored vib
 */
class VibProviderImpl(private val externalVibPseudoVibRepo: PairingDataCache): VibProvider {

    override fun invoke(): String? {
        val data = externalVibPseudoVibRepo.get()
        val vibAfterExtraction = externalVibPseudoVibRepo.get()?.discoveryResult?.vib
        // The order is discovery result VIB, then pseudo VIB, then stored VIB. The result is null
        // only when all three are missing.
        return vibAfterExtraction ?: data?.pseudoVib ?: data?.vib
    }

}
