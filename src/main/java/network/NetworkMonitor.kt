/*
 * Contract for a network watcher that is registered and unregistered against a Context and reports
 * connectivity as Boolean events.
 */
package network

import android.content.Context
import app.events.EventBus

interface NetworkMonitor {
    fun register(context: Context)
    fun unregister(context: Context)

    @Deprecated("you should switch to com.telvivel.welvirix.app.services.usecases.IsNetworkConnectedUC")
    fun observeConnected(): EventBus<Boolean>
}
