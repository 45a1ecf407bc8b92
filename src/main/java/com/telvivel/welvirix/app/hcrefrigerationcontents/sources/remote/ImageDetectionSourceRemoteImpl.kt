/*
 * Implements ImageDetectionSource over the REST client by turning each call into an Rx Observable
 * that logs errors instead of raising them. Starting an analysis subscribes at once and ignores
 * the result. Reading detections returns an Observable for the caller to subscribe to, narrowed to
 * the one matching detection.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote

import app.imagedetection.DImageDetection as ImageDetection
import app.imagedetection.toImageDetection
import app.logging2.loggerOf
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Observable

class ImageDetectionSourceRemoteImpl(
  private val restClientProvider: RestClientProvider
) : ImageDetectionSource {
  // Failures are only logged, nothing is returned to the caller
  override fun startImageDetectionByImageId(imageId: String) {
    // The trailing subscribe is what consumes this chain; the response value itself is never used.
    restClientProvider.getRestClient().requestAnalysisForImage(imageId)
      .asObservable()
      .onErrorReturn {
        loggerOf(this).error(
          "Failed to start the analysis on-demand for the $imageId due to error: ${it.message}"
        )
        return@onErrorReturn null
      }
      .subscribe()
  }

  // Emits the detection matching both ids, or null if none matches or the request failed
  override fun getRx(haId: String, imageId: String): Observable<ImageDetection?> {
    // An error becomes a null emission, so the map below sees null and passes it on through the
    // safe calls.
    val detections = restClientProvider.getRestClient().getImageDetections(haId, imageId)
      .asObservable()
      .onErrorReturn { error ->
        loggerOf(this).error("Failed to load image detection for image $imageId due to error: ${error.message}")
        return@onErrorReturn null
      }
    // A match needs model.url equal to haId and model.hash equal to imageId; if several match,
    // only the first is converted.
    return detections
      .map { it?.firstOrNull { model -> model.url == haId && model.hash == imageId }?.toImageDetection()}
  }
}
