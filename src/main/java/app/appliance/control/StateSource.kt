/*
 * Reads a boolean state per haId and key, once or as a Flow.
 */
package app.appliance.control

import kotlinx.coroutines.flow.Flow

interface StateSource {
    fun readState(haId: String, key: String): Boolean
    fun observeState(haId: String, key: String): Flow<Boolean>
}
