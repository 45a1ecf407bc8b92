/*
 * Resolves which property key a given key finally points to. A property whose value is a Property
 * yields that target's key. Otherwise the property's own key is used, and an unknown key is
 * returned unchanged.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Property2 as Property
import rx.Observable
import app.homeappliance.data.StringValueReader

/**
 * Default implementation for retrieving the key of the referenced property.
 */
internal class GetReferencedPropertyKeyUCImpl(
    private val repo: PropertyRepo
) : StringValueReader {

    override fun getString(
        homeApplianceId: String, key: String
    ): String {
        val property = repo.getProperty(homeApplianceId, key)
        // Unknown keys resolve to themselves, so callers can still look them up.
        return if(property == null) key
        else {
            val value = property.value
            return if (value is Property<*>) value.key
            else property.key
        }
    }

    override fun observeString(homeApplianceId: String, key: String): Observable<String> {
        // A missing property emits the input key once. Each value emission emits a key, without
        // deduplication, so repeated values repeat the same key.
        return repo.observeProperty(homeApplianceId, key).asObservableWithDefaults().flatMap {property ->
            if (property == null) Observable.just(key)
            else property.observeValueStream().flatMap { value ->
                if (value is Property<*>) Observable.just(value.key) else Observable.just(property.key)
            }
        }
    }
}
