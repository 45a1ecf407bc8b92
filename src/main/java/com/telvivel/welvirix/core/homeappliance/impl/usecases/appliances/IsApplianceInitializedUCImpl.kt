/*
 * Reports whether an appliance is initialized. It reads isInitialized once, or follows
 * observeInitialized for the current appliance. A missing appliance counts as false.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import app.homeappliance.HaFlagSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class IsApplianceInitializedUCImpl(homeApplianceRepo: HomeApplianceRegistry) : HaFlagSource {

    private val repository: HomeApplianceRegistry = homeApplianceRepo

    override fun getFlag(haId: String): Boolean {
        val ha = repository[haId]
        return ha?.isInitialized ?: false
    }

    /**
     * A null appliance maps to flowOf(false), and distinctUntilChanged suppresses a repeated false
     * when that follows an uninitialized appliance.
     */
    override fun observeFlag(haId: String): Flow<Boolean> = repository.observeHomeAppliance(haId)
        .flatMapLatest { applianceFetched ->
            applianceFetched?.observeInitialized() ?: flowOf(false)
        }.distinctUntilChanged()
}
