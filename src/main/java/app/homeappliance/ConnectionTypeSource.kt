/*
 * Connection type per appliance id: a nullable snapshot getter plus a flow of non-null values.
 */
package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import kotlinx.coroutines.flow.Flow

interface ConnectionTypeSource {
    fun getConnectionType(haId: String): ConnectionType?

    fun observeConnectionType(haId: String): Flow<ConnectionType>
}
