/*
 * Reports whether an appliance is connected. A one-off read uses isActive, while the live value
 * follows observeConnected. A missing appliance counts as false in both.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import app.homeappliance.HaBooleanSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class  IsApplianceConnectedUCImpl(repo: HomeApplianceRegistry) : HaBooleanSource {

    private val repository: HomeApplianceRegistry = repo

    override fun getFlag(haIdentifier: String): Boolean {
        val ha = repository[haIdentifier]
        return ha?.isActive ?: false
    }

    /**
     * Because the flow switches to the latest appliance and then applies distinctUntilChanged,
     * re-emitting an appliance with an unchanged state produces no duplicate value.
     */
    override fun observeFlag(haIdentifier: String): Flow<Boolean> = repository.observeHomeAppliance(haIdentifier)
        .flatMapLatest { applianceFetched ->
            applianceFetched?.observeConnected() ?: flowOf(false)
        }.distinctUntilChanged()
}
