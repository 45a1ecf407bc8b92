/*
 * Forwards image feedback straight to the remote source. It adds no caching or error handling, so
 * failures from sendFeedback reach the suspending caller.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.repositories

import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.SyviNixSource
import app.imageui.SyviNix

class SyviNixRepoImpl(private val syviNixSourceRemote: SyviNixSource) :
    SyviNixRepository {
    override suspend fun submitFeedback(imageId: String, syviNix: SyviNix) {
        syviNixSourceRemote.sendFeedback(imageId, syviNix)
    }
}
