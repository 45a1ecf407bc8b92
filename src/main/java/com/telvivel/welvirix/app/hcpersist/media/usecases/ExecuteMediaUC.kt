/*
 * Use-case contract that returns an appliance's media items, either as an Observable or as a
 * direct list. Its optional type and position arguments default to null.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

import app.media.MediaItem
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable

interface ExecuteMediaUC {
    fun executeRx(
        haId: String,
        mediaType: RestClientMediaType? = null,
        position: String? = null
    ): Observable<List<MediaItem>>

    fun execute(
        haId: String,
        mediaType: RestClientMediaType? = null,
        position: String? = null
    ): List<MediaItem>
}
