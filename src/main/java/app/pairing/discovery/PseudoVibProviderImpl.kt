/*
 * Prefers the discovery result's vib and falls back to the stored vib, reading the cache once for
 * each.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCache

class PseudoVibProviderImpl(private val externalVibPseudoVibRepo: PairingDataCache): PseudoVibProvider {

    override fun invoke(): String? {
        return externalVibPseudoVibRepo.get()?.discoveryResult?.vib
            ?: externalVibPseudoVibRepo.get()?.vib
    }
}
