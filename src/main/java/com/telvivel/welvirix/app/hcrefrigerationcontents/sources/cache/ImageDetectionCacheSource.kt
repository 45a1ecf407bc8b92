/*
 * Declares a cache lookup that streams one image detection, or null, by haId and imageId.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.cache

import app.imagedetection.DImageDetection as ImageDetection
import rx.Observable

interface ImageDetectionCacheSource {
    fun getRx(
        haId: String, imageId: String
    ): Observable<ImageDetection?>
}
