/*
 * Records the given item through updateLatestMedia before exposing the shared latest-media subject
 * as an observable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import app.media.MediaItem
import kotlin.Pair
import rx.Observable

class LatestMediaInfoLambda(val impl: ImageMediaVMImpl): (MediaItem?) -> Observable<out Pair<MediaItem?, String?>>  {
    override fun invoke(m: MediaItem?) = with(impl) {
        updateLatestMedia(m)
        latestMediaInfoSubject.asObservable()
    }
}
