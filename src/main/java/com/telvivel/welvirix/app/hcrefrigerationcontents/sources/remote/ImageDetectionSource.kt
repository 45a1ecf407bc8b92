/*
 * Declares reactive access to image detections: starting analysis for an image and reading one
 * detection.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote

import app.imagedetection.DImageDetection as ImageDetection
import rx.Observable

interface ImageDetectionSource {
  fun startImageDetectionByImageId(imageId: String)

  fun getRx(haId: String, imageId: String): Observable<ImageDetection?>
}
