/*
 * Implements ProbeConnectionStateSource by returning the repository's connectionState flow
 * directly, adding no filtering, mapping or deduplication in this layer.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo
import kotlinx.coroutines.flow.Flow

internal class ProbeConnectionStateSourceImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeConnectionStateSource {

    override fun observeConnectionState(): Flow<DProbeConnectionState> = repository.connectionState()
}
