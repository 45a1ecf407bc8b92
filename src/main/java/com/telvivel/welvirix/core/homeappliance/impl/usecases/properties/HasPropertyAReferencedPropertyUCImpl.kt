package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Property2 as Property
import rx.Observable
import app.homeappliance.data.BooleanValueObserver

/**
 * Returns true if the given property points to another property.
 *
 * Then [app.homeappliance.data.ApplianceTypedReader] can be used to retrieve the value of the referenced property.
 */
class HasPropertyAReferencedPropertyUCImpl(private val repo: PropertyRepo) : BooleanValueObserver {
    /**
     * Reference detection is by type only: any value that is itself a Property counts.
     */
    private fun isPropertyReference(value: Any?) = value is Property<*>

    override fun observeBoolean(homeApplianceId: String, key: String): Observable<Boolean> =
        repo.observeProperty(homeApplianceId, key).asObservableWithDefaults()
            .flatMap {
                val value = it?.observeValueStream()
                // A missing property reports false. Otherwise one boolean is emitted per value, so
                // switching between reference and plain value is seen.
                return@flatMap value?.map(::isPropertyReference) ?: Observable.just(false)
            }
}
