package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Runs from data source to stored level, the reverse of UpdateAnalyticsPermissionUC.
 */
interface SyncPermissionLevelUC {
    /**
     * Synchronize permission level by data source state.
     */
    fun sync()
}
