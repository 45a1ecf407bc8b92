package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Query only; permission changes go through UpdateAnalyticsPermissionUC.
 */
interface IsAnalyticsAllowedUC {
    /**
     * Checks if analytics are allowed.
     *
     * @return true if analytics are allowed
     */
    fun isAllowed(): Boolean
}
