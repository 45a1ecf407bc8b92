package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Clears analytics data.
 */
interface ClearAnalyticsDataUC {
    /**
     * The implementation stops tracking; ResetSessionUC.reset starts it again.
     */
    fun clearData()
}
