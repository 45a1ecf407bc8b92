package config

import java.io.File

/**
 * HTTP cache of the rest-client library: at most maxSize bytes kept in directory.
 */
data class CacheConfig(
    val maxSize: Long,
    val directory: File
)
