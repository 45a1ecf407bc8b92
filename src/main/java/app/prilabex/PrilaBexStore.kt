/*
 * Contract for a per-appliance key-value cache with typed reads, a Flow per key and clearing by
 * appliance.
 */
package app.prilabex

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

interface PrilaBexStore {
    fun put(haId: String, key: String, value: Any)
    fun <T : Any> read(haId: String, key: String, classType: KClass<T>): T?
    fun <T : Any> observe(haId: String, key: String, classType: KClass<T>): Flow<T?>
    fun clear(haId: String)
}
