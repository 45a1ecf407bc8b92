/*
 * Converts a DAO ImageDetection into a DImageDetection by copying fields one to one, widening
 * position to Long and mapping detections through toPredictionBoxes.
 */
package app.imagedetection

import com.telvivel.welvirix.app.model.dao.ImageDetection as DaoImageDetection

fun DaoImageDetection.toImageDetection() =
    DImageDetection(
        compartment = name,
        dateCreated = position.toLong(),
        haId = url,
        imageId = label,
        imageDetectionId = hash,
        predictionBoxList = detections.toPredictionBoxes(),
        occlusionDetected = enabled
    )
