package app.welteno.usecase

import app.probe.DProbeData
import kotlinx.coroutines.flow.Flow

interface ProbeStatusSource {
    /**
     * Emitted DProbeData values are non-null, unlike observeProbeInfo.
     */
    fun observeStatus(): Flow<DProbeData>
}
