package com.telvivel.welvirix.shared.analytics.usecase

import kotlinx.coroutines.flow.Flow

/**
 * isEnabled gives a one-off snapshot; observeEnabled reports later permission changes.
 */
interface AnalyticsPermissionStatusUC {
    /**
     * Returns current analytics permission status.
     *
     * @return true if analytics are enabled, false otherwise
     */
    fun isEnabled(): Boolean

    /**
     * Observes analytics permission status.
     *
     * @return flow emitting analytics permission status
     */
    fun observeEnabled(): Flow<Boolean>
}
