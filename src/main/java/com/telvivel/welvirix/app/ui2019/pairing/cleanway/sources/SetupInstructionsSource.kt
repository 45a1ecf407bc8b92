/*
 * Declares a suspending fetch of instruction categories for a guidanceVib, whose result may be
 * null.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory

public interface SetupInstructionsSource {
    suspend fun fetchInstructions(guidanceVib: String): List<SetupInstructionCategory>?
}
