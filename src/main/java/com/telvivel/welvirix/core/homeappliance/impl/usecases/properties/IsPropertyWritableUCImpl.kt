/*
 * Reports whether an appliance property can be written, both as a live stream and as a one-off
 * read. Both paths look the property up in the repository and answer false when it is absent.
 * Otherwise they take the access from the property's current value when that value is itself a
 * property, and fall back to the property's own access.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import homeappliance.model.Property2 as Property
import app.homeappliance.data.ApplianceStateReader

class IsPropertyWritableUCImpl(
    private val repository: PropertyRepo
) : ApplianceStateReader {

    override fun observeState(homeApplianceId: String, key: String): Flow<Boolean> {
        // Equal consecutive results are suppressed at the end, so collectors only see changes.
        return repository.observeProperty(homeApplianceId, key)
            .flatMapLatest { property ->
                if (property == null) {
                    // A missing property yields a single false instead of ending the stream.
                    flowOf(false)
                } else {
                    val propertyValueFlow = property.observeValueStream().asFlow()
                    // flatMapLatest drops the access stream of the previous value when a new value
                    // arrives, so the result always follows the newest value.
                    propertyValueFlow.flatMapLatest { value ->
                        // A value that is itself a property supplies the access
                        val access = (value as? Property<*>)?.observeAccess() ?: property.observeAccess()
                        access.map { it.isWritable() }
                    }
                }
            }
            .distinctUntilChanged()
    }

    override fun getState(homeApplianceId: String, key: String): Boolean {
        val property = repository.getProperty(homeApplianceId, key) ?: return false
        val value = property.value
        val propertyAccess = (value as? Property<*>)?.access ?: property.access
        return propertyAccess.isWritable()
    }
}
