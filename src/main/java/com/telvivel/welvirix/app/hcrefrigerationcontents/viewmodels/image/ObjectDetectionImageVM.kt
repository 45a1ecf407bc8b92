package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image

import app.imageui.ImageModel
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import rx.Observable

/**
 * Provides [ImageModel] for object detection view to be displayed on the screen.
 */
interface ObjectDetectionImageVM {
  /**
   * Fetches the image together with its detection results.
   */
  fun getModel(
    haId: String,
    image: GetApplianceCameraImagesUC.ImageData
  ): Observable<ImageModel>
}
