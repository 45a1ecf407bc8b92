package app.imagedetection

import com.telvivel.welvirix.app.model.dao.ImageDetection as DaoImageDetection

/**
 * Maps the stored record into the domain type, converting every prediction box in order.
 */
fun DaoImageDetection.toImageDetection() =
    DImageDetection(
        compartment = compartment,
        dateCreated = dateCreated.toLong(),
        haId = haId,
        imageId = imageId,
        imageDetectionId = imageDetectionId,
        predictionBoxList = predictionBoxList.toPredictionBoxes(),
        occlusionDetected = occlusionDetected
    )
