package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Counterpart of ClearAnalyticsDataUC; the implementation starts tracking again.
 */
interface ResetSessionUC {
    /**
     * Resets the analytics session
     */
    fun reset()
}
