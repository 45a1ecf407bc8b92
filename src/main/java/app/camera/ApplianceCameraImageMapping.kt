/*
 * Converts a stored CameraImage record into a DApplianceCameraImage. Two fridge-freezer camera
 * feature keys are rewritten to their common equivalents before being used as the position.
 */
package app.camera

import com.telvivel.welvirix.app.model.dao.CameraImage

/**
 * Only these two exact keys are rewritten; any other string passes through unchanged.
 */
private fun normalizeFeature(feature: String): String {
    return when (feature) {
        "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator" -> "Refrigeration.Common.Status.DoorCameraPresentRefrigerator"
        "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator" -> "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"
        else -> feature
    }
}

/**
 * Fields are remapped by role rather than by name: imageUrl becomes position, imageName the
 * preview id, timestamp the detail id, createdAt goes through toLong, and label becomes quality.
 */
fun CameraImage.toCameraImage(): DApplianceCameraImage {
    return DApplianceCameraImage(
        identifier = id,
        position = normalizeFeature(imageUrl),
        previewImageId = imageName,
        detailImageId = timestamp,
        timestamp = createdAt.toLong(),
        quality = label
    )
}
