/*
 * Service state per appliance: a nullable snapshot getter and a flow of non-null ServiceState
 * values.
 */
package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import kotlinx.coroutines.flow.Flow

interface ServiceStateSource {
    fun getServiceState(haId: String): ServiceState?

    fun observeServiceState(haId: String): Flow<ServiceState>
}
