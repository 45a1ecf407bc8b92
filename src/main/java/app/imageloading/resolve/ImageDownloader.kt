/*
 * Declares one method that downloads an appliance's image and emits its results as strings.
 */
package app.imageloading.resolve

import rx.Observable

interface ImageDownloader{
    fun downloadImage(homeApplianceId: String, imageId: String, url: String, mediaStoreSupported: Boolean): Observable<String>
}
