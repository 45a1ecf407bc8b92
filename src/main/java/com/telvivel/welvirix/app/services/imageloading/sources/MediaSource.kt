/*
 * Declares per-appliance media handling: setting a media type, clearing, and fetching one item
 * into a file.
 */
package com.telvivel.welvirix.app.services.imageloading.sources

import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import java.io.File
import rx.Observable

interface MediaSource {
    /**
     * The media type is nullable, so callers may pass none.
     */
    fun configureMedia(homeApplianceId: String, mediaType: RestClientMediaType?)
    fun clearMedia(homeApplianceId: String)
    fun fetchMedia(homeApplianceId: String, mediaId: String, file: File): Observable<String?>
}
