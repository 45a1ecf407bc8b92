/*
 * Implements ImageDetectionState by forwarding both reads to the repository's marker-visibility
 * state, so enabled means markers are visible.
 */
package app.imagedetection3

import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepository
import rx.Observable

/**
 * Adapts ImageDetectionRepository.
 */
class ImageDetectionStateAdapter(
    private val imageDetectionRepo: ImageDetectionRepository
) : ImageDetectionState {

    override fun isEnabled(): Boolean = imageDetectionRepo.isMarkersVisible()

    /**
     * Emission timing and threading are whatever the repository's observable provides.
     */
    override fun observeEnabled(): Observable<Boolean> = imageDetectionRepo.observeMarkersVisible()

}
