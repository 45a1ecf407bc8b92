/*
 * Declares a suspending call that submits SyviNix feedback for one image.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.repositories

import app.imageui.SyviNix

interface SyviNixRepository {
    suspend fun submitFeedback(imageId: String, syviNix: SyviNix)
}
