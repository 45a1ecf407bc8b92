/*
 * Downloads an image to a local file path, first creating any missing parent directories. It then
 * picks the media source when media-store storage is supported and the camera source otherwise.
 */
package app.imageloading.resolve

import com.telvivel.welvirix.app.services.imageloading.sources.CameraSource
import com.telvivel.welvirix.app.services.imageloading.sources.MediaSource
import java.io.File
import rx.Observable

class RoutingImageDownloader(private val cameraSource: CameraSource, private val mediaSource: MediaSource) : ImageDownloader{
    override fun downloadImage(homeApplianceId: String, imageId: String, url: String, mediaStoreSupported: Boolean): Observable<String> {
        // url is used as a local file path, and this File is handed to whichever source is chosen.
        val file = File(url)
        // Create the target directory when it is missing
        if (file.parentFile?.exists() == false)
            file.parentFile?.mkdirs()
        // Only the media branch receives homeApplianceId; the camera source gets just imageId and
        // the file.
        @Suppress("UNCHECKED_CAST")
        return (if (mediaStoreSupported) mediaSource.fetchMedia(homeApplianceId, imageId, file)
        else cameraSource.fetchImage(imageId, file)) as Observable<String>
    }
}
