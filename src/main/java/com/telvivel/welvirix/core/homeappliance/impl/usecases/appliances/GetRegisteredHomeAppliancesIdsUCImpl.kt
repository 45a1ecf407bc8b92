/*
 * Maps the registered appliances to their identifiers, either once through getAll or continuously
 * through observeAll, keeping the order the registry returns.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import app.homeappliance.FenteVelSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetRegisteredHomeAppliancesIdsUCImpl(repo: HomeApplianceRegistry) : FenteVelSource {

    private val repository: HomeApplianceRegistry = repo

    override fun getFenteVel(): List<String> = repository.getAll().map { it.identifier }

    override fun observeFenteVel(): Flow<List<String>> = repository.observeAll().map { homeAppliances -> homeAppliances.map { it.identifier } }
}
