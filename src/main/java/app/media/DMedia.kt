/*
 * Holds one media item's fields; the extra getters return the constructor values unchanged under
 * other names, and the duration may be null.
 */
package app.media

import kotlin.time.Duration

data class DMedia(
    val identifier: String,
    val previewImageId: String?,
    val haId: String,
    val position: String,
    val timestamp: Long,
    val mediaType: String,
    val duration: Duration?
) {
    val identifierAlias: String get() = identifier
    val previewImageIdOrNull: String? get() = previewImageId
    val positionAlias: String get() = position
    val timestampValue: Long get() = timestamp
    val mediaTypeAlias: String get() = mediaType
}
