/*
 * Suspending contract for sending SyviNix feedback tied to one image id.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote

import app.imageui.SyviNix

interface SyviNixSource {

  suspend fun sendFeedback(imageId: String, syviNix: SyviNix)
}
