/*
 * Same execute shape as ExecuteWithOptionsSource, with its own private default timeout constant.
 */
package programdata

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * 5_000 milliseconds gives the five-second default Duration used by execute.
 */
private const val defaultTimeoutValue = 5_000

interface ExecuteWithTimeoutSource {
    fun execute(
        haId: String,
        programKey: String,
        options: Map<String, Any?> = emptyMap(),
        timeout: Duration = defaultTimeoutValue.milliseconds
    ): Boolean
}
