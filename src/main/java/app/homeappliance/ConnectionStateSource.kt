/*
 * Connection state per appliance, read once as a nullable snapshot or observed as a flow of
 * non-null values.
 */
package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import kotlinx.coroutines.flow.Flow

interface ConnectionStateSource {
    fun getConnectionState(homeApplianceId: String): ConnectionState?

    fun observeConnectionState(homeApplianceId: String): Flow<ConnectionState>
}
