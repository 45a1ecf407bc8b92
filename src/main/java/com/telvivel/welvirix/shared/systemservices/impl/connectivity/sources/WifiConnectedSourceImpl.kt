/*
 * Tracks whether a Wi-Fi network is available and publishes the result as a Boolean StateFlow. The
 * first call to get creates the state with the value false. It also launches a coroutine in the
 * process lifecycle's scope, which registers a ConnectivityManager callback filtered to Wi-Fi
 * transport. The callback's events pass through a callbackFlow that runs only while the lifecycle
 * is at least STARTED, and each event is copied into the shared state. When that flow ends, the
 * callback is unregistered and the state is reset to false.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import app.logging2.loggerForClass
import app.network.NetworkRequestFactory
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

@SuppressLint("MissingPermission")
class WifiConnectedSourceImpl(
    private val context: Context,
    getProcessLifecycle: LifecycleProvider,
    networkRequestFactory: NetworkRequestFactory,
    defaultDispatcher: CoroutineDispatcher
) : WifiConnectedSource {

    private val logger = loggerForClass(WifiConnectedSourceImpl::class.java)

    /**
     * Resolved on first use; a missing system service fails with RuntimeException rather than
     * yielding a null manager.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(ConnectivityManager::class.java)
            ?: throw RuntimeException("Cannot access ConnectivityManager system service")
    }

    private val wifiConnectedFlow: MutableStateFlow<Boolean> by lazy {
        val lifecycle = getProcessLifecycle.getLifecycle()

        MutableStateFlow(false).apply {
            // Collection belongs to the lifecycle's scope, not to callers of get, and ends when
            // that scope is cancelled.
            lifecycle.coroutineScope.launch {
                callbackFlow {
                    logger.verbose("register WiFi connection receiver")
                    // Records whether registration succeeded, so awaitClose unregisters only a
                    // callback that was really registered, and at most once thanks to getAndSet.
                    val callbackRegistered = AtomicBoolean(false)

                    val callback = @SuppressLint("InlinedApi")
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            logger.debug("onAvailable, network: $network")
                            // Blocks the callback thread when the channel buffer is full instead
                            // of dropping the event.
                            trySendBlocking(true)
                        }

                        override fun onLost(network: Network) {
                            logger.debug("onLost, network: $network")
                            trySendBlocking(false)
                        }
                    }

                    val request = networkRequestFactory.create(
                        transportTypes = listOf(NetworkCapabilities.TRANSPORT_WIFI),
                        capabilities = emptyList(),
                    )

                    // A SecurityException triggers a single retry after 100 ms; a second failure
                    // closes the flow, and onCompletion then resets the state to false.
                    try {
                        connectivityManager.registerNetworkCallback(request, callback)
                        callbackRegistered.set(true)
                    } catch (e: SecurityException) {
                        logger.logWarning("Error register WiFi connection receiver", e)
                        // Retry once after a short delay before giving up
                        delay(100)
                        try {
                            connectivityManager.registerNetworkCallback(request, callback)
                            callbackRegistered.set(true)
                        } catch (e: SecurityException) {
                            logger.logWarning("Could not register WiFi connection receiver", e)
                            close()
                        }
                    }

                    awaitClose {
                        logger.debug("Unregister WiFi connection receiver")
                        if (callbackRegistered.getAndSet(false)) connectivityManager.unregisterNetworkCallback(
                            callback
                        )
                    }
                }.onCompletion {
                    // flowWithLifecycle cancels this upstream whenever the lifecycle drops below
                    // STARTED and restarts it, re-registering the callback, once it returns.
                    logger.verbose("onCompletion result:$it")
                    // Runs whether the flow closed, failed or was cancelled, so a true value does
                    // not outlive the registered callback.
                    update { false }
                }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .flowOn(defaultDispatcher)
                    .collect { result ->
                        logger.verbose("networkConnected?:$result")
                        // StateFlow ignores an update equal to its current value, so repeated
                        // events for the same state notify nobody.
                        update { result }
                    }
            }
        }
    }

    /**
     * Each call wraps the same shared state in a read-only view; only the first call starts
     * monitoring.
     */
    override fun get(): StateFlow<Boolean> {
        return wifiConnectedFlow.asStateFlow()
    }
}
