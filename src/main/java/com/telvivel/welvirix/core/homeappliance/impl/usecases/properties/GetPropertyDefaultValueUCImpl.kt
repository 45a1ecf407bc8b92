/*
 * Reads the default value of an appliance property from PropertyRepo, typed to a requested class,
 * either once through get or as a flow through observe. Both paths share getDefaultValue: observe
 * maps each emitted property through it and drops nulls, so the flow emits only when a default of
 * the requested class exists, while get hands the null straight back.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import kotlinx.coroutines.flow.filterNotNull
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import homeappliance.model.Property2 as Property
import app.homeappliance.data.ApplianceFlowTypedReader
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPropertyDefaultValueUCImpl(
    private val repo: PropertyRepo
) : ApplianceFlowTypedReader {

    override fun <T : Any> observe(homeApplianceId: String, key: String, classType: KClass<T>): Flow<T> {
        return repo
            .observeProperty(homeApplianceId, key)
            .map { getDefaultValue(it, classType) }
            .filterNotNull()
    }

    override fun <T : Any> get(homeApplianceId: String, key: String, classType: KClass<T>): T? =
        getDefaultValue(repo.getProperty(homeApplianceId, key), classType)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getDefaultValue(property: Property<Any>?, classType: KClass<T>): T? {
        // A missing property, a missing default or a class mismatch gives null. A default that is
        // itself a Property is unwrapped to its own default.
        val defaultValue = property?.defaultValue ?: return null
        return if (defaultValue is Property<*>) {
            val unwrapped = defaultValue.defaultValue
            // The class check is exact KClass equality, so a subtype does not match. Asking for
            // Number when the default is an Int gives null. Only one level of Property nesting is
            // unwrapped.
            if (unwrapped != null && unwrapped::class == classType) unwrapped as T else null
        } else {
            if (defaultValue::class == classType) defaultValue as T else null
        }
    }
}
