package com.telvivel.welvirix.domain.userpresencedetection.usecases

import kotlinx.coroutines.flow.Flow

/**
 * To be able to enable Bluetooth Presence Detection,
 * the toggle must be on,
 * the command must be executable
 * the corresponding command must be available on the given appliance
 */
interface IsPresenceDetectionReadyUC {
    /**
     * Returns the current answer once, checking the same conditions as observeReady.
     */
    fun isReady(haId: String): Boolean
    fun observeReady(haId: String): Flow<Boolean>
}
