/*
 * Publishes whether any internet-capable network is available as a read-only StateFlow<Boolean>.
 * The first get() builds the backing state: it launches a coroutine in the process lifecycle's
 * scope. That coroutine turns ConnectivityManager network callbacks into a flow of booleans and
 * copies each value into the shared MutableStateFlow. flowWithLifecycle collects only while the
 * lifecycle is at least RESUMED. Each stop cancels the callback flow, which unregisters the
 * callback and resets the state to false; resuming registers a fresh callback.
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
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class NetworkConnectedSourceImpl(
    private val context: Context,
    getProcessLifecycle: LifecycleProvider,
    networkRequestFactory: NetworkRequestFactory,
    defaultDispatcher: CoroutineDispatcher,
) : WifiConnectedProvider {

    private val logger = loggerForClass(NetworkConnectedSourceImpl::class.java)

    private val connectivityManagerLazy by lazy {
        checkNotNull(context.getSystemService(ConnectivityManager::class.java)) {
            throw RuntimeException("Cannot access ConnectivityManager system service")
        }
    }

    /**
     * Initialising this property also starts the collector, which writes back into the flow
     * returned at the end of this block.
     */
    private val networkConnectedLazy: MutableStateFlow<Boolean> by lazy {
        with(getProcessLifecycle.getLifecycle()) {
            coroutineScope.launch {
                callbackFlow {
                    logger.debug("register network change receiver")
                    // Lets awaitClose unregister only a callback that was really registered, and
                    // at most once, because getAndSet clears the flag.
                    val registered = AtomicBoolean(false)
                    val networkCallback = object : ConnectivityManager.NetworkCallback() {
                        // Handles of the currently available networks; connected while not empty
                        private val networkHandles = mutableListOf<Long>()

                        // Each available network adds its handle. For example, Wi-Fi and then
                        // cellular gives a count of 2 and sends true both times.
                        override fun onAvailable(network: Network) {
                            networkHandles.add(network.networkHandle)
                            logger.verbose("onAvailable, network count: ${networkHandles.size}")
                            trySendBlocking(networkHandles.isNotEmpty())
                        }

                        // Losing one of two networks leaves one handle and still sends true; only
                        // losing the last one sends false.
                        override fun onLost(network: Network) {
                            networkHandles.remove(network.networkHandle)
                            logger.verbose("onLost, network count: ${networkHandles.size}")
                            trySendBlocking(networkHandles.isNotEmpty())
                        }

                        // Forces false and forgets every handle, whatever was tracked before.
                        override fun onUnavailable() {
                            logger.verbose("onUnavailable previous network count: ${networkHandles.size}")
                            networkHandles.clear()
                            trySendBlocking(false)
                        }
                    }

                    // Only networks matching this INTERNET-capability request reach the callback,
                    // so only they are counted.
                    val request = networkRequestFactory.create(
                        capabilities = listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    )
                    // A SecurityException is retried once after a 100 ms delay.
                    try {
                        lookupConnectivityManager().registerNetworkCallback(
                            request,
                            networkCallback
                        )
                        registered.set(true)
                    } catch (se: SecurityException) {
                        logger.logWarning("Error register network change receiver", se)
                        delay(100)
                        try {
                            lookupConnectivityManager().registerNetworkCallback(
                                request,
                                networkCallback
                            )
                            registered.set(true)
                        } catch (se2: SecurityException) {
                            // Closing the channel ends the flow, so onCompletion below resets the
                            // state to false.
                            logger.logWarning("Could not register network change receiver", se2)
                            // if we fail the 2nd time there is nothing we can do
                            close()
                        }
                    }
                    // Keeps the producer suspended until the flow is cancelled or closed, then
                    // releases the callback.
                    awaitClose {
                        logger.debug("Unregister network change receiver")
                        if (registered.getAndSet(false)) {
                            lookupConnectivityManager().unregisterNetworkCallback(networkCallback)
                        }
                    }
                }
                    .onCompletion {
                        logger.debug("onCompletion result:$it")
                        // Runs however the upstream ends (lifecycle dropping below RESUMED,
                        // cancellation or error), so a stale true is never left behind.
                        lookupNetworkConnectedState().update { false }
                    }
                    .flowWithLifecycle(this@with, Lifecycle.State.RESUMED)
                    .flowOn(defaultDispatcher)
                    .collect { networkConnected ->
                        logger.verbose("networkConnected?:$networkConnected")
                        lookupNetworkConnectedState().update { networkConnected }
                    }
            }
        }
        // Initial value, reported until the first callback event arrives.
        MutableStateFlow(false)
    }

    private fun lookupConnectivityManager() = connectivityManagerLazy

    private fun lookupNetworkConnectedState(): MutableStateFlow<Boolean> = networkConnectedLazy

    /**
     * Callers get a read-only view; the first call here triggers the lazy registration setup
     * above.
     */
    override fun get() = lookupNetworkConnectedState().asStateFlow()
}
