/*
 * Streams a possibly null image location for an appliance's image.
 */
package com.telvivel.welvirix.app.services.imageloading.usecases

import rx.Observable

interface FetchImageUC {
    fun executeRx10(haId: String, imageId: String): Observable<String?>
}
