/*
 * Loads setup instruction categories for the vib from the provider, reading the local store first
 * and going to the remote source only on a miss. The result is never null: a missing vib or a
 * failed fetch yields an empty list.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.SetupInstructionsSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.SetupInstructionsStore
import app.pairing.discovery.VibProvider

class PairingInstructionDataRepoImpl(
    private val localSource: SetupInstructionsStore,
    private val remoteSource: SetupInstructionsSource,
    private val getExternalGuidanceVibUC: VibProvider
) : PairingInstructionDataRepo {

    override suspend fun get(): List<SetupInstructionCategory>? {
        val externalGuidanceVib = getExternalGuidanceVibUC() ?: return emptyList()
        val cacheData = localSource.get(externalGuidanceVib)
        if (cacheData != null) {
            return cacheData
        } else {
            val result = remoteSource.fetchInstructions(externalGuidanceVib)
            // Only a non-null fetch is stored, so a failure is not cached and the next call
            // fetches again.
            return if (result != null) {
                localSource.saveInstructions(externalGuidanceVib, result)
                result
            } else {
                emptyList()
            }
        }
    }
}
