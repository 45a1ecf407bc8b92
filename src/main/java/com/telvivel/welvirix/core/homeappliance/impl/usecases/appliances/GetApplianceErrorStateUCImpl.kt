/*
 * Reads an appliance's error state from the registry, either as a one-time read or as a stream.
 * The stream switches to the latest appliance instance each time observeHomeAppliance emits.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.emptyFlow
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.ErrorStateSource

class GetApplianceErrorStateUCImpl(
    private val repository: HomeApplianceRegistry,
) : ErrorStateSource {

    /**
     * Returns null when no appliance is registered under haId.
     */
    override fun getErrorState(haId: String): ErrorState? =
        repository[haId]?.getErrorState()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeErrorState(haId: String): Flow<ErrorState> =
        repository
            .observeHomeAppliance(haId)
            .flatMapLatest { it?.observeErrorState() ?: emptyFlow() }
            .distinctUntilChanged()
}
