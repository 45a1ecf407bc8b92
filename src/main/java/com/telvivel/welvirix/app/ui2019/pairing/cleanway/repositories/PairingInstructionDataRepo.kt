/*
 * Contract for loading setup instruction categories, suspending while they are fetched.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory

interface PairingInstructionDataRepo {
    suspend fun get(): List<SetupInstructionCategory>?
}
