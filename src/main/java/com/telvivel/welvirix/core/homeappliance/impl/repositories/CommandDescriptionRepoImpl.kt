/*
 * Looks up a command by key in an appliance's description, both as a live flow and as a one-off
 * read from the shared appliance source. A command is returned only when the appliance exists and
 * is initialized; otherwise the result is null.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import homeappliance.model.Command
import homeappliance.model.HomeAppliance2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CommandDescriptionRepoImpl(private val source: HomeApplianceSource) : StatusRepo {

    private fun findCommand(appliance: HomeAppliance2, key: String): Command? {
        return appliance.description.getCommand(key)
    }

    /**
     * flatMapLatest drops the previous appliance's initialization flow whenever the source emits a
     * new appliance. distinctUntilChanged hides repeated equal results, such as two nulls in a
     * row.
     */
    override fun observeStatus(haId: String, key: String): Flow<Command?> {
        return source.observeHomeAppliance(haId)
            .flatMapLatest { appliance ->
                if (appliance == null) {
                    flowOf(null)
                } else {
                    appliance.observeInitialized().map {
                        if (it) findCommand(appliance, key) else null
                    }
                }
            }.distinctUntilChanged()
    }

    override fun getStatus(haId: String, key: String): Command? {
        val appliance = source[haId]
        if (appliance == null || !appliance.isInitialized) {
            return null
        }
        return findCommand(appliance, key)
    }
}
