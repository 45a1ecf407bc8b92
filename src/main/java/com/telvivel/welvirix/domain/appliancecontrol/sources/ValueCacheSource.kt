/*
 * Declares a cache of values keyed by appliance id and key, read once or as a flow, written, and
 * cleared per appliance.
 */
package com.telvivel.welvirix.domain.appliancecontrol.sources

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

interface ValueCacheSource {
    fun <T : Any> getValueRx(haId: String, key: String, classType: KClass<T>): Flow<T?>
    fun <T : Any> getValue(haId: String, key: String, classType: KClass<T>): T?
    fun setValue(haId: String, key: String, value: Any)
    fun clearAppliance(haId: String)
}
