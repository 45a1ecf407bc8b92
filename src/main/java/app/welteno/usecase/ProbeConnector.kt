/*
 * Declares a suspending connect call that requires the BLUETOOTH_CONNECT permission.
 */
package app.welteno.usecase

import android.Manifest
import androidx.annotation.RequiresPermission

interface ProbeConnector {
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun connect()
}
