/*
 * Copies the tracker's session state into the stored permission level, reading from the tracker
 * and writing to SetAnalyticsPermissionUC.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import com.telvivel.welvirix.shared.analytics.usecase.utils.SetAnalyticsPermissionUC
import app.analytics3.AnalyticsTracker

class SyncPermissionLevelUCImpl(private val repository: AnalyticsTracker,
                                private val updatePermissionLevelUC: SetAnalyticsPermissionUC)
    : SyncPermissionLevelUC {

    /**
     * Nothing is written back to the tracker, so its state takes precedence over the stored level.
     */
    override fun sync() {
        updatePermissionLevelUC.setPermission(repository.isSessionActive())
    }
}
