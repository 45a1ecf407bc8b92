/*
 * Forwards each CommunicationProxy2 call to the shared CommunicationProxy instance, renaming where
 * the two differ. For example, setFeatureToggle maps to updateFeatureToggleState and
 * setPersistentConnection maps to setPersistentApplianceConnection. Apart from that lazily fetched
 * instance, the object holds no state, so listeners, toggles and connection settings all live in
 * the proxy.
 */
package com.telvivel.welvirix.app.utils

import android.content.Context
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.CommunicationProxyListener
import com.telvivel.welvirix.hcpservice.ServerNotificationsListener
import java.net.URI

object CommunicationProxyWrapperImpl : CommunicationProxy2 {
    /**
     * getInstance is first called when a method here runs, not when the object loads. Kotlin's
     * default synchronized lazy gives concurrent first callers the same reference.
     */
    private val communicationProxy: CommunicationProxy by lazy {
        CommunicationProxy.getInstance()
    }


    override fun setEnabledFeatureToggles(keys: Array<out String>) = communicationProxy.setEnabledFeatureToggles(keys)
    override fun setFeatureToggle(key: String, isEnabled: Boolean) = communicationProxy.updateFeatureToggleState(key, isEnabled)
    /**
     * Both initialization variants are forwarded as they are; choosing between them is left to the
     * caller.
     */
    override fun initializeBTClient(context: Context, logLevel: Int) = communicationProxy.initializeBTClient(context, logLevel)
    override fun initializeBTClientV2(context: Context, logLevel: Int) = communicationProxy.initializeBTClientV2(context, logLevel)
    override fun updateAuthToken(token: String) = communicationProxy.updateAuthToken(token)
    /**
     * The getter and setter pair wraps one property on the proxy; the setter needs a block body
     * because an assignment is not an expression in Kotlin.
     */
    override fun isPersistentHCAConnection() = communicationProxy.isPersistentHCAConnection
    override fun setPersistentHCAConnection(persistent: Boolean) { communicationProxy.isPersistentHCAConnection = persistent }
    override fun setPersistentConnection(persistent: Boolean) = communicationProxy.setPersistentApplianceConnection(persistent)
    override fun deactivateNotification(identifier: String) = communicationProxy.deactivateNotification(identifier)
    override fun confirmNotification(identifier: String) = communicationProxy.confirmNotification(identifier)
    override fun addListener(listener: CommunicationProxyListener) = communicationProxy.addListener(listener)
    // Certificates are not forwarded to the communication proxy.
    override fun setClientCertificate(cert: ByteArray) {}
    override fun setServerCertificate(cert: ByteArray) {}
    override fun removeListener(listener: CommunicationProxyListener) = communicationProxy.removeListener(listener)
    override fun addServerNotificationsListener(listener: ServerNotificationsListener) = communicationProxy.addServerNotificationsListener(listener)
    override fun changeHCAAddress(address: URI) = communicationProxy.changeHCAAddress(address)
    /**
     * Returns the proxy's HCA connection state through hcaConnectionState, which is a method call
     * rather than a property read.
     */
    override fun getConnectionState() = communicationProxy.hcaConnectionState()
    override fun removeServerNotificationsListener(listener: ServerNotificationsListener) = communicationProxy.removeServerNotificationsListener(listener)
    override fun searchForDevices() = communicationProxy.searchForDevices()
    override fun setDynamicallyChangeableDemoKeyValues(map: Map<String?, String>) = communicationProxy.setDynamicallyChangeableDemoKeyValues(map)
}
