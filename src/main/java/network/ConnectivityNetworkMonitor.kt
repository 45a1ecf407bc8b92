/*
 * Tracks whether any internet-capable network is available by registering this singleton as a
 * ConnectivityManager callback. Each change is published as a Boolean on an event bus. The
 * callbacks keep a list of live network handles, so the value stays true while at least one
 * network remains. Call register before expecting events. Only register clears the handle list, so
 * unregister leaves it as it is.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.events.EventBus
import app.logging2.loggerOf

object ConnectivityNetworkMonitor : ConnectivityManager.NetworkCallback(), NetworkMonitor {

    /**
     * Volatile so that a flag set by the delayed main-thread retry is seen by later register or
     * unregister calls on other threads.
     */
    @Volatile
    private var registered: Boolean = false
    private val connectedEvents = EventBus.create<Boolean>()
    /**
     * Counting handles avoids a false disconnect. With Wi-Fi and cellular both up there are two
     * handles, so losing one leaves one handle and true is sent.
     */
    private val networkHandles = mutableListOf<Long>()

    override fun register(context: Context) {
        loggerOf(this).info("Going to register network change receiver registered? ${registered}.")
        // Skipping when already registered keeps the same callback from being registered twice.
        if (!registered) {
            networkHandles.clear()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkRequestBuilder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            // The flag is set only after the call returns, so a SecurityException leaves it false.
            // A retry is then scheduled once, 100 ms later. If the retry fails too, the flag stays
            // false.
            try {
                connectivityManager?.registerNetworkCallback(networkRequestBuilder, this)
                registered = true
            } catch (e: SecurityException) {
                loggerOf(this).error("Error register network change receiver", e)
                // Retry once on the main thread after a short delay
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    Runnable {
                        registerCallbackSafely(connectivityManager, networkRequestBuilder, this)
                    }, 100
                )
            }
        }
    }

    private fun registerCallbackSafely(
        connectivityManager: ConnectivityManager?,
        networkRequestBuilder: NetworkRequest?,
        connectivityNetworkMonitor: ConnectivityNetworkMonitor,
    ) {
        try {
            connectivityManager?.registerNetworkCallback(networkRequestBuilder!!, connectivityNetworkMonitor)
            registered = true
        } catch (e: SecurityException) {
            loggerOf(this).error("Could not register network change receiver", e)
        }
    }

    override fun unregister(context: Context) {
        loggerOf(this).info("Going to unregister network change receiver.")
        if (registered) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            try {
                connectivityManager?.unregisterNetworkCallback(this)
            } catch (e: SecurityException) {
                loggerOf(this).error("Error unregister network change receiver", e)
            }
            // Cleared even when unregistering threw, so a later register call will try again.
            registered = false
        }
    }

    override fun observeConnected(): EventBus<Boolean> {
        return connectedEvents
    }

    override fun onAvailable(network: Network) {
        networkHandles.add(network.networkHandle)
        loggerOf(this).info("onAvailable, network count: ${networkHandles.size}")
        connectedEvents.send(this, networkHandles.isNotEmpty())
    }

    override fun onLost(network: Network) {
        networkHandles.remove(network.networkHandle)
        loggerOf(this).info("onLost, network count: ${networkHandles.size}")
        connectedEvents.send(this, networkHandles.isNotEmpty())
    }

    /**
     * Reports disconnected whatever handles were held, and empties the list.
     */
    override fun onUnavailable() {
        loggerOf(this).info("onUnavailable")
        networkHandles.clear()
        connectedEvents.send(this, false)
    }
}
