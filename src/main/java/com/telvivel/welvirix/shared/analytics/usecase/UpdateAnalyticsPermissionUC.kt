package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Callers pass the new choice; tracker state and stored level both follow it.
 */
interface UpdateAnalyticsPermissionUC {
    /**
     * Sets analytics permission state.
     *
     * @param enable permission status to set
     */
    fun updatePermission(enable: Boolean)
}
