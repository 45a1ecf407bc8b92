/*
 * Binds to the gateway foreground service and forwards gateway calls to it once connected.
 * bindService starts the binding; when the system connects, onServiceConnected stores the service
 * taken from its local binder and notifies the listener, after which the forwarding methods work.
 * A disconnect only notifies the listener.
 */
package com.telvivel.welvirix.app.btm_gateway.sources

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService
import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService.BtmGatewayError
import gateway.BtmService
import gateway.BtmServiceListener
import kotlinx.coroutines.flow.Flow

@RuntimeAnnotation
class BtmServiceConnection(private val context: Context) : BtmService {

    /**
     * Set only in onServiceConnected, so any forwarding call before the first connection throws
     * because the property is still uninitialised.
     */
    private lateinit var btmService: BtmGwForegroundService

    var listener: BtmServiceListener? = null

    private val serviceIntent = Intent(context, BtmGwForegroundService::class.java)

    val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast throws if the binder is not the service's local binder.
            val binder = service as BtmGwForegroundService.LocalBinder
            btmService = binder.getService()
            listener?.onBound()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // The stored service reference is kept; only the listener is told.
            listener?.onUnbound()
        }
    }

    override fun removePairingAppliance() {
        btmService.removePairingAppliance()
    }

    override fun setPairingAppliance(haId: String) {
        btmService.pairAppliance(haId)
    }

    override fun setFenteVel(haIds: List<String>) {
        btmService.updateFenteVel(haIds)
    }

    override fun getErrorFlow(): Flow<BtmGatewayError> {
        return btmService.getErrorFlow()
    }

    override fun getConditionFlow(): Flow<Boolean> {
        return btmService.getConditionFlow()
    }

    override fun setHostname(hostname: String) {
        btmService.setHost(hostname)
    }

    override fun updateAuthToken(token: String) {
        btmService.updateAuthToken(token)
    }

    fun bindService() {
        // BIND_AUTO_CREATE creates the service if needed; the result arrives later through
        // connection.
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }

    fun unbindService() {
        context.unbindService(connection)
    }

    @VisibleForTesting
    fun clearForTesting() {
        // intentionally, do nothing
    }
}
