package com.telvivel.welvirix.app.utils.extensions

import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.app.utils.StringUtils
import app.logging2.loggerOf
import rx.functions.Action0

/**
 * Requests a wifi network with a specified ssid and password
 * @param ssid ssid
 * @param password password
 * @param successCallback callback that will be called when network is available.
 * @param unavailableCallback callback that will be called when timeout is reached and network isn't found
 * @param handler optional handler for network requests
 * @param timeout optional timeout in millis
 * @return requested [NetworkCallback] or null when SDK version is below Android Q
 */
fun ConnectivityManager.requestWifiNetwork(
        ssid: String,
        password: String,
        successCallback: Action0,
        unavailableCallback: Action0,
        handler: Handler = Handler(Looper.getMainLooper()),
        timeout: Int = 60_000
): ConnectivityManager.NetworkCallback? {

    // WifiNetworkSpecifier exists only from Android Q, so older versions request nothing and get
    // null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build()

        val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier)
                .build()

        // Callbacks run on handler; onUnavailable fires when no match appears within timeout
        // milliseconds.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                successCallback.call()
            }

            override fun onUnavailable() {
                unavailableCallback.call()
            }
        }

        // The request stays active until the returned callback is passed to
        // unregisterNetworkCallback, so callers must keep it.
        requestNetwork(request, callback, handler, timeout)
        callback
    } else {
        null
    }
}

/**
 * Requests the appliance wifi network
 * @param successCallback callback that will be called when network is available.
 * @param unavailableCallback callback that will be called when timeout is reached and network isn't found
 * @param handler optional handler for network requests
 * @param timeout optional timeout in millis
 * @return requested [NetworkCallback] or null when SDK version is below Android Q
 */
fun ConnectivityManager.requestApplianceNetwork(
        successCallback: Action0,
        unavailableCallback: Action0,
        handler: Handler = Handler(Looper.getMainLooper()),
        timeout: Int = 60_000
): ConnectivityManager.NetworkCallback? {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val specifier = WifiNetworkSpecifier.Builder()
                .setSsid("ApplianceLink")
                .setBssidPattern(MacAddress.fromString("68:a4:0e:00:00:00"), MacAddress.fromString("ff:ff:ff:00:00:00"))
                .setWpa2Passphrase("ApplianceLink")
                .build()

        // Requests need the internet capability by default; removing it lets a network without
        // internet access match.
        val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                successCallback.call()
            }

            override fun onUnavailable() {
                unavailableCallback.call()
            }
        }

        requestNetwork(request, callback, handler, timeout)
        callback
    } else {
        null
    }
}

/**
 * Registers a callback for the appliance wifi network.
 * Automatically binds all traffic to it and unbinds when that network is lost.
 * @return the network callback that is registered with the connectivityManager
 */
fun ConnectivityManager.bindToApplianceNetwork(
        wifiManager: WifiManager,
        availableCallback: () -> Unit,
        unavailableCallback: () -> Unit
): ConnectivityManager.NetworkCallback {
    // Handle of the network the process was bound to; onLost unbinds only when that same network
    // is lost.
    var networkHandle: Long? = null
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // connectionInfo reports the SSID wrapped in quotes, which stripQuotes removes before
            // the comparison below.
            val wifiInfo = wifiManager.connectionInfo
            loggerOf(this).debug("onAvailable network: $network networkHandle: ${network.networkHandle} wifiInfo:${redactWithDigest(wifiInfo)}")
            // only bind traffic when connected to the appliance's own wifi network
            if (StringUtils.stripQuotes(wifiInfo.ssid) == "ApplianceLink") {
                networkHandle = network.networkHandle
                val success = bindProcessToNetwork(network)
                loggerOf(this).debug("onAvailable bindProcessToNetwork success: $success")
                availableCallback()
            }
        }

        override fun onLost(network: Network) {
            loggerOf(this).debug("onLost network: $network networkHandle: ${network.networkHandle}")
            // check if the bound network is lost
            if (networkHandle != null && networkHandle == network.networkHandle) {
                unavailableCallback()
                // Passing null clears the binding so traffic uses the default network again; the
                // callback runs before that.
                val success = bindProcessToNetwork(null)
                loggerOf(this).debug("onLost unbindProcessToNetwork success: $success")
            }
        }
    }
    // Only listens to every wifi network without bringing one up; the SSID check picks the
    // appliance one.
    registerNetworkCallback(
            NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build(), networkCallback)
    return networkCallback
}
