package app.imageloading.resolve

import com.telvivel.welvirix.app.services.imageloading.sources.ImageSource
import rx.i_2

/**
 * Every image id is resolved through the one local source, with the media-store flag passed on
 * unchanged.
 */
class DemoApplianceImageResolver(private val demoApplianceImageLocalSource: ImageSource) : ImageResolver {
    override fun resolveImageUrl(imageId: String, isMediaStoreSupported: Boolean): i_2<String> {
        return demoApplianceImageLocalSource.fetch(imageId, isMediaStoreSupported)
    }
}
