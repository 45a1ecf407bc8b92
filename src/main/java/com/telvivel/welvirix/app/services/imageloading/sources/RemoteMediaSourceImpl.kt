/*
 * Implements the media contract by forwarding each per-appliance call to the rest client the
 * provider returns at call time, logging and swallowing fetch errors.
 */
package com.telvivel.welvirix.app.services.imageloading.sources

import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import java.io.File
import app.logging2.loggerOf
import rx.Observable

class RemoteMediaSourceImpl(private val restClientProvider: RestClientProvider): MediaSource {

    /**
     * The nullable media type is passed straight through with no check here.
     */
    override fun configureMedia(homeApplianceId: String, mediaType: RestClientMediaType?) {
        restClientProvider.getRestClient().setMediaType(homeApplianceId, mediaType)
    }

    override fun clearMedia(homeApplianceId: String) {
        restClientProvider.getRestClient().clearMedia(homeApplianceId)
    }

    override fun fetchMedia(homeApplianceId: String, mediaId: String, file: File): Observable<String?> {
        return restClientProvider.getRestClient().fetchMedia(homeApplianceId, mediaId, file)
            .asObservable()
            .onErrorReturn { e ->
                loggerOf(this).error("Failed to load media $mediaId due to error: ${e.message}")
                // The error becomes one null emission and then completion, so subscribers cannot
                // tell a failed fetch from an absent item.
                null
            }
    }
}
