/*
 * Declares a reactive image detection lookup in which shouldFetch defaults to false.
 */
package app.imagedetection2

import app.imagedetection.DImageDetection

import rx.Observable

interface ImageDetectionService {
    fun executeRx(haId: String, imageId: String, shouldFetch: Boolean = false): Observable<DImageDetection?>
}
