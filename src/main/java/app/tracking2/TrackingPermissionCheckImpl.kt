/*
 * Permits tracking only when the analytics use case allows it and the repo reports a stored
 * tracking preference. If analytics is not allowed, short-circuiting means the repo is not
 * queried.
 */
package app.tracking2

import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo
import com.telvivel.welvirix.shared.analytics.usecase.IsAnalyticsAllowedUC

/**
 * Default implementation of [TrackingPermissionCheck].
 */
internal class TrackingPermissionCheckImpl(
    private val isAnalyticsPermissionGranted: IsAnalyticsAllowedUC,
    private val measurementRepo: MeasurementRepo
) : TrackingPermissionCheck {

    override fun isTrackingPermitted(): Boolean {
        return isAnalyticsPermissionGranted.isAllowed() && measurementRepo.hasTrackingPreference()
    }
}
