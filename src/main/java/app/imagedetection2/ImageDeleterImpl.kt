/*
 * Deletes an image by forwarding its id directly to the image detection repository, with no checks
 * of its own.
 */
package app.imagedetection2

import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepository

class ImageDeleterImpl(private val repo: ImageDetectionRepository) : ImageDeleter {
    override fun deleteImage(imageId: String) {
        repo.deleteImage(imageId)
    }
}
