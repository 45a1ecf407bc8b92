/*
 * Reports the value type of a property, using the referenced property's type when the stored value
 * is itself a Property. The single read and the Observable apply this same rule, and a missing
 * property yields null or no emission respectively.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Property2 as Property
import rx.Observable
import app.homeappliance.data.ValueTypeReader

/**
 * Default implementation for [ValueTypeReader]
 */
internal class GetPropertyValueTypeUCImpl(
    private val repo: PropertyRepo
) : ValueTypeReader {

    override fun getValueType(
        homeApplianceId: String, key: String
    ): ValueType? = repo.getProperty(homeApplianceId, key)?.let {
        val value = it.value
        // For a reference, the holder's own valueType is ignored.
        return if (value is Property<*>) value.valueType
        else it.valueType
    }

    override fun observeValueType(homeApplianceId: String, key: String): Observable<ValueType> {
        return repo.observeProperty(homeApplianceId, key).asObservableWithDefaults().flatMap {
            // A missing property emits nothing for that repository emission rather than a null
            // type.
            return@flatMap if (it == null) Observable.empty()
            else {
                // Every value emission maps to one type. For a reference, the target's valueType
                // is read at that moment and is not itself observed.
                it.observeValueStream().flatMap {value->
                    return@flatMap when (value) {
                        is Property<*> -> Observable.just(value.valueType)
                        else -> Observable.just(it.valueType)
                    }
                }
            }
        }
    }
}
