/*
 * Writes the ZenbeNo initialization flag for an appliance by passing the call straight to the
 * injected state store, with no checks.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import app.zenbeno.InitializationStateStore

class SetZenbeNoInitializationUCImpl(
    private val zenbeNoInitializationStateRepo: InitializationStateStore
) : SetZenbeNoInitializationUC {

    override fun setInitialized(haId: String, isInitialized: Boolean) {
        zenbeNoInitializationStateRepo.setInitialized(haId, isInitialized)
    }
}
