package com.telvivel.welvirix.btmgateway.bt.service

import com.telvivel.welvirix.btmgateway.bt.BtRouterError
import com.telvivel.welvirix.btmgateway.bytesToIntLittleEndian
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import kotlin.math.ceil

/**
 * Rebuilds one message from packets that each carry a 5-byte header. State persists across append
 * calls until reset, and a reported error blocks output until it is cleared or reset.
 */
class MessageReassembler(
        private val mtuSize: Int,
        private val log: DiagnosticLogger
    ) {
    private var messageId: UByte? = null
    private var totalLength: Int = 0
    private var packetCount: Int = 0
    private var receivedCount: Int = 0
    private var packets: Array<UByteArray?>? = null

    var error: BtRouterError? = null
    var errorMessage: String? = null
    var faultyPacket: Int? = null

    private fun assemble(): UByteArray {
        val byteArray = UByteArray(totalLength)

        // The accumulator is the write offset into the result; a rejected packet leaves it
        // unchanged.
        this.packets?.foldIndexed(0) { packetIndex, index, packet ->
            val data = packet
            if (data != null && data.size > byteArray.size - index) {
                reportError(
                    BtRouterError.PACKET_OUT_OF_BOUNDS,
                    "Malformed packet: packet #${packetIndex} of message #${messageId} exceeds the announced length of $totalLength bytes",
                    packetIndex
                )
                index
            } else if (data != null) {
                data.copyInto(
                    byteArray,
                    index,
                    0,
                    data.size
                )
                index + data.size
            } else {
                reportError(
                    BtRouterError.PACKET_NULL_PACKET,
                    "MessageBuilder with id #${messageId} was prompted to build a return message with NULL packet array",
                    packetIndex
                )
                index
            }
        }

        log.info("Message with id #$messageId received successfully [$receivedCount/$packetCount]")
        return byteArray
    }

    private fun storePacket(packetArray: UByteArray) {
        // Packet numbers on the wire start at 1; subtracting 1 maps them to array slots from 0.
        val packetNumber = bytesToIntLittleEndian(packetArray.copyOfRange(1, 3)) - 1
        // Payload follows the 5-byte header (message id, packet number, total length)
        val payload = packetArray.copyOfRange(
            5,
            packetArray.size
        )

        packets?.let {
            if (packetNumber in 0 until packetCount) {
                // Each slot is filled at most once, so receivedCount counts distinct packets and
                // reaches packetCount only when every slot is set.
                if (it[packetNumber] == null) {
                    // If a packet with a specific ID was skipped we might report an error
                    // Finalising assembly would reset it, and if that packet is suddenly received
                    // "late", it will be stored here as normal and we should clean up the error state
                    if (this.error == BtRouterError.PACKET_SKIP_NUMBER) {
                        // Only the skip error for this exact slot is cleared; any other error
                        // stays.
                        if (this.faultyPacket != null && packetNumber == this.faultyPacket) {
                            clearError()
                        }
                    }

                    // With in-order delivery every slot before packetNumber is filled. An empty
                    // earlier slot means a packet is missing, and the first empty slot is recorded.
                    val firstMissing = it.indexOfFirst { slot -> slot == null }
                    if (firstMissing < packetNumber) {
                        reportError(BtRouterError.PACKET_SKIP_NUMBER, "Didn't receive packet with id = #${packetNumber}", firstMissing)
                    }
                    receivedCount++
                    it[packetNumber] = payload

                    log.trace("Received packet #$receivedCount:[$messageId]. Total packets received: ${receivedCount}/$packetCount")
                } else {
                    val existing = it[packetNumber]
                    // A resent packet with an identical payload is ignored; only differing content
                    // counts as a duplicate.
                    if (!existing.contentEquals(payload)) {
                        reportError(BtRouterError.PACKET_DUPLICATE_NUMBER, "Malformed packet: received multiple packets with same id = #${packetNumber}", packetNumber)
                    }
                }
            } else {
                reportError(
                    BtRouterError.PACKET_OUT_OF_BOUNDS,
                    "Malformed packet: received packet number $packetNumber is not within bounds 0 - ${packetCount-1}",
                    null
                )
            }
        }
    }

    private fun clearError() {
        this.error = null
        this.errorMessage = null
        this.faultyPacket = null
    }

    private fun startMessage(byteArray: UByteArray) {
        this.messageId = byteArray[0]
        this.totalLength = bytesToIntLittleEndian(byteArray.copyOfRange(3, 5))
        // Each packet holds mtuSize - 5 payload bytes. For example, mtuSize 23 and totalLength 40
        // give ceil(40 / 18) = 3 packets.
        this.packetCount = ceil((this.totalLength.toDouble() / (mtuSize - 5))).toInt()

        this.packets = arrayOfNulls<UByteArray?>(this.packetCount).also { arr -> arr.indices.forEach { index -> arr[index] = null } }
        log.info("Initialized new message with id #$messageId and expected size of $packetCount packets (${totalLength} bytes)")
    }

    private fun reportError(btRouterError: BtRouterError, errorMsg: String, faultyPacket: Int?) {
        error = btRouterError
        errorMessage = errorMsg
        this.faultyPacket = faultyPacket
    }

    /**
     *  Adds a packet to the message; the first packet received initializes the reassembler
     *  and determines the amount of packets required to reassemble the message.
     *  Returns the assembled message once all packets were received without error, else null.
     */
    fun append(packetArray: UByteArray): UByteArray? {
        // Shorter packets cannot hold the header ranges read by copyOfRange (1..3, 3..5, 5..size).
        if (packetArray.size < 5) {
            reportError(
                BtRouterError.PACKET_OUT_OF_BOUNDS,
                "Malformed packet: received packet of ${packetArray.size} bytes is shorter than the 5-byte header",
                null
            )
            return null
        }

        // The first packet after construction or reset defines id, length and packet count, and
        // its own payload is stored too.
        if (this.packets == null) {
            startMessage(packetArray)
            storePacket(packetArray)
        } else {
            if (!packetArray[0].equals(this.messageId)) {
                // The foreign packet is dropped, but the error still stops this message from being
                // returned.
                reportError(BtRouterError.PACKET_APPEND_FOREIGN_ID, "Wrapper was given packet with wrong id. Expected id: $messageId, actual id: ${packetArray[0]}", null)
            } else {
                storePacket(packetArray)
            }
        }

        return if (this.receivedCount == this.packetCount && this.error == null) {
            val message = assemble()
            // assemble can itself report an oversized packet, so the error is checked again.
            if (this.error == null) message else null
        } else {
            null
        }
    }

    /**
     *  Reset message reassembler back to initial state
     */
    fun reset() {
        // totalLength is left as is; startMessage overwrites it on the next first packet.
        clearError()
        this.messageId = null
        this.packets = null
        this.packetCount = 0
        this.receivedCount = 0
    }
}
