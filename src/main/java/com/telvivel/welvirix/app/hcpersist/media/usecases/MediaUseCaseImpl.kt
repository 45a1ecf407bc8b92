/*
 * Serves media item lookups by handing each call straight to the media repository, with the Rx
 * variant returning a stream and the other a direct list. No filtering or mapping happens here;
 * all arguments pass through unchanged.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import app.media.MediaItem
import app.media2.MediaRepository
import rx.Observable

class MediaUseCaseImpl(
    private val mediaRepo: MediaRepository
) : ExecuteMediaUC {
    override fun executeRx(
        haId: String,
        mediaType: RestClientMediaType?,
        position: String?
    ): Observable<List<MediaItem>> =
        mediaRepo.getAllRx(
            haId,
            mediaType,
            position
        )

    override fun execute(
        haId: String,
        mediaType: RestClientMediaType?,
        position: String?
    ): List<MediaItem> = mediaRepo.getAll(
        haId,
        mediaType,
        position
    )
}
