/*
 * Follows the latest media id for an appliance, fetches its image media and reduces the result to
 * the newest item, emitting null for a null appliance id or media id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import app.media.MediaItem
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable

class LatestMediaLambda(val impl: ImageMediaVMImpl): (String?) -> Observable<out MediaItem?>?  {
    override fun invoke(haId: String?): Observable<out MediaItem?>? =
        if (haId == null) Observable.just<MediaItem?>(null)
        else impl.latestMediaFor(haId)
            .switchMap { mediaId: String? ->
                mediaId?.let {
                    // Runs inside switchMap, so a fetch for an older media id is dropped once a
                    // newer id arrives.
                    impl.executeMediaUC.executeRx(
                        haId,
                        RestClientMediaType.IMAGE,
                        it
                    ).map {
                        // picks the media item with the newest timestamp
                        it.fold<MediaItem, MediaItem?>(null) { m1, m2 ->
                            m1?.let {
                                // Ties keep the earlier item, and an empty list folds to null.
                                with(it.timestamp) { if (this < m2.timestamp) m2 else it }
                            } ?: m2
                        }
                    }
                } ?: Observable.just<MediaItem?>(null)
            }
}
