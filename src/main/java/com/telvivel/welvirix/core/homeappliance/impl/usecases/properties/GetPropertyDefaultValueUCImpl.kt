package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import kotlinx.coroutines.flow.filterNotNull
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import homeappliance.model.Property2 as Property
import app.homeappliance.data.ApplianceFlowTypedReader
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetPropertyDefaultValueUCImpl(
    private val repo: PropertyRepo
) : ApplianceFlowTypedReader {

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getDefaultValueObservable(property: Property<Any>?, classType: KClass<T>): Flow<T?> {
        // A default that is itself a Property is unwrapped to its own default, as in get; flatMapLatest
        // drops the previous one when a new default arrives.
        return property?.let { flowOf(it.defaultValue) }?.flatMapLatest {
            when (it) {
                is Property<*> -> flowOf(it.defaultValue).map { value -> if (value?.let { it::class } == classType) value as T else null }
                null -> flowOf(null)
                else -> if (it::class == classType) flowOf(it as T) else flowOf(null)
            }
        } ?: flowOf(null)
    }

    override fun <T : Any> observe(homeApplianceId: String, key: String, classType: KClass<T>): Flow<T> {
        return repo
            .observeProperty(homeApplianceId, key)
            .flatMapLatest { getDefaultValueObservable<T>(it, classType) }
            .filterNotNull()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(homeApplianceId: String, key: String, classType: KClass<T>): T? {
        // A missing property, a missing default or a class mismatch gives null.
        val property = repo.getProperty(homeApplianceId, key) ?: return null
        val defaultValue = property.defaultValue ?: return null
        return if (defaultValue is Property<*>) {
            val unwrapped = defaultValue.defaultValue
            if (unwrapped != null && unwrapped::class == classType) unwrapped as T else null
        } else {
            if (defaultValue::class == classType) defaultValue as T else null
        }
    }
}
