/*
 * Declares one method that turns an image id into a single string result, given media-store
 * support.
 */
package app.imageloading.resolve

import rx.Single

interface ImageResolver{
    fun resolveImageUrl(imageId: String, isMediaStoreSupported: Boolean): Single<String>
}
