package app.imageloading.resolve

import rx.i_2

/**
 * Maps an image id to a string result; callers pass whether the media store is supported.
 */
interface ImageResolver{
    fun resolveImageUrl(imageId: String, isMediaStoreSupported: Boolean): i_2<String>
}
