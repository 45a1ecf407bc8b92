/*
 * Rebuilds one message from Bluetooth packets. Each packet has a 5-byte header: the message id in
 * byte 0, a 1-based packet number in bytes 1–2, and the total payload size in bytes 3–4, both
 * numbers little-endian. append is the only entry point. The first packet fixes the id, size and
 * slot count, each payload goes into its own slot, and once every slot is filled assemble joins
 * them. Problems are stored in the public error fields instead of being thrown, and no message is
 * returned while an error is recorded.
 */
package com.telvivel.welvirix.userpresencedetection.service

import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothRouterError
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.utils.bytesToInt
import kotlin.math.ceil

@ExperimentalUnsignedTypes
class PacketReassembler(private val mtuSize: Int, private val log: Logger2) {
    private var messageId: UByte? = null
    /**
     * There is one slot per expected packet, indexed by packet number, and a null slot has not
     * arrived yet; a null array means no message has started.
     */
    private var packets: Array<UByteArray?>? = null
    private var expectedSize: Int = 0
    private var packetCount = 0
    /**
     * Counts distinct filled slots; it is compared with packetCount to detect completion and with
     * the packet number to detect gaps.
     */
    private var receivedCount = 0
    var error: BluetoothRouterError? = null
    var errorMessage: String? = null
    var faultyPacket: Int? = null

    private fun addPacket(packet: UByteArray) {
        // Header numbers are 1-based, so the bytes [0x01, 0x00] select slot 0.
        val packetNum = packet.copyOfRange(1, 3).bytesToInt() - 1
        packets?.let { packetArray ->
            val data = packet.copyOfRange(5, packet.size)
            if (packetNum in 0 until packetCount) {
                if (packetArray[packetNum] == null) {

                    //if error was faulty because of skipping packet number, but the missing packet has arrived - clear the error
                    if (error == BluetoothRouterError.PACKET_SKIP_NUMBER && faultyPacket?.let { fp -> packetNum == fp } == true) {
                        clearError()
                    }
                    // When packets arrive in order, receivedCount equals packetNum, so a larger
                    // number means a gap. For example, after slot 0, slot 2 arrives with
                    // receivedCount 1 and slot 1 is recorded as faulty; when slot 1 arrives later,
                    // the check above clears that error.
                    if (receivedCount < packetNum && error != BluetoothRouterError.PACKET_SKIP_NUMBER) {
                        recordError(
                            BluetoothRouterError.PACKET_SKIP_NUMBER,
                            "Didn't receive packet with id = #$packetNum",
                            receivedCount
                        )

                    }
                    receivedCount++
                    packetArray[packetNum] = data
                    log.trace("Received packet #$receivedCount:[$messageId]. Total packets received: $receivedCount/$packetCount")
                } else if (!packetArray[packetNum].contentEquals(data)) {
                    recordError(
                        BluetoothRouterError.PACKET_DUPLICATE_NUMBER,
                        "Malformed packet: received multiple packets with same id = #$packetNum",
                        packetNum
                    )
                }
            } else {
                recordError(
                    BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                    "Malformed packet: received packet number $packetNum is not within bounds 0 - ${packetCount - 1}",
                    null
                )
            }
        }
    }

    private fun assemble(): UByteArray {
        val returnArray = UByteArray(expectedSize)
        var ptr = 0
        packets?.forEachIndexed { id, packet ->
            if (packet != null) {
                // A payload is copied only if it fits in the remaining space, and any bytes never
                // filled stay zero.
                if (packet.size <= returnArray.size - ptr) {
                    packet.copyInto(returnArray, ptr)
                    ptr += packet.size
                } else {
                    recordError(
                        BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                        "Malformed packet: data of packet #$id exceeds expected message size of $expectedSize bytes",
                        id
                    )
                }
            } else {
                recordError(
                    BluetoothRouterError.PACKET_NULL_PACKET,
                    "MessageBuilder with id #$messageId was prompted to build a return message with NULL packet array",
                    id
                )
            }
        }
        if (error == null) {
            log.info("Message with id #$messageId received successfully [$receivedCount/$packetCount]")
        }
        return returnArray
    }

    private fun clearError() {
        error = null
        errorMessage = null
        faultyPacket = null
    }

    private fun startMessage(packet: UByteArray) {
        messageId = packet[0]
        expectedSize = packet.copyOfRange(3, 5).bytesToInt()
        // Each packet carries at most mtuSize - 5 payload bytes, assuming mtuSize exceeds 5. For
        // example, with mtuSize 20 and 40 expected bytes, ceil(40 / 15) gives 3 packets.
        packetCount = ceil(expectedSize.toDouble() / (mtuSize - 5)).toInt()
        packets = arrayOfNulls<UByteArray?>(packetCount)
        log.info("Initialized new message with id #$messageId and expected size of $packetCount packets ($expectedSize bytes)")
    }

    private fun recordError(btRouterError: BluetoothRouterError, errorMsg: String, faultyPacketIndex: Int?) {
        error = btRouterError
        errorMessage = errorMsg
        faultyPacket = faultyPacketIndex
    }

    //returns null if message is not assembled yet. otherwise returns the complete message
    fun append(packet: UByteArray): UByteArray? {
        // Anything shorter than the header cannot be parsed, so it is rejected before the id is
        // read.
        if (packet.size < 5) {
            recordError(
                BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                "Malformed packet: packet size ${packet.size} is smaller than header size 5",
                null
            )
            return null
        }
        //first packet received
        if (packets == null) {
            startMessage(packet)
            addPacket(packet)
        } else if (messageId != packet[0]) {
            recordError(
                BluetoothRouterError.PACKET_APPEND_FOREIGN_ID,
                "Wrapper was given packet with wrong id. Expected id: $messageId, actual id: ${packet[0]}",
                null
            )
        } else {
            addPacket(packet)
        }

        // Completion needs every slot filled and no outstanding error.
        if (receivedCount == packetCount && error == null) {
            val message = assemble()
            // assemble can still record an error when a payload overflows, so its result is
            // returned only if error is still null.
            if (error == null) {
                return message
            }
        }
        return null
    }

    /**
     * Clears all per-message state so the next packet starts a new message. This is needed after a
     * success too: otherwise another packet counts as a duplicate or as a foreign id, and append
     * keeps returning null.
     */
    fun reset() {
        clearError()
        messageId = null
        packets = null
        packetCount = 0
        receivedCount = 0
    }
}
