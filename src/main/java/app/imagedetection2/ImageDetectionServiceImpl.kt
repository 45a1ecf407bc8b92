/*
 * Returns the repository's detection stream for an appliance and image as it is.
 */
package app.imagedetection2

import app.imagedetection.DImageDetection

import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepository

import rx.Observable

class ImageDetectionServiceImpl(
    private val imageDetectionRepo: ImageDetectionRepository
) : ImageDetectionService {
    /**
     * No default is declared here, so a caller that omits shouldFetch gets the interface's false.
     */
    override fun executeRx(haId: String, imageId: String, shouldFetch: Boolean): Observable<DImageDetection?> {
        return imageDetectionRepo.getRx(haId, imageId, shouldFetch)
    }
}
