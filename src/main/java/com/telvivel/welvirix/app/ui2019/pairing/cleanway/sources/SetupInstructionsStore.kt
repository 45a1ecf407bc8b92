/*
 * Declares saving and looking up instruction categories by guidanceVib; get is an operator, so
 * callers can write store[key].
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory

public interface SetupInstructionsStore {

    fun saveInstructions(guidanceVib: String, data: List<SetupInstructionCategory>)

    /**
     * @return null if key was not found
     */
    operator fun get(guidanceVib: String): List<SetupInstructionCategory>?
}
