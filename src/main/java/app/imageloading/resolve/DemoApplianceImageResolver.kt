/*
 * Resolves an image id by passing it and the media-store flag unchanged to a local ImageSource.
 */
package app.imageloading.resolve

import com.telvivel.welvirix.app.services.imageloading.sources.ImageSource
import rx.Single

class DemoApplianceImageResolver(private val demoApplianceImageLocalSource: ImageSource) : ImageResolver {
    override fun resolveImageUrl(imageId: String, isMediaStoreSupported: Boolean): Single<String> {
        // The cast of fetch's result to Single<String> is unchecked.
        @Suppress("UNCHECKED_CAST")
        return demoApplianceImageLocalSource.fetch(imageId, isMediaStoreSupported) as Single<String>
    }
}
