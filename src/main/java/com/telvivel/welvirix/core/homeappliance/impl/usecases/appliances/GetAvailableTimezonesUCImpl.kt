/*
 * Exposes the time zone ids an appliance offers, once from the registry and continuously as a flow
 * that follows the appliance's description. An unknown appliance, or a description reporting null,
 * yields an empty list in both paths.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetAvailableTimezonesUCImpl(repo: HomeApplianceRegistry) : FenteVelUC {

    private val repository: HomeApplianceRegistry = repo

    override fun getRelatedIds(haId: String): List<String> {
        val homeAppliance = repository[haId]?.description
        return homeAppliance?.availableTimeZones ?: emptyList()
    }

    /**
     * flatMapLatest drops the previous description's time zone flow whenever the registry emits a
     * new appliance object, so only the latest description drives the output.
     */
    override fun observeRelatedIds(haId: String): Flow<List<String>> = repository.observeHomeAppliance(haId).flatMapLatest {
            if (it == null) {
                flowOf(emptyList())
            } else {
                it.description.observeTimeZones().map { ids -> ids ?: emptyList() }
            }
    }
}
