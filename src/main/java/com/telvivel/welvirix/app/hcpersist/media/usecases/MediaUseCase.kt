package com.telvivel.welvirix.app.hcpersist.media.usecases

import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable

/**
 * provides access to the media usecase
 */
interface MediaUseCase {
    /**
     * clean the media cache
     */
    fun clearMediaCache(homeApplianceId: String, mediaType: RestClientMediaType?)

    /**
     * delete media data
     */
    fun deleteMedia(homeApplianceId: String, mediaType: RestClientMediaType?): Observable<Unit>
}
