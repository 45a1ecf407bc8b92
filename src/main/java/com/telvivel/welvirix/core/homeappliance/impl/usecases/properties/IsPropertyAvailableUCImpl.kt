/*
 * Reports whether an appliance property is available, either as a stream or as a one-off read from
 * the property repository. When the property's value is itself a Property2, that inner property's
 * availability is reported instead of the outer one's.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import homeappliance.model.Property2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.data.ApplianceAvailabilityReader

/**
 * Implementation of [IsPropertyAvailableUC]
 */
class IsPropertyAvailableUCImpl(private val repo: PropertyRepo) : ApplianceAvailabilityReader {
    /**
     * flatMapLatest drops the old streams whenever the repo emits a new property, and each value
     * change picks again which availability flow to follow. A missing property emits false once.
     */
    override fun observeAvailability(
        homeApplianceId: String,
        key: String
    ): Flow<Boolean> = repo
        .observeProperty(homeApplianceId, key)
        .flatMapLatest { property ->
            property?.observeValueStream()?.asFlow()
                ?.flatMapLatest { (it as? Property2<*>)?.observeAvailable() ?: property.observeAvailable() }
                ?: flowOf(false)
        }

    override fun getAvailability(
        homeApplianceId: String,
        key: String
    ): Boolean {
        val property = repo.getProperty(homeApplianceId, key)
        return if (property != null) {
            // A property may wrap another property; its availability then decides
            val value = property.value
            if (value is Property2<*>) value.available else property.available
        } else {
            // A property the repository does not know counts as unavailable.
            false
        }
    }
}
