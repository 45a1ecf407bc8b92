/*
 * Reports whether a home appliance property can be read, both as a live stream and as a one-off
 * check. Both paths look the property up in the repo. If the property's current value is itself a
 * property, that inner property's access decides the result; otherwise the outer property's own
 * access does. A property the repo cannot find counts as not readable.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.Access
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import homeappliance.model.Property2 as Property
import app.homeappliance.data.ApplianceConnectionReader

internal class IsPropertyReadableUCImpl(
    private val repo: PropertyRepo
) : ApplianceConnectionReader {

    /**
     * Each flatMapLatest drops the previous inner stream when a new property or value arrives, so
     * the result always follows the latest ones. distinctUntilChanged keeps collectors from seeing
     * the same result twice in a row.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeConnection(homeApplianceId: String, key: String): Flow<Boolean> =
        repo.observeProperty(homeApplianceId, key)
            .flatMapLatest { possibleProperty: Property<*>? ->
                possibleProperty?.let { property ->
                    property.observeValueStream()
                        .asFlow()
                        .flatMapLatest { possibleValue ->
                            // A value that is itself a property brings its own access
                            (possibleValue as? Property<*>)?.observeAccess()
                                ?: property.observeAccess()
                        }
                        .map { it.isReadable() }
                } ?: flowOf(false)
            }.distinctUntilChanged()

    /**
     * This is the snapshot counterpart of observeConnection and follows the same rules, reading
     * current values instead of subscribing.
     */
    override fun getConnection(homeApplianceId: String, key: String): Boolean =
        repo.getProperty(homeApplianceId, key)?.let { property: Property<*> ->
            val possibleValue = property.value
            // This uses the same choice as the stream: the access of a property-valued value wins
            // over the outer property's access.
            val possibleAccess: Access = (possibleValue as? Property<*>)?.access ?: property.access
            possibleAccess.isReadable()
        } ?: false
}
