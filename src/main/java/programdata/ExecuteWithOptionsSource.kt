/*
 * Declares a non-suspending execute call for a program that gives a Boolean and defaults to no
 * options.
 */
package programdata

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * 5_000 milliseconds becomes a five-second default Duration for execute.
 */
private const val defaultTimeoutMillis = 5_000

interface ExecuteWithOptionsSource {
    fun execute(
        haId: String,
        programKey: String,
        options: Map<String, Any?> = emptyMap(),
        timeout: Duration = defaultTimeoutMillis.milliseconds
    ): Boolean
}
