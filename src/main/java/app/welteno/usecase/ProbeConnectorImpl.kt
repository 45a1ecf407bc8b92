/*
 * Connects by delegating to the repository's connectToFirstProbe, so the result and any failure
 * come straight from that repository call.
 */
package app.welteno.usecase

import android.Manifest
import androidx.annotation.RequiresPermission
import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo

internal class ProbeConnectorImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeConnector {

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override suspend fun connect() = repository.connectToFirstProbe()
}
