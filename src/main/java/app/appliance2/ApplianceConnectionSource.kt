/*
 * Declares a Boolean connection Flow for each appliance identifier haId.
 */
package app.appliance2

import kotlinx.coroutines.flow.Flow

interface ApplianceConnectionSource {
    fun observeConnected(haId: String) : Flow<Boolean>
}
