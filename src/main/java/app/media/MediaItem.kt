package app.media

/** The media item the media screens and sources use: the stored media's domain form. */
typealias MediaItem = DMedia
