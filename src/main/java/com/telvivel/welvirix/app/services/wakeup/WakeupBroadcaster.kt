/*
 * Wakes a device by sending wake-on-LAN magic packets as a UDP broadcast to port 9. wakeUp opens a
 * socket and hands it to broadcast, which strips separators from the MAC text and decodes it. When
 * the result is six bytes, it sends the packet three times on an Rx interval on the io scheduler.
 * The socket is closed once that sequence ends or fails, and also at once when the MAC is null or
 * invalid.
 */
package com.telvivel.welvirix.app.services.wakeup

import app.logging2.loggerForClass
import androidx.annotation.VisibleForTesting
import com.telvivel.welvirix.app.utils.extensions.hexToBytes
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.util.concurrent.TimeUnit
import app.logging2.loggerOf
import rx.Observable
import rx.schedulers.Schedulers

private const val RETRY_COUNT = 3
private const val SEND_DELAY_MS = 200L
private const val BROADCAST_ADDRESS = "255.255.255.255"
private const val WAKE_PORT = 9

private val MAGIC_PREFIX = ByteArray(6) { -1 }
private val NON_ALPHANUMERIC = Regex("[^A-Za-z0-9]")

/**
 * Builds the wake-on-LAN magic packet: six 0xFF bytes followed by the MAC address repeated 16 times.
 */
private fun buildMagicPacket(macAddress: ByteArray): ByteArray {
    // The packet is 6 + 16 * 6 = 102 bytes; copies at offsets 6 through 96 fill it exactly to the
    // end.
    val packetBytes = ByteArray(6 + 16 * 6)

    MAGIC_PREFIX.copyInto(packetBytes)
    (1..16).forEach { offset ->
        macAddress.copyInto(packetBytes, offset * 6)
    }

    return packetBytes
}

@Suppress("BlockingMethodInNonBlockingContext")
@VisibleForTesting
fun broadcast(macAddress: String?, socket: DatagramSocket, delayInterval: Long) {
    val address = InetAddress.getByName(BROADCAST_ADDRESS)
    // For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" before hexToBytes decodes it.
    val macBytes = macAddress?.replace(NON_ALPHANUMERIC, "")?.hexToBytes() // remove everything what is not alpha numeric

    // Only a six-byte MAC proceeds; otherwise the trailing elvis closes the socket so it is not
    // left open.
    macBytes?.takeIf { it.size == 6 }?.let { validMac ->

        fun sendWakeSequenceStep(@Suppress("UNUSED_PARAMETER") i: Long) {
            // The tick index is ignored, and the same packet is rebuilt on each of the three
            // sends.
            val magicPacket = buildMagicPacket(validMac)
            val sendPacket = DatagramPacket(magicPacket, magicPacket.size, address, WAKE_PORT)
            socket.send(sendPacket)
        }

        // With the default 200 ms delay, interval fires at about 200, 400 and 600 ms, take stops
        // after three, and blocking sends run on io threads.
        @Suppress("MaxLineLength")
        Observable.interval(delayInterval, TimeUnit.MILLISECONDS)
                .take(RETRY_COUNT)
                .observeOn(Schedulers.io())
                .doAfterTerminate {
                    // This runs after completion or after an error, so a failed send also ends the
                    // sequence and releases the socket.
                    socket.close()
                }
                .subscribe(::sendWakeSequenceStep) { loggerOf(it).warn(it.message) }
    } ?: socket.close()
}

fun wakeUp(clazz: Class<out Any>, macAddress: String?) {
    try {
        // broadcast returns right after subscribing, and the sends happen later on a background
        // thread.
        broadcast(macAddress, DatagramSocket(), SEND_DELAY_MS)
    } catch (e: SocketException) {
        // Errors from individual sends are logged as warnings by the subscriber, not here.
        loggerForClass(clazz).error("fatal wakeup broadcast error: ${e.message}")
    }
}
