/*
 * Implements ImageDetectionSwitch by storing the flag as repository marker visibility, the same
 * value ImageDetectionStateAdapter reads back.
 */
package app.imagedetection3

import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepository

/**
 * Adapts ImageDetectionRepository.
 */
class ImageDetectionSwitchAdapter(
    private val imageDetectionRepo: ImageDetectionRepository
) : ImageDetectionSwitch {

    override fun setEnabled(enable: Boolean) {
        imageDetectionRepo.setMarkersVisible(enable)
    }
}
