/*
 * Changing permission updates two places in order: first the tracker's tracking flag, then the
 * permission level stored through SetAnalyticsPermissionUC.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import com.telvivel.welvirix.shared.analytics.usecase.utils.SetAnalyticsPermissionUC
import app.analytics3.AnalyticsTracker

class UpdateAnalyticsPermissionUCImpl(private val repository: AnalyticsTracker,
                                      private val updatePermissionLevelUC: SetAnalyticsPermissionUC)
    : UpdateAnalyticsPermissionUC {

    override fun updatePermission(enable: Boolean) {
        // The same value goes to both, so a later sync reads a tracker state that agrees with the
        // stored level.
        repository.setTrackingEnabled(enable)
        updatePermissionLevelUC.setPermission(enable)
    }
}
