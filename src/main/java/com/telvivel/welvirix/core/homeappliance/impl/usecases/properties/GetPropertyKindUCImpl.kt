/*
 * Resolves the kind of an appliance property from the property repository, either once or as a
 * stream. Both paths pass the property and its value through resolveKind, so when the value is
 * itself a property, the kind comes from that inner property instead of the outer one.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.api.data.PropertyKind
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Property2 as Property
import rx.Observable
import app.homeappliance.data.PropertyKindReader

internal class GetPropertyKindUCImpl(private val repo: PropertyRepo) : PropertyKindReader {

    /**
     * See [PropertyKindReader.observePropertyKind]
     */
    override fun observePropertyKind(haId: String, key: String): Observable<PropertyKind> =
        repo.observeProperty(haId, key).asObservableWithDefaults()
            .flatMap { property ->
                property?.observeValueStream()
                    ?.map {
                        // Each emitted value resolves the kind again, so the stream follows the
                        // value as it switches between a reference and a plain value; a null
                        // property emits nothing for that item.
                        resolveKind(property, it)
                    } ?: Observable.empty()
            }

    /**
     * See [PropertyKindReader.getPropertyKind]
     */
    override fun getPropertyKind(haId: String, key: String): PropertyKind? {
        val property: Property<Any>? = repo.getProperty(haId, key)
        // Returns null when the repository has no property for this appliance id and key.
        return property?.run {
            resolveKind(property, value)
        }
    }

    // A value that is itself a property (a reference) determines the kind
    private fun resolveKind(property: Property<Any>, propertyValue: Any?): PropertyKind {
        return when {
            // Only one level of reference is followed; the inner property's own value is not
            // inspected.
            propertyValue is Property<*> -> propertyValue.kind

            else -> property.kind
        }
    }
}
