/*
 * Maps one boolean analytics switch onto the tracker's permission level: true sets ENABLED and
 * false sets DISABLED. No other state is kept here.
 */
package com.telvivel.welvirix.shared.analytics.usecase.utils

import app.analytics3.AnalyticsTracker
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel

@RuntimeAnnotation
class SetAnalyticsPermissionUC(
    private val repository: AnalyticsTracker
) {
    fun setPermission(isAnalyticsEnabled: Boolean) {
        repository.setPermissionLevel(
            if (isAnalyticsEnabled) AnalyticsPermissionLevel.ENABLED else AnalyticsPermissionLevel.DISABLED
        )
    }
}
