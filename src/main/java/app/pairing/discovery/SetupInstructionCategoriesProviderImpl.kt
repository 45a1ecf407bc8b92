/*
 * Returns whatever the pairing instruction data repository's get yields, null included, without
 * filtering or sorting, and suspends while it runs.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingInstructionDataRepo

class SetupInstructionCategoriesProviderImpl(
    private val pairingInstructionDataRepo: PairingInstructionDataRepo
): SetupInstructionCategoriesProvider {

    override suspend fun invoke(): List<ContentTypes.SetupInstructionCategory>? {
        return pairingInstructionDataRepo.get()
    }
}
