/*
 * Keeps a single guidanceVib-keyed list of instruction categories in memory. Each save replaces
 * the previous entry, so get returns a list only for the key saved last.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory

class InMemorySetupInstructionsStore : SetupInstructionsStore {

    /**
     * One slot, not a map: saving under key B after key A makes get(A) return null.
     */
    private var cachedInstructions: Pair<String, List<SetupInstructionCategory>>? = null

    override fun saveInstructions(guidanceVib: String, data: List<SetupInstructionCategory>) {
        cachedInstructions = guidanceVib to data
    }

    override fun get(guidanceVib: String): List<SetupInstructionCategory>? {
        val cachedInstructions = this.cachedInstructions ?: return null
        return if (cachedInstructions.first == guidanceVib) {
            cachedInstructions.second
        } else {
            null
        }
    }
}
