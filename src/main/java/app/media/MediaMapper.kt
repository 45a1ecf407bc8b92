package app.media

import com.telvivel.welvirix.app.model.dao.Media
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// The stored duration is given in seconds.
fun Media.toMediaItem(): DMedia = DMedia(
    identifier = identifier,
    previewImageId = previewImageId,
    haId = haId,
    position = position,
    timestamp = timestamp,
    mediaType = mediaType,
    duration = duration?.toDuration(DurationUnit.SECONDS)
)
