/*
 * Looks up an appliance property through the home appliance source, and when the requested key is
 * absent retries once with the alternative key that FRIDGE_FREEZER_KEY_MAP gives for it. The flow
 * and the snapshot read apply the same fallback.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import keys.FRIDGE_FREEZER_KEY_MAP
import homeappliance.model.HomeAppliance2
import homeappliance.model.Property2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PropertyRepoImpl(
    private val source: HomeApplianceSource
) : PropertyRepo {

    override fun observeProperty(homeApplianceId: String, key: String): Flow<Property2<Any>?> {
        // flatMapLatest drops the previous appliance's property flow whenever the source emits a
        // new appliance; a null appliance emits null.
        return source.observeHomeAppliance(homeApplianceId).flatMapLatest { homeAppliance: HomeAppliance2? ->
            homeAppliance?.observeProperty(key)?.flatMapLatest { property: Property2<Any>? ->
                if (property != null) {
                    flowOf(property)
                } else {
                    // Fall back to the mapped alternative key when the property is missing
                    FRIDGE_FREEZER_KEY_MAP[key]?.let { homeAppliance.observeProperty(it) }
                        ?: flowOf(null)
                }
            } ?: flowOf(null)
        }
    }

    override fun getProperty(homeApplianceId: String, key: String): Property2<Any>? {
        val homeAppliance = source.get(homeApplianceId) ?: return null
        // Only one mapped step is taken: if the alternative key is also missing, the result is
        // null and that key is not mapped again.
        val property: Property2<Any>? = homeAppliance.getProperty(key)
        // Fall back to the mapped alternative key when the property is missing
        return property ?: FRIDGE_FREEZER_KEY_MAP[key]?.let { homeAppliance.getProperty(it) }
    }

}
