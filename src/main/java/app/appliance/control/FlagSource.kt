/*
 * Reads a boolean flag per haId and key, once or as a Flow.
 */
package app.appliance.control

import kotlinx.coroutines.flow.Flow

interface FlagSource {
    fun readFlag(haId: String, key: String): Boolean
    fun observeFlag(haId: String, key: String): Flow<Boolean>
}
