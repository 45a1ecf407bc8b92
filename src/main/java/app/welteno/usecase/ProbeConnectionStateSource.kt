/*
 * Declares a Flow of DProbeConnectionState values describing the probe connection.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import kotlinx.coroutines.flow.Flow

interface ProbeConnectionStateSource {
    fun observeConnectionState(): Flow<DProbeConnectionState>
}
