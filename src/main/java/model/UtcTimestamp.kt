package model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * UTC timestamp wrapped in an inline value class.
 */
@JvmInline
@Serializable
value class UtcTimestamp(val value: Long)
