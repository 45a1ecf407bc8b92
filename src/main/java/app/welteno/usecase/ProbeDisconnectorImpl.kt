/*
 * Disconnects by forwarding directly to the repository's disconnect, adding no behaviour here.
 */
package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo

internal class ProbeDisconnectorImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeDisconnector {

    override fun disconnect() = repository.disconnect()
}
