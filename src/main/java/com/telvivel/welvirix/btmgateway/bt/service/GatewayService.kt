/*
 * Runs a packet-level message protocol with one Bluetooth appliance over the GATT characteristics
 * of the service whose id is "02". Outgoing payloads are split by createPackets into MTU-sized
 * packets and queued in outgoingMessages. Only the head of that queue is written to the write
 * characteristic. An ACK on the indicate characteristic dequeues it and sends the next message,
 * and a nACK resends from the missing packet. Incoming packets are reassembled per message id,
 * acknowledged when complete and nACKed on timeout. All I/O goes through the listener, and
 * retransmission timers run as coroutines on the given dispatcher, sharing the message and timer
 * maps with the callers.
 */
package com.telvivel.welvirix.btmgateway.bt.service

import com.telvivel.welvirix.btmgateway.bt.BtAppliance
import com.telvivel.welvirix.btmgateway.bt.BtRouterError
import com.telvivel.welvirix.btmgateway.bytesToInt
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import com.telvivel.welvirix.btmgateway.toBytes
import com.telvivel.welvirix.btmgateway.toHexString
import com.telvivel.welvirix.btmgateway.toUHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * mtuSize is the full packet length, header included, used both for splitting outgoing payloads
 * and for each MessageReassembler; gattServices maps service id strings to their characteristic id
 * strings, matched in init by character position.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class GatewayService(
    private val btAppliance: BtAppliance,
    private val mtuSize: Int,
    private var listener: BtAppliance.BtApplianceListener,
    private val log: DiagnosticLogger,
    gattServices: HashMap<String, ArrayList<String>>,
    private val coroutineDispatcher: CoroutineDispatcher,
    configOptionProvider: ConfigOptionProvider
) {

    /**
     * Each is assigned in init only if its characteristic id is found; reading one that was never
     * assigned throws UninitializedPropertyAccessException, which is why initObservables checks
     * notify and indicate first.
     */
    lateinit var notifyGatt: String
    lateinit var indicateGatt: String
    lateinit var writeGatt: String
    lateinit var versionGatt: String
    /**
     * Only stored and logged by setGattVersion.
     */
    private var gattVersion: Int? = null
    /**
     * Id of the last message written; write keeps it within 1..254.
     */
    private var outSequenceNr: UByte = 0u

    /**
     * One reassembler per message id still being received; the entry is removed when the message
     * completes.
     */
    private var incomingMessages = HashMap<UByte, MessageReassembler>()
    /**
     * Insertion-ordered queue of messages awaiting ACK, where the first key is the message in
     * flight; reassigning an existing key keeps its position.
     */
    private var outgoingMessages = LinkedHashMap<UByte, List<UByteArray>>()
    /**
     * At most one timer job per message id; cancelIncomingTimeout and cancelOutgoingTimeout both
     * cancel the job and drop its entry.
     */
    private var incomingTimeouts = HashMap<UByte, Job>()
    private var outgoingTimeouts = HashMap<UByte, Job>()
    /**
     * Ids of up to three recently completed incoming messages.
     */
    private var recentlyReceivedMessages = ArrayDeque<UByte>()

    /**
     * Read once at construction; the timeouts are passed to delay, so they are in milliseconds.
     */
    private val outRetransmissionTimeout =
        configOptionProvider.getLong(ConfigOption.BTM_OUT_RETRANSMISSION_TIMEOUT)
    private val outRetransmissionAttempts =
        configOptionProvider.getInt(ConfigOption.BTM_OUT_RETRANSMISSION_ATTEMPTS)
    private val inRetransmissionTimeout =
        configOptionProvider.getLong(ConfigOption.BTM_IN_RETRANSMISSION_TIMEOUT)
    private val inRetransmissionAttempts =
        configOptionProvider.getInt(ConfigOption.BTM_IN_RETRANSMISSION_ATTEMPTS)

    init {
        // Map the characteristics of the gateway service (service id "02") by their characteristic id
        for (service in gattServices.keys) {
            // Characters 9 and 10 of the service id must be "02"; a shorter string makes
            // subSequence throw.
            if (service.subSequence(9, 11) == "02") {
                for (characteristic in gattServices[service] ?: emptyList()) {
                    // Characters 9 to 12 are uppercased, so "02ff" still maps to versionGatt.
                    when (characteristic.subSequence(9, 13).toString().uppercase()) {
                        "0201" -> notifyGatt = characteristic
                        "0202" -> writeGatt = characteristic
                        "0203" -> indicateGatt = characteristic
                        "02FF" -> versionGatt = characteristic
                        else -> log.debug("non-mapped gatt characteristic $characteristic", TAG)
                    }
                }
            }
        }
    }

    private fun sendAck(btSequenceId: UByte) {
        // ACK format: message id, status 0, then two zero bytes.
        writeAcknowledgement(ubyteArrayOf(btSequenceId, 0u, 0u, 0u))
    }

    private fun sendNack(btSequenceId: UByte, packet: Int) {
        // nACK format: message id, status 1, packet number high byte then low byte, e.g. packet
        // 258 gives [id, 1, 0x01, 0x02].
        writeAcknowledgement(ubyteArrayOf(btSequenceId, 1u, (packet shr 8).toUByte(), packet.toUByte()))
    }

    private fun writeAcknowledgement(payload: UByteArray) {
        // ACKs and nACKs go out as a single packet on the indicate characteristic.
        listener.onPacketsReady(btAppliance, indicateGatt, listOf(payload))
    }

    private fun writeMessage(payload: List<UByteArray>, outgoingPacketNumber: UByte) {
        outgoingMessages[outgoingPacketNumber] = payload
        // The message is written at once only when it is the sole entry; otherwise it waits and an
        // indicate read is requested instead.
        if (outgoingMessages.size == 1) {
            log.trace(
                "Writing message $outgoingPacketNumber to appliance ${btAppliance.identifier} and payload:" +
                    payload.map { it.toByteArray().toHexString(" ") }
            )
            listener.onPacketsReady(btAppliance, writeGatt, payload)
        } else {
            log.debug(
                "Can't write on appliance ${btAppliance.identifier}, message #$outgoingPacketNumber" +
                    " need to wait for previous message ACK",
                TAG
            )
            listener.onRequestRead(btAppliance, indicateGatt)
        }
    }

    private fun writeCachedMessage() {
        if (outgoingMessages.isNotEmpty()) {
            // The head of the insertion-ordered queue is the oldest unacknowledged message.
            val messageId = outgoingMessages.keys.first()
            outgoingMessages[messageId]?.let {
                log.debug("Writing cached message #$messageId to appliance ${btAppliance.identifier}", TAG)
                listener.onPacketsReady(btAppliance, writeGatt, it)
            }
        }
    }

    private fun cancelIncomingTimeout(messageId: UByte) {
        incomingTimeouts[messageId]?.cancel()
        incomingTimeouts.remove(messageId)
    }

    private fun cancelOutgoingTimeout(messageId: UByte) {
        outgoingTimeouts[messageId]?.cancel()
        outgoingTimeouts.remove(messageId)
    }

    private fun isRecentlyReceived(btSequenceId: UByte): Boolean {
        return recentlyReceivedMessages.contains(btSequenceId)
    }

    private fun queueIncomingTimeout(btSequenceId: UByte, futurePacketNumber: Int) {
        cancelIncomingTimeout(btSequenceId)
        // Each timer gets its own scope, so it is stopped only through cancelIncomingTimeout; with
        // attempts 3 and timeout 500, nACKs go out at about 0.5, 1.0 and 1.5 s, then the error
        // fires.
        incomingTimeouts[btSequenceId] = CoroutineScope(coroutineDispatcher).launch {
            for (attempt in 1..inRetransmissionAttempts) {
                delay(inRetransmissionTimeout)
                if (incomingTimeouts[btSequenceId] != null) {
                    log.debug(
                        "Timeout $attempt on getting $futurePacketNumber packet of message #$btSequenceId" +
                            ", sending nACK to appliance ${btAppliance.identifier}",
                        TAG
                    )
                    sendNack(btSequenceId, futurePacketNumber)
                }
            }
            // Cancelling its own job here does not stop the onError call, since no suspension
            // point follows.
            cancelIncomingTimeout(btSequenceId)
            listener.onError(
                BtRouterError.FATAL_TIMEOUT,
                btAppliance,
                "Can't receive packet #$futurePacketNumber of message #$btSequenceId from appliance."
            )
        }
    }

    private fun queueOutgoingTimeout(messageId: UByte) {
        cancelOutgoingTimeout(messageId)
        // The packet list is captured now, so later replacements of the map entry do not change
        // what this timer resends.
        val outgoingMessage = if (outgoingMessages.isNotEmpty()) outgoingMessages[messageId] else null
        if (outgoingMessage == null) {
            log.error("Queue on timeout called with no message cached for #$messageId")
            return
        }
        // With attempts 3 and timeout 1000, a multi-packet message gets three last-packet resends,
        // then three full resends, and the error comes about 7 s after queuing; a single-packet
        // message reaches it after about 4 s.
        outgoingTimeouts[messageId] = CoroutineScope(coroutineDispatcher).launch {
            // Multi-packet messages first retry only their last packet
            if (outgoingMessage.size > 1) {
                val lastPacket = listOf(outgoingMessage.last())
                for (attempt in 1..outRetransmissionAttempts) {
                    delay(outRetransmissionTimeout)
                    log.debug(
                        "Timeout [$attempt/$outRetransmissionAttempts] on receiving ACK, retransmitting last part of" +
                            " #$messageId to appliance ${btAppliance.identifier}",
                        TAG
                    )
                    listener.onPacketsReady(btAppliance, writeGatt, lastPacket)
                }
            }
            for (attempt in 1..outRetransmissionAttempts) {
                delay(outRetransmissionTimeout)
                log.debug(
                    "Timeout [$attempt/$outRetransmissionAttempts] on receiving ACK, retransmitting message" +
                        " #$messageId to appliance ${btAppliance.identifier}",
                    TAG
                )
                listener.onPacketsReady(btAppliance, writeGatt, outgoingMessage)
            }
            // The entry is dropped before the final wait, so startOutgoingTimeout during that wait
            // would queue a new timer.
            outgoingTimeouts.remove(messageId)
            delay(outRetransmissionTimeout)
            listener.onError(
                BtRouterError.FATAL_TIMEOUT,
                btAppliance,
                "Can't deliver message #$messageId to appliance."
            )
        }
    }

    /**
     * The timeout is cancelled before delivery, and the id is remembered before the reassembler is
     * dropped, so a resent packet of this message is acknowledged rather than reassembled again.
     */
    private fun completeIncomingMessage(btSequenceId: UByte, returnStatement: UByteArray) {
        cancelIncomingTimeout(btSequenceId)
        listener.onMessageReceived(btAppliance, returnStatement.asByteArray())
        sendAck(btSequenceId)
        rememberReceivedMessage(btSequenceId)
        incomingMessages.remove(btSequenceId)
    }

    // Keeps the ids of the last three received messages to detect retransmissions
    private fun rememberReceivedMessage(messageId: UByte) {
        // Example: holding 5, 6, 7 and receiving 8 leaves 6, 7, 8; an id already held is not added
        // twice.
        if (!recentlyReceivedMessages.contains(messageId)) {
            while (recentlyReceivedMessages.size >= 3) {
                recentlyReceivedMessages.removeFirst()
            }
            recentlyReceivedMessages.addLast(messageId)
        }
    }

    private fun retransmit(messageId: UByte, missingPacket: Int) {
        val outgoingMessage = outgoingMessages[messageId]
        // missingPacket is a zero-based index into the cached list, so packet 3 of 5 gives index 2
        // and resends packets 3, 4 and 5.
        if (outgoingMessage != null && missingPacket < outgoingMessage.size) {
            log.trace("sending retransmission on id = $messageId for packet = $missingPacket", TAG)
            val remaining = outgoingMessage.subList(missingPacket, outgoingMessage.size)
            if (outgoingMessages.keys.first() == messageId) {
                // The cached message becomes the remaining packets, so later nACK indices count
                // into this shortened list.
                outgoingMessages[messageId] = remaining
                writeCachedMessage()
            } else {
                // A queued message that is not the head keeps its place with the shorter list and
                // an indicate read is requested.
                writeMessage(remaining, messageId)
            }
        }
    }

    fun setGattVersion(version: Int) {
        log.debug("Gateway Service GATT version = $version", TAG)
        gattVersion = version
    }

    fun startOutgoingTimeout() {
        // Requires at least one queued message, since first() throws NoSuchElementException on an
        // empty queue.
        val messageId = outgoingMessages.keys.first()
        if (!outgoingTimeouts.containsKey(messageId)) {
            queueOutgoingTimeout(messageId)
        }
    }

    fun write(characteristicValue: UByteArray) {
        // UByte wraps on overflow; reaching 255 resets to 1, so after 254 comes 1 and ids 0 and
        // 255 are never sent.
        outSequenceNr++
        if (outSequenceNr >= UByte.MAX_VALUE) {
            outSequenceNr = 1u
        }
        val packets = createPackets(characteristicValue, mtuSize, outSequenceNr, log)
        log.info(
            "Writing to appliance ${btAppliance.identifier} with outSequenceNr:$outSequenceNr and value: " +
                characteristicValue.toUHexString(" "),
            TAG
        )
        writeMessage(packets, outSequenceNr)
    }

    fun onAcknowledgementReceived(payload: UByteArray) {
        if (payload.size < 2) {
            listener.onError(
                BtRouterError.PACKET_OUT_OF_BOUNDS,
                btAppliance,
                "Malformed acknowledgement: payload size is smaller than minimal ${payload.size} < 2"
            )
            return
        }
        val messageId = payload[0]
        // Status bytes other than 0 mean nACK, which needs the two packet-number bytes as well.
        if (payload[1] != 0.toUByte() && payload.size < 4) {
            listener.onError(
                BtRouterError.PACKET_OUT_OF_BOUNDS,
                btAppliance,
                "Malformed nACK: payload size is smaller than minimal ${payload.size} < 4"
            )
            return
        }
        // Any ACK or nACK stops the retransmission timer for that id before acting on it.
        cancelOutgoingTimeout(messageId)
        if (payload[1] == 0.toUByte()) {
            log.trace("received ACK on id = $messageId", TAG)
            outgoingMessages.remove(messageId)
            // Runs even when the acknowledged id was not queued, rewriting whatever message is now
            // at the head.
            writeCachedMessage()
        } else {
            // The one-based packet number becomes a zero-based index, clamped at 0, e.g. nACK for
            // packet 3 gives index 2 and number 0 gives index 0.
            val missingPacket = max(payload.copyOfRange(2, 4).bytesToInt() - 1, 0)
            log.trace("received nACK on id = $messageId for packet = $missingPacket", TAG)
            retransmit(messageId, missingPacket)
        }
    }

    fun initObservables() {
        if (::notifyGatt.isInitialized && ::indicateGatt.isInitialized) {
            // Indications are requested before notifications.
            listener.onRequestIndicate(btAppliance, indicateGatt)
            listener.onRequestNotify(btAppliance, notifyGatt)
        } else {
            log.warning("Init observables called when GATT characteristics are not initialized", TAG)
        }
    }

    fun onPacketReceived(payload: UByteArray) {
        // Six bytes is the five-byte header plus at least one data byte.
        if (payload.size < 6) {
            listener.onError(
                BtRouterError.PACKET_OUT_OF_BOUNDS,
                btAppliance,
                "Malformed payload: payload size is smaller than minimal ${payload.size} < 6"
            )
            return
        }
        val btSequenceId = payload[0]
        // Completed messages may be resent when the ACK was lost, so the ACK is repeated without
        // delivering again.
        if (isRecentlyReceived(btSequenceId)) {
            log.debug(
                "Received retransmission of recently received packet #$btSequenceId" +
                    ", ignoring the call and sending back ACK",
                TAG
            )
            sendAck(btSequenceId)
            return
        }
        if (!incomingMessages.containsKey(btSequenceId)) {
            incomingMessages[btSequenceId] = MessageReassembler(mtuSize, log)
        }
        incomingMessages[btSequenceId]?.let { incomingMessage ->
            val message = incomingMessage.append(payload)
            val error = incomingMessage.error
            if (error != null) {
                // The nACK names the packet one past faultyPacket, and processing goes on after
                // the error is reported.
                incomingMessage.faultyPacket?.let { sendNack(btSequenceId, it + 1) }
                listener.onError(error, btAppliance, incomingMessage.errorMessage)
            }
            if (message != null) {
                completeIncomingMessage(btSequenceId, message)
            } else {
                // Bytes 1 and 2 carry the received packet number, so the timer waits for the next
                // one; each new packet restarts it.
                queueIncomingTimeout(btSequenceId, payload.copyOfRange(1, 3).bytesToInt() + 1)
            }
        }
    }

    companion object {
        private const val TAG = "GW-Service"
        const val PACKET_HEADER_SIZE = 5

        // Each packet: message id (1 byte), packet number (2 bytes), total payload size (2 bytes), data
        fun createPackets(
            payload: UByteArray,
            mtuSize: Int,
            btMessageId: UByte,
            log: DiagnosticLogger? = null
        ): List<UByteArray> {
            // Requires mtuSize above PACKET_HEADER_SIZE so each packet carries data; an empty
            // payload yields zero packets and an empty list.
            val dataSize = mtuSize - PACKET_HEADER_SIZE
            val packetCount = ceil(payload.size.toDouble() / dataSize).toInt()
            // Example: a 40-byte payload at MTU 20 gives dataSize 15, 3 packets and totalSize 55,
            // sized 20, 20 and 15.
            val totalSize = payload.size + packetCount * PACKET_HEADER_SIZE
            val outputList = ArrayList<UByteArray>(packetCount)
            log?.trace(
                "Creating response packets batch with size = ${totalSize}B that will be send in $packetCount" +
                    " packets [MTU size = $mtuSize]",
                TAG
            )
            for (i in 0 until packetCount) {
                // Only the last packet is shorter than mtuSize, holding its header plus the
                // leftover data.
                outputList.add(i, UByteArray(min(totalSize - i * mtuSize, mtuSize)))
                outputList[i][0] = btMessageId
                (i + 1).toBytes(2).copyInto(outputList[i], 1, 0, 2)
                payload.size.toBytes(2).copyInto(outputList[i], 3, 0, 2)
                // Packet i carries payload bytes from i·dataSize up to the next boundary or the
                // payload end, placed after the five header bytes.
                payload.copyInto(outputList[i], 5, i * dataSize, min((i + 1) * dataSize, payload.size))
            }
            return outputList
        }
    }
}
