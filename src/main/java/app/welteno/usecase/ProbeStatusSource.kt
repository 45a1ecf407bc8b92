package app.welteno.usecase

import app.probe.ProbeData
import kotlinx.coroutines.flow.Flow

interface ProbeStatusSource {
    /**
     * Emitted ProbeData values are non-null, unlike observeProbeInfo.
     */
    fun observeStatus(): Flow<ProbeData>
}
