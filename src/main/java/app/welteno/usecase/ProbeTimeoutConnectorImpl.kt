/*
 * Waits for the repository's probe connection, passing the timeout as whole milliseconds.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo
import kotlin.time.Duration

internal class ProbeTimeoutConnectorImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeTimeoutConnector {

    override suspend fun execute(timeout: Duration) {
        // Fractions are truncated, so 1500 microseconds becomes 1 ms.
        repository.awaitConnection(timeout.inWholeMilliseconds)
    }
}
