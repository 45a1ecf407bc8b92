package com.telvivel.welvirix.btmgateway.bt.service

import com.telvivel.welvirix.btmgateway.bt.BtRouterError
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The BTM gateway relays messages between the cloud and an appliance over BLE in MTU-sized packets:
 * the gateway service cuts a message into packets with a 5-byte header, and the reassembler builds
 * the appliance's messages back from them, even when a packet comes late, and refuses a packet of
 * another message.
 */
class GatewayPacketsTest {

    private val log = object : DiagnosticLogger {
        override fun debug(msg: String, tag: String) = Unit
        override fun trace(msg: String, tag: String) = Unit
        override fun error(msg: String, tag: String) = Unit
        override fun warning(msg: String, tag: String) = Unit
        override fun info(msg: String, tag: String) = Unit
        override fun fatal(msg: String, tag: String) = Unit
    }

    @Test
    fun aMessageCutIntoPacketsIsRebuiltWholeEvenWithALatePacket() {
        val payload = UByteArray(40) { (it * 7).toUByte() }
        val packets = GatewayService.createPackets(payload, 20, 3u)
        // 15 payload bytes fit in a 20-byte packet next to the header: 15 + 15 + 10.
        assertEquals(listOf(20, 20, 15), packets.map { it.size })

        val reassembler = MessageReassembler(20, log)
        assertNull(reassembler.append(packets[0]))
        assertNull(reassembler.append(packets[2]))
        // The second packet is missing so far: the reassembler names it (slot 1) for a resend.
        assertEquals(BtRouterError.PACKET_SKIP_NUMBER, reassembler.error)
        assertEquals(1, reassembler.faultyPacket)

        val message = reassembler.append(packets[1])
        assertNull(reassembler.error)
        assertArrayEquals(payload.asByteArray(), message!!.asByteArray())
    }

    @Test
    fun aLatePacketStillCompletesTheMessageAfterTwoLaterOnes() {
        val payload = UByteArray(60) { (it * 3).toUByte() }
        val packets = GatewayService.createPackets(payload, 20, 4u)
        assertEquals(4, packets.size)

        val reassembler = MessageReassembler(20, log)
        assertNull(reassembler.append(packets[0]))
        assertNull(reassembler.append(packets[2]))
        assertNull(reassembler.append(packets[3]))
        // The missing slot stays the second one, so its late packet completes the message.
        assertEquals(1, reassembler.faultyPacket)
        val message = reassembler.append(packets[1])
        assertArrayEquals(payload.asByteArray(), message!!.asByteArray())
    }

    @Test
    fun aPacketOfAnotherMessageIsRefused() {
        val first = GatewayService.createPackets(UByteArray(30) { 1u }, 20, 1u)
        val other = GatewayService.createPackets(UByteArray(30) { 2u }, 20, 2u)

        val reassembler = MessageReassembler(20, log)
        assertNull(reassembler.append(first[0]))
        assertNull(reassembler.append(other[1]))
        assertEquals(BtRouterError.PACKET_APPEND_FOREIGN_ID, reassembler.error)
        // The own second packet completes the count, but the refused packet keeps the message back.
        assertNull(reassembler.append(first[1]))
    }
}
