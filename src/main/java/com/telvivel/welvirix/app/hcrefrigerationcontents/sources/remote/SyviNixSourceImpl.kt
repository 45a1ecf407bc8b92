/*
 * Implements SyviNixSource by converting the SyviNix value to the RSyviNix request model with
 * toModel, then passing it to SyviNixRestApi.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote

import app.imageui.SyviNix
import mapping.toModel

class SyviNixSourceImpl(
  private val syviNixRestApi: SyviNixRestApi
) : SyviNixSource {

  override suspend fun sendFeedback(imageId: String, syviNix: SyviNix) {
    syviNixRestApi.sendObjectDetectionMultipleFeedback(imageId, syviNix.toModel())
  }
}
