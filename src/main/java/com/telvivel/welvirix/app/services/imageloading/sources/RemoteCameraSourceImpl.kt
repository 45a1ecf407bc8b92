/*
 * Implements the camera contract by handing each call to the rest client that the provider returns
 * at the moment of the call.
 */
package com.telvivel.welvirix.app.services.imageloading.sources

import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import java.io.File
import app.logging2.loggerOf
import rx.Observable

class RemoteCameraSourceImpl(private val restClientProvider: RestClientProvider): CameraSource {

    override fun clear() {
        restClientProvider.getRestClient().clearCachedData()
    }

    override fun fetchImage(imageId: String, file: File): Observable<String?> {
        return restClientProvider.getRestClient().fetchCameraImage(imageId, file)
            .asObservable()
            .onErrorReturn { e ->
                loggerOf(this).error("Failed to load image $imageId due to error: ${e.message}")
                // Returning null turns any fetch failure into a single null emission followed by
                // completion, so subscribers never receive the error itself.
                null
            }
    }
}
