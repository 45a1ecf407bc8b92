/*
 * Error state per appliance, as a nullable snapshot or as a flow of values.
 */
package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import kotlinx.coroutines.flow.Flow

interface ErrorStateSource {
    fun getErrorState(haId: String): ErrorState?

    fun observeErrorState(haId: String): Flow<ErrorState>
}
