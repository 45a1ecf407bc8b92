package app.media

import com.telvivel.welvirix.app.model.dao.Media
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// The stored duration is given in seconds. The row's accessors follow the media mapping
// (MediaListMapper): title holds the media id, path the haId, size the timestamp, mimeType the
// position, caption the media type, timestamp the duration and location the preview image id.
fun Media.toMediaItem(): DMedia = DMedia(
    identifier = title,
    previewImageId = location,
    haId = path,
    position = mimeType,
    timestamp = size,
    mediaType = caption,
    duration = timestamp?.toDuration(DurationUnit.SECONDS)
)
