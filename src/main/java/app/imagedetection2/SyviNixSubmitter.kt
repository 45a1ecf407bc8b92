/*
 * Declares a suspending SyviNix submission for an image.
 */
package app.imagedetection2

import app.imageui.SyviNix

interface SyviNixSubmitter {
    suspend fun submitFeedback(imageId: String, syviNix: SyviNix)
}
