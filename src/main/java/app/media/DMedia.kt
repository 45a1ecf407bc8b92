package app.media

import kotlin.time.Duration

/**
 * duration is null when the stored media has no duration.
 */
data class DMedia(
    val identifier: String,
    val previewImageId: String?,
    val haId: String,
    val position: String,
    val timestamp: Long,
    val mediaType: String,
    val duration: Duration?
)
