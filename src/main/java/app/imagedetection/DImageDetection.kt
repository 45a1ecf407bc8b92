/*
 * Immutable value for one image detection result: identifiers, a creation time as a Long, its
 * prediction boxes and an occlusion flag.
 */
package app.imagedetection

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DImageDetection(
    val compartment: String,
    val dateCreated: Long,
    val haId: String,
    val imageId: String,
    val imageDetectionId: String,
    val predictionBoxList: List<DPredictionBox>,
    val occlusionDetected: Boolean
)
