/*
 * Declares a suspending connection wait whose timeout defaults to twenty seconds and which
 * requires the BLUETOOTH_CONNECT permission.
 */
package app.welteno.usecase

import android.Manifest
import androidx.annotation.RequiresPermission
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

public interface ProbeTimeoutConnector {
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    public suspend fun execute(timeout: Duration = 20.seconds)
}
