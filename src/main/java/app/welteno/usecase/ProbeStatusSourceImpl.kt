/*
 * Exposes the repository's probeState property, unchanged, as the status flow for callers.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo

internal class ProbeStatusSourceImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeStatusSource {

    override fun observeStatus() = repository.probeState
}
