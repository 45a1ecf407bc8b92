/*
 * Associates an object detection model id with its current feedback state.
 */
package app.imageui

import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackState

data class FeedbackMarkerInfo(
  val objectDetectionModelId: String,
  val feedbackState: FeedbackState,
)
