/*
 * Declares a Flow of DProbeDockData that may emit null values.
 */
package app.welteno.usecase

import app.probe.DProbeDockData
import kotlinx.coroutines.flow.Flow

interface ProbeInfoSource {
    fun observeProbeInfo(): Flow<DProbeDockData?>
}
