/*
 * Gson-mapped image detection record: one compartment image, its prediction boxes and an occlusion
 * flag.
 */
package app.detection

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: "timestamp" becomes dateCreated, "imageId"
 * becomes imageDetectionId, "imageKey" becomes imageId and "redFlags" becomes occlusionDetected.
 */
data class ImageDetectionDto(
    @SerializedName("compartment") val compartment: String,
    @SerializedName("timestamp") val dateCreated: Long,
    @SerializedName("haId") val haId: String,
    @SerializedName("imageId") val imageDetectionId: String,
    @SerializedName("imageKey") val imageId: String,
    @SerializedName("predictionBoxes") val predictionBoxes: List<PredictionBoxDto>,
    @SerializedName("redFlags") val occlusionDetected: Boolean,
) {
    /**
     * One detected object, located by its min and max corner coordinates.
     */
    data class PredictionBoxDto(
        @SerializedName("detectionObjectId") val id: String,
        @SerializedName("detectionDisplayName") val name: String,
        @SerializedName("xMax") val xMax: Double,
        @SerializedName("xMin") val xMin: Double,
        @SerializedName("yMax") val yMax: Double,
        @SerializedName("yMin") val yMin: Double,
    )
}
