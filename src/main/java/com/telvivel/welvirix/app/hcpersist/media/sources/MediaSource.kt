/*
 * Contract for reading an appliance's media items, either as a stream that updates or as a one-off
 * list. The type and position arguments default to null when omitted.
 */
package com.telvivel.welvirix.app.hcpersist.media.sources

import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import app.media.MediaItem
import rx.Observable

interface MediaSource {
    fun getAllRx(
        haId: String,
        mediaType: RestClientMediaType? = null,
        position: String? = null
    ): Observable<List<MediaItem>>

    fun getAll(
        haId: String,
        mediaType: RestClientMediaType? = null,
        position: String? = null
    ): List<MediaItem>
}
