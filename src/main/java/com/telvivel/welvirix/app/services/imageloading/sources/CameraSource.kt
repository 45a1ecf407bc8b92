/*
 * Declares a clear step and an image fetch targeting a file.
 */
package com.telvivel.welvirix.app.services.imageloading.sources

import java.io.File
import rx.Observable

interface CameraSource {
    fun clear()
    fun fetchImage(imageId: String, file: File): Observable<String?>
}
