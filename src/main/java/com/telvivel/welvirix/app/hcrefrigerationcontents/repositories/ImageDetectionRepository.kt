/*
 * Declares how image detections are read and how the markers-visible setting is stored.
 * shouldFetch defaults to false, so callers get cached data unless they ask for a fetch.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.repositories

import app.imagedetection.DImageDetection as ImageDetection
import rx.Observable

interface ImageDetectionRepository {
    fun getRx(
        haId: String, imageId: String, shouldFetch: Boolean = false
    ): Observable<ImageDetection?>

    fun deleteImage(imageId: String)
    fun setMarkersVisible(enable: Boolean)
    fun observeMarkersVisible(): Observable<Boolean>
    fun isMarkersVisible(): Boolean
}
