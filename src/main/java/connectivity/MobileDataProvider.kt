/*
 * Adapts the connectivity repository to MobileDataSource, passing both the one-time mobile data
 * check and the Boolean flow straight through.
 */
package connectivity

import connectivity.repository.ConnectivityRepository
import connectivity.source.MobileDataSource
import kotlinx.coroutines.flow.Flow

class MobileDataProvider(private val repo: ConnectivityRepository): MobileDataSource {
    override fun isMobileDataEnabled(): Boolean {
        return repo.isMobileDataEnabled()
    }

    override fun getMobileDataFlow(): Flow<Boolean> {
        return repo.getMobileDataFlow()
    }
}
