package app.tracking2

import rx.Observable

internal interface TrackingState {

    fun isTrackingEnabled(): Boolean

    fun observeTracking(): Observable<Boolean>
}
