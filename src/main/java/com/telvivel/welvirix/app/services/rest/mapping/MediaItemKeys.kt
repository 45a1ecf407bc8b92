package com.telvivel.welvirix.app.services.rest.mapping

// Keys related to the media item mapping.

/**
 * Identifier of the media item.
 */
private const val identifierKey: String = "identifier"

/**
 * HaId of the appliance the media item belongs to.
 */
private const val haIdKey: String = "haId"

/**
 * Timestamp of the media item.
 */
private const val timestampKey: String = "timestamp"

/**
 * Position of the media item.
 */
private const val positionKey: String = "position"

/**
 * Type of the media item.
 */
private const val mediaTypeKey: String = "mediaType"

/**
 * Upload status of the media item.
 */
private const val uploadStatusKey: String = "uploadStatus"

/**
 * Hash of the media item.
 */
private const val hashKey: String = "hash"

/**
 * Duration of the media item.
 */
private const val durationKey: String = "duration"

/**
 * Preview image identifier of the media item.
 */
private const val previewImageIdentifierKey: String = "previewImageIdentifier"

/**
 * Metadata of the media item.
 */
private const val metaDataKey: String = "metaData"
