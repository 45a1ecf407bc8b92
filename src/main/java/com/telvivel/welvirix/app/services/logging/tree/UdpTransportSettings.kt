/*
 * Constants for the UDP transport: destination port, broadcast target and maximum message size.
 */
package com.telvivel.welvirix.app.services.logging.tree

internal object UdpTransportSettings {
    const val port = 7071
    const val broadcastAddress = "255.255.255.255"
    private const val maxMessageSize = 64_000
}
