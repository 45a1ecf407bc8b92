/*
 * Declares the contract for a communication proxy: callers register listeners for proxy and
 * server-notification events, set the HCA address, certificates, auth token and feature toggles,
 * start the BT client, search for devices and read the connection state.
 */
package com.telvivel.welvirix.app.utils

import android.content.Context

import app.properties.ReadableProperty
import com.telvivel.welvirix.hcpservice.CommunicationProxyListener
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ServerNotificationsListener

import java.net.URI

interface CommunicationProxy2 {

    fun addListener(listener: CommunicationProxyListener)

    fun addServerNotificationsListener(listener: ServerNotificationsListener)

    fun changeHCAAddress(address: URI)

    fun confirmNotification(identifier: String)

    fun deactivateNotification(identifier: String)

    fun initializeBTClient(context: Context, logLevel: Int)

    fun initializeBTClientV2(context: Context, logLevel: Int)

    fun removeListener(listener: CommunicationProxyListener)

    fun removeServerNotificationsListener(listener: ServerNotificationsListener)

    fun searchForDevices()

    fun setClientCertificate(cert: ByteArray)

    /**
     * Keys in this map may be null, while values may not.
     */
    fun setDynamicallyChangeableDemoKeyValues(map: Map<String?, String>)

    fun setEnabledFeatureToggles(keys: Array<out String>)

    fun setFeatureToggle(key: String, isEnabled: Boolean)

    fun setPersistentHCAConnection(persistent: Boolean)

    fun setServerCertificate(cert: ByteArray)

    fun updateAuthToken(token: String)

    /**
     * There are two persistence setters: one for the HCA connection, which has this getter, and a
     * general one with no getter here.
     */
    fun isPersistentHCAConnection(): Boolean

    fun setPersistentConnection(persistent: Boolean)

    fun getConnectionState(): ReadableProperty<ConnectionState>
}
