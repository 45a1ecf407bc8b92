/*
 * Bundles an image's position, creation string, title and object detection model into one value.
 */
package app.imageui

import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

@RuntimeAnnotation
data class ImageModel(
  val position: String,
  val created: String,
  val title: StringAppValue,
  val orImageModel: ObjectDetectionImageModel
)
