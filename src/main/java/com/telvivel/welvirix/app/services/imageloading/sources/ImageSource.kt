package com.telvivel.welvirix.app.services.imageloading.sources

import rx.Single

/**
 * Represents the signature of a component which can get images and convert them into local files.
 */
interface ImageSource {
    /**
     * Fetches the image with the given ID and emits its location, or null if it is not available.
     *
     * @param imageId The ID of the image. Based on the environmental context, this could be a ID
     * pointing to a camera or talking about any media.
     * @param isMediaStoreSupported Whether media store is supported.
     */
    fun fetch(imageId: String, isMediaStoreSupported: Boolean): Single<String?>
}
