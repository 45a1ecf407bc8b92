/*
 * Non-null boolean flag per appliance identifier, read once or observed as a flow.
 */
package app.homeappliance

import kotlinx.coroutines.flow.Flow

interface HaBooleanSource {
    fun getFlag(haIdentifier: String): Boolean

    fun observeFlag(haIdentifier: String): Flow<Boolean>
}
