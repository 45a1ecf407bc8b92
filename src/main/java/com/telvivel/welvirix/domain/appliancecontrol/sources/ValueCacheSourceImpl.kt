/*
 * Keeps one state flow per appliance id and key in a shared map, locking on that map, so readers
 * see the latest written value.
 */
package com.telvivel.welvirix.domain.appliancecontrol.sources

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

class ValueCacheSourceImpl : ValueCacheSource {
    /**
     * Each flow holds the newest value for its pair, or null.
     */
    private val valueFlows = mutableMapOf<Pair<String, String>, MutableStateFlow<Any?>>()

    override fun <T : Any> getValueRx(haId: String, key: String, classType: KClass<T>): Flow<T?> =
        synchronized(valueFlows) {
            // Reading creates an empty flow if needed, so later setValue calls reach this
            // collector; values not of type T map to null.
            valueFlows.getOrPut(haId to key) { MutableStateFlow(null) }
        }.map { classType.safeCast(it) }

    override fun setValue(haId: String, key: String, value: Any) {
        val mutableStateFlow =
            synchronized(valueFlows) { valueFlows.getOrPut(haId to key) { MutableStateFlow(value) } }
        mutableStateFlow.tryEmit(value)
    }

    override fun <T : Any> getValue(haId: String, key: String, classType: KClass<T>) =
        classType.safeCast(synchronized(valueFlows) { valueFlows[haId to key] }?.value)

    override fun clearAppliance(haId: String): Unit =
        synchronized(valueFlows) {
            // The filtered copy is taken before clearing, then put back, keeping only other
            // appliances' entries.
            valueFlows.filterNot { it.key.first == haId }
                .apply {
                    valueFlows.clear()
                    valueFlows.putAll(this)
                }
        }
}
