/*
 * Sends redacted messages from a single DatagramSocket, which is bound at construction and bound
 * again on reconnect. Each log call, if a socket exists and the network is connected, launches an
 * IO coroutine that splits the message and sends one datagram per piece. Failures to send or to
 * open the socket are reported through Timber and not thrown.
 */
package com.telvivel.welvirix.app.services.logging.tree

import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.utils.NetworkUtils
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Timber tree that sends log messages as UDP datagrams to the given address and port.
 */
class UdpLoggerTree(private var address: String, private var port: Int, minPriority: Int) :
    RedactingTree(minPriority) {

    /**
     * Null until a bind succeeds, or after a failed reconnect; log drops messages while it is
     * null.
     */
    private var socket: DatagramSocket? = null

    init {
        reconnect(address, port)
    }

    private fun closeSocket() {
        if (socket != null) {
            try {
                socket!!.disconnect()
                socket!!.close()
            } catch (e: Exception) {
                Timber.e("Could not close socket.")
            }
            socket = null
        }
    }

    private fun openSocket() {
        try {
            closeSocket()
            // The socket binds locally to the same port number it sends to.
            socket = DatagramSocket(port).apply {
                // Broadcast is enabled so the target address may be a broadcast address.
                broadcast = true
                reuseAddress = true
                sendBufferSize = 32 * 1024
            }
        } catch (e: IOException) {
            Timber.e("Could not connect to Host %s!", address)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val obfuscatedMessage = redact(message)
        // Messages are dropped, not queued, while offline or without a socket.
        if (socket != null && NetworkUtils.isNetworkConnected(Application.getInstance())) {
            // Each call launches its own coroutine, so datagrams from separate calls are not
            // ordered among themselves.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    // One datagram per 21,000-character piece, so at most 3 UTF-8 bytes per
                    // character stays within the UDP payload limit; a 150,000-character message
                    // gives eight datagrams.
                    obfuscatedMessage.chunked(21_000).forEach {
                        val bytes = it.toByteArray()
                        // The address is resolved for each datagram on the IO thread, so a
                        // host-name lookup never blocks the caller.
                        socket?.send(
                            DatagramPacket(
                                bytes,
                                bytes.size,
                                InetAddress.getByName(address),
                                port
                            )
                        )
                    }
                }.onFailure {
                    Timber.e(
                        "Could not send log message %s to %s:%d",
                        obfuscatedMessage.take(25),
                        address,
                        port
                    )
                }
            }
        }
    }

    /**
     * Any old socket is closed before the new bind; if binding fails, the tree is left without a
     * socket.
     */
    fun reconnect(address: String, port: Int) {
        this.address = address
        this.port = port
        openSocket()
    }
}
