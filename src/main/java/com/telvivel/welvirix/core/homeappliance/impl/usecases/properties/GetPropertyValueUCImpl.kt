/*
 * Reads a property's value as a requested Kotlin type, following at most one reference to another
 * Property. The blocking get, the Rx observe and observeFlow share this rule, and observeFlow just
 * converts the Observable. Values are cast with KClass.cast, so a value of the wrong type fails
 * instead of becoming null.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.Flow
import homeappliance.model.Property2 as Property
import rx.Observable
import app.homeappliance.data.ApplianceTypedReader
import kotlin.reflect.KClass
import kotlin.reflect.cast

/**
 * Default implementation of the [ApplianceTypedReader] interface.
 */
internal class GetPropertyValueUCImpl(
    private val repo: PropertyRepo
) : ApplianceTypedReader {
    override fun <T : Any> get(
        homeApplianceId: String, key: String, classType: KClass<T>
    ): T? = repo.getProperty(homeApplianceId, key)?.value?.let {
        // A reference whose target has no value gives null. Otherwise the value is cast, throwing
        // ClassCastException if it is not a T, e.g. a String read with Int::class.
        if (it is Property<*>) it.value?.let { value -> classType.cast(value) } else classType.cast(it)
    }

    override fun <T : Any> observe(
        homeApplianceId: String,
        key: String,
        classType: KClass<T>
    ): Observable<T?> {
        // For a reference, the target's own value stream is observed, so changes of the target
        // emit without the holder changing. A missing property, or one without a value, emits null.
        return repo
            .observeProperty(homeApplianceId, key)
            .asObservableWithDefaults()
            .flatMap { property ->
                property?.observeValueStream()?.flatMap {
                    // Only one level is followed. A target whose value is again a Property is cast
                    // as it stands.
                    when (it) {
                        is Property<*> -> it.observeValueStream().map { value -> value?.let { classType.cast(it) } }
                        else -> Observable.just(it?.let { classType.cast(it) })
                    }
                } ?: Observable.just(null)
            }
    }

    override fun <T : Any> observeFlow(
        homeApplianceId: String,
        key: String,
        classType: KClass<T>
    ): Flow<T?> {
        // The Flow carries the same emissions as observe, including the nulls.
        return observe(homeApplianceId, key, classType).asFlow()
    }
}
