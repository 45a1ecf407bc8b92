/*
 * Submits a SyviNix by suspending on the repository call, so any exception it throws reaches the
 * caller.
 */
package app.imagedetection2

import app.imageui.SyviNix

import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.SyviNixRepository

class SyviNixSubmitterImpl(
    private val syviNixRepo: SyviNixRepository
) : SyviNixSubmitter {
    override suspend fun submitFeedback(imageId: String, syviNix: SyviNix) {
        syviNixRepo.submitFeedback(imageId, syviNix)
    }
}
