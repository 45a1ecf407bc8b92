package connectivity.source

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device reaches the internet over mobile data (connected, but not over Wi-Fi), now
 * and as it changes.
 */
interface MobileDataSource {
    fun isMobileDataEnabled(): Boolean

    fun getMobileDataFlow(): Flow<Boolean>
}
