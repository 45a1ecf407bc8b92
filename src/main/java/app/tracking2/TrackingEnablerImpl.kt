/*
 * Stores the tracking choice in MeasurementRepo first, then reruns the tracking initializer, so
 * that the initializer reads the newly stored value.
 */
package app.tracking2

import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo

internal class TrackingEnablerImpl(
    private val measurementRepo: MeasurementRepo,
    private val initializeTracking: TrackingInitializer
) : TrackingEnabler {
    override fun setTrackingEnabled(enable: Boolean) {
        measurementRepo.setTrackingEnabled(enable)
        initializeTracking.initialize()
    }
}
