/*
 * Bridges gateway events and bound clients over Android Messenger IPC. Messages handled on the
 * looper register or unregister client Messengers, or forward connect, send and text requests to
 * the attached router. Maps given to onEvent are turned into broadcasts to every registered
 * client, using the outgoing MessageCode values. The device id from the last connect event is
 * kept, and later connect and send requests use it, so those do nothing until attachRouter has
 * been called and a BTM_CONNECT event has arrived.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.telvivel.welvirix.btmgateway.bt.BtmApplianceController
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway.Companion.BTM_CONNECT
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway.Companion.BTM_DISCONNECT
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway.Companion.BTM_MESSAGE_BT
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway.Companion.IS_CONNECTED

internal class GatewayMessageHandler internal constructor(looper: Looper) : Handler(looper), DiagnosticGateway {

    /**
     * Used only by the unknown-key branch and by logMessage.
     */
    private val logger: DiagnosticLogger = TimberLogger()
    private var router: BtmApplianceController? = null
    /**
     * Client reply Messengers. add does not check for duplicates, so a client registered twice
     * gets each broadcast twice and needs two unregisters.
     */
    var messengers: ArrayList<Messenger> = ArrayList()
    /**
     * Set only by a BTM_CONNECT event; it stays null until then, and a disconnect event does not
     * clear it.
     */
    private var deviceIdentifier: String? = null

    override fun attachRouter(router: BtmApplianceController) {
        this.router = router
    }

    /**
     * Each entry is handled on its own, so a map with several known keys triggers several actions
     * in iteration order; a null or wrongly typed value makes its cast throw, and later entries
     * are skipped.
     */
    override fun onEvent(event: Map<String, Any?>) {
        for ((key, value) in event) {
            when (key) {
                IS_CONNECTED -> {

                    onConnectionState(value as Boolean)

                }
                BTM_CONNECT -> {
                    onBtmConnect(value as String)
                }
                BTM_DISCONNECT -> {
                    onBtmDisconnect(value as String)
                }
                BTM_MESSAGE_BT -> {
                    logMessage(value as ByteArray)
                }
                else -> {
                    // Logged once per unknown key, each time with the whole map.
                    logger.info("Debug event occurred: ${event.keys} / $event")
                }
            }
        }
    }

    @Suppress("UnsafeCallOnNullableType")
    override fun handleMessage(msg: Message) {

        // Unlisted codes, including the 100, 101 and 200 codes this class sends out, are ignored.
        when (msg.what) {

            // replyTo is the client's Messenger, which broadcast later sends to.
            MessageCode.REGISTER_CLIENT -> {
                synchronized(messengers) { messengers.add(msg.replyTo) }
            }

            MessageCode.UNREGISTER_CLIENT -> {
                synchronized(messengers) { messengers.remove(msg.replyTo) }
            }

            MessageCode.BTM_REQUEST_CONNECT -> {
                requestConnect(msg.obj)
            }

            MessageCode.BTM_SEND_BTM_ACTION -> {
                sendBytes(msg.obj)
            }

            MessageCode.BTM_FORWARD_TEXT_MESSAGE -> {
                forwardText(msg.obj)
            }

        }

    }


    /**
     * The string only gates the call; the id passed on is the stored deviceIdentifier.
     */
    private fun requestConnect(arg: Any) {

        if (arg is String) {

            deviceIdentifier?.let { id ->
                router?.connectAppliance(id)
            }

        }

    }

    /**
     * The first item of the Pair is not read; a second item that is not a UByteArray makes the
     * cast throw.
     */
    private fun sendBytes(arg: Any) {

        if (arg is kotlin.Pair<*, *>) {

            deviceIdentifier?.let { id ->
                router?.onApplianceMessage(id, (arg.second as UByteArray).toByteArray())
            }

        }

    }

    private fun forwardText(arg: Any) {

        if (arg is kotlin.String) {

            router?.onApplianceDisconnected(arg)

        }

    }

    /**
     * Code 200 is MessageCode.BTM_GATEWAY_CONNECT, with the Boolean as obj.
     */
    private fun onConnectionState(isConnected: Boolean) {

        broadcast(200, isConnected)

    }

    private fun onBtmConnect(deviceId: String) {

        // Stored before broadcasting so that requests handled after this use the new id; 100 is
        // BTM_DEVICE_CONNECT.
        deviceIdentifier = deviceId
        broadcast(100, deviceId)

    }

    private fun onBtmDisconnect(deviceId: String) {

        // 101 is BTM_DEVICE_DISCONNECT.
        broadcast(101, deviceId)

    }

    private fun logMessage(message: ByteArray) {
        logger.debug("Message received:\n$message")
    }

    private fun broadcast(@MessageCode messageCode: Int, arg: Any) {

        val message: Message = Message.obtain(null, messageCode, arg)

        // Sending to a copy keeps the lock free during send and lets failing clients be removed
        // without disturbing the loop.
        val targets = synchronized(messengers) { ArrayList(messengers) }
        for (messenger in targets) {
            try {
                messenger.send(message)
            } catch (e: RemoteException) {
                // A client whose send throws is dropped and gets no later broadcasts.
                synchronized(messengers) { messengers.remove(messenger) }
            }
        }
    }

}
