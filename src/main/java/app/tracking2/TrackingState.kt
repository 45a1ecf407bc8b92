/*
 * Contract for reading the tracking flag once or observing it over time.
 */
package app.tracking2

import rx.Observable

interface TrackingState {

    fun isTrackingEnabled(): Boolean

    fun observeTracking(): Observable<Boolean>
}
