/*
 * Passes the tracking flag held by MeasurementRepo straight through, both as a single read and as
 * the repo's rx Observable stream.
 */
package app.tracking2

import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo
import rx.Observable

/**
 * Default implementation of [TrackingState].
 */
internal class MeasurementTrackingState(private val measurementRepo: MeasurementRepo) :
    TrackingState {

    override fun isTrackingEnabled(): Boolean = measurementRepo.isTrackingEnabled()

    override fun observeTracking(): Observable<Boolean> = measurementRepo.observeTrackingEnabled()
}
