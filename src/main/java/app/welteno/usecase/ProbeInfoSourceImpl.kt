/*
 * Returns the repository's probeSensors property, unchanged, as the probe info flow.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo

internal class ProbeInfoSourceImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeInfoSource {

    override fun observeProbeInfo() = repository.probeSensors
}
