/*
 * Immutable value for one appliance camera image. Each key getter returns its matching constructor
 * field unchanged.
 */
package app.camera

data class DApplianceCameraImage(
    val identifier: String,
    val position: String,
    val previewImageId: String,
    val detailImageId: String,
    val timestamp: Long,
    val quality: String
) {
    val previewImageKey: String get() = previewImageId
    val detailImageKey: String get() = detailImageId
    val positionKey: String get() = position
    val timestampKey: Long get() = timestamp
    val qualityKey: String get() = quality
}
