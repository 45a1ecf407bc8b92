package com.telvivel.welvirix.app.tracking.usecases

import kotlinx.coroutines.flow.Flow

/** Maps appliance id to relevant attributes for tracking. */
interface GetApplianceTrackingContextDataUC {
    fun getTrackingData(homeApplianceId: String): Map<String, Any>

    /**
     * Observing counterpart of getTrackingData, emitting the merged attributes over time.
     */
    fun executeRx(homeApplianceId: String): Flow<Map<String, Any>>
}
