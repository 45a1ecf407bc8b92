/*
 * Splits outgoing payloads into MTU-sized packets with a five-byte header, queues whole messages
 * so that only one waits for an acknowledgement at a time, and rebuilds incoming packets into
 * complete messages. Outgoing messages are written to the write characteristic, while ACK and NACK
 * replies go to the indicate characteristic. Incoming packets go through a per-id
 * PacketReassembler, and each finished message is handed to the listener and then acknowledged.
 * Coroutine timers resend NACKs or packets and report FATAL_TIMEOUT once their retries run out.
 * The characteristic ids must be set, from the constructor map or the setters, before any write,
 * read or observe call.
 */
package com.telvivel.welvirix.userpresencedetection.service

import app.config.DispatcherProvider
import app.config.PresenceConfig
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothAppliance
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothAppliance.BluetoothApplianceListener
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothRouterError
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.utils.bytesToInt
import com.telvivel.welvirix.userpresencedetection.utils.intToBytes
import com.telvivel.welvirix.userpresencedetection.utils.toHexString
import com.telvivel.welvirix.userpresencedetection.utils.toHexStringUnsigned

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The implementation of the message service component.
 */
internal class BluetoothMessageService(
    private val appliance: BluetoothAppliance,
    private val mtuSize: Int,
    private val listener: BluetoothApplianceListener,
    private val log: Logger2,
    gattServices: HashMap<String, ArrayList<String>>,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.dispatcher
) {

    /**
     * These lateinit ids make their getters throw if read before the init block or a setter has
     * assigned them.
     */
    private lateinit var versionGatt: String
    private lateinit var writeGatt: String
    private lateinit var indicateGatt: String
    private lateinit var notifyGatt: String
    private var gattVersion: Int? = null

    /**
     * Holds the id of the last message sent; writeToAppliance keeps it in the range 1 to 254.
     */
    private var outSequenceNr: UByte = 0u
    /**
     * Maps a message id to its in-progress reassembly; each entry is removed once its message
     * completes.
     */
    private val incomingPackets: HashMap<UByte, PacketReassembler> = hashMapOf()
    /**
     * Works as the outgoing queue: insertion order decides which message is written next, and the
     * first key is the one waiting for an acknowledgement.
     */
    private val outgoingMessages: LinkedHashMap<UByte, List<UByteArray>> = LinkedHashMap()

    /**
     * Holds at most one timer per message id in each direction, because each start cancels the
     * previous timer for that id.
     */
    private val incomingTimeoutJobs = HashMap<UByte, Job>()
    private val outgoingTimeoutJobs = HashMap<UByte, Job>()

    /**
     * Holds the last three distinct completed incoming ids, so that late duplicates can be
     * acknowledged without being delivered again.
     */
    private val recentIncomingIds = ArrayDeque<UByte>()

    /**
     * Sets the wait before each outgoing retransmission and how many retransmissions follow in
     * each phase.
     */
    private val outgoingTimeoutMillis = PresenceConfig.getSampleIntervalMillis()
    private val outgoingRetries = PresenceConfig.getRetryCount()

    /**
     * Sets the wait before each incoming NACK and how many NACKs are sent before the fatal error.
     */
    private val incomingTimeoutMillis = PresenceConfig.getDetectionWindowMillis()
    private val incomingRetries = PresenceConfig.getMaxRetries()

    init {
        // Only services whose id has "02" at indices 9 and 10 are scanned, and each characteristic
        // is matched by its four characters at indices 9 to 12, compared in upper case.
        gattServices.keys.forEach { service ->
            if (service.subSequence(9, 11) == SERVICE_PREFIX) {
                (gattServices[service] ?: emptyList()).forEach { gatt ->
                    when (gatt.substring(9, 13).uppercase()) {
                        CHARACTERISTIC_0201 -> notifyGatt = gatt
                        CHARACTERISTIC_0202 -> writeGatt = gatt
                        CHARACTERISTIC_0203 -> indicateGatt = gatt
                        CHARACTERISTIC_02FF -> versionGatt = gatt
                        else -> log.debug("non-mapped gatt characteristic $gatt", LOG_TAG)
                    }
                }
            }
        }
    }

    /**
     * Replies are four bytes: message id, type (0 for ACK, 1 for NACK), then a two-byte packet
     * number that is zero for an ACK.
     */
    private fun sendAck(btSequenceId: UByte) {
        sendPacket(
            ubyteArrayOf(
                btSequenceId,
                0x0u, // ACK
                0x0u, 0x0u
            )
        )
    }

    /**
     * Encodes the packet number high byte first, and only its low 16 bits are kept.
     */
    private fun sendNack(btSequenceId: UByte, packet: Int) {
        sendPacket(
            ubyteArrayOf(
                btSequenceId,
                0x1u, // NACK
                (packet shr 8).toUByte(),
                packet.toUByte()
            )
        )
    }

    /**
     * Each packet gets id, two-byte 1-based packet number and two-byte total payload length, then
     * up to mtuSize minus HEADER_SIZE data bytes at offset 5.
     */
    private fun createPackets(
        payload: UByteArray,
        mtuSize: Int,
        btMessageId: UByte,
        log: Logger2? = null
    ): List<UByteArray> {
        // For a 31-byte payload with MTU 20, each packet carries 15 data bytes, so there are
        // ceil(31/15) = 3 packets.
        val numPackets =
            (ceil(payload.size / (mtuSize - HEADER_SIZE).toDouble())).toInt()
        // Gives the total size of data plus all headers, 31 + 5 × 3 = 46 in the example, and it is
        // used to size the last packet.
        val size = payload.size + HEADER_SIZE * numPackets
        val outPackets: MutableList<UByteArray> = ArrayList(numPackets)

        log?.info(
            "Creating response packets batch with size = ${size}B " +
                    "that will be send in $numPackets packets " +
                    "[MTU size = $mtuSize]", LOG_TAG
        )

        for (packetIdx in 0 until numPackets) {
            // In the example the packets are 20, 20 and 46 − 40 = 6 bytes long, so the last one
            // holds a single data byte.
            outPackets.add(packetIdx, UByteArray(kotlin.math.min(size - packetIdx * mtuSize, mtuSize)))
            // set id
            outPackets[packetIdx][0] = btMessageId
            // set number
            val idBytes = (packetIdx + 1).intToBytes(2)
            // Copies the two bytes from intToBytes into bytes 1 and 2 of the packet.
            idBytes.copyInto(
                outPackets[packetIdx],
                1, 0, 2
            )
            // set length
            val lengthBytes = payload.size.intToBytes(2)
            // Every packet carries the full payload length, not the length of its own chunk.
            lengthBytes.copyInto(
                outPackets[packetIdx], 3, 0, 2
            )
            // copy data
            payload.copyInto(
                outPackets[packetIdx], 5, packetIdx * (mtuSize - HEADER_SIZE),
                kotlin.math.min((packetIdx + 1) * (mtuSize - HEADER_SIZE), payload.size)
            )
        }
        // An empty payload gives zero packets and so an empty list.
        return outPackets
    }

    private fun sendPacket(payload: UByteArray) {
        // ACKs and NACKs bypass the outgoing queue and the retry timers.
        listener.writeCharacteristic(appliance, getIndicateGatt(), listOf(payload))
    }

    /**
     * Putting an id that is already queued replaces its packets in place without growing the
     * queue.
     */
    private fun sendMessage(payload: List<UByteArray>, outgoingPacketNumber: UByte) {
        val messageKey = outgoingPacketNumber
        outgoingMessages[messageKey] = payload
        // The message is written at once only when it is the sole queued entry; otherwise it stays
        // cached until an ACK for the head message calls writeCachedMessage.
        if (outgoingMessages.size == 1) {
            log.trace(
                "Writing message $outgoingPacketNumber to appliance " +
                        "${appliance.haId} and payload:" +
                        payload.map { it.toByteArray().toHexString(" ") }
            )
            listener.writeCharacteristic(appliance, getWriteGatt(), payload)
            startOutgoingTimeout(outgoingPacketNumber)
        } else {
            log.debug(
                "Can't write on appliance ${appliance.haId}, " +
                        "message #$outgoingPacketNumber " +
                        "need to wait for previous message ACK", LOG_TAG
            )
            // While waiting, the indicate characteristic is read instead of writing.
            listener.readCharacteristic(appliance, getIndicateGatt())
        }
    }

    /**
     * Writes the head of the queue, if any, and restarts its retry timer.
     */
    private fun writeCachedMessage() {
        if (!outgoingMessages.isEmpty()) {
            val key = outgoingMessages.keys.first()
            val message = outgoingMessages[key]
            if (message != null) {
                log.debug(
                    "Writing cached message #$key " +
                            "to appliance ${appliance.haId}", LOG_TAG
                )
                listener.writeCharacteristic(appliance, getWriteGatt(), message)
                startOutgoingTimeout(key)
            }
        }
    }

    /**
     * Removing the entry also makes a running incoming timer skip its NACK in later rounds.
     */
    private fun cancelIncomingTimeout(messageId: UByte) {
        incomingTimeoutJobs[messageId]?.cancel()
        incomingTimeoutJobs.remove(messageId)
    }

    private fun cancelOutgoingTimeout(messageId: UByte) {
        outgoingTimeoutJobs[messageId]?.cancel()
        outgoingTimeoutJobs.remove(messageId)
    }


    /**
     * If a packet arrives later than it should but still isn't canceled, we handle it here.
     **/
    private fun isRecentlyReceived(btSequenceId: UByte): Boolean {
        // Only the three most recent completed ids count, so an id seen earlier is handled as a
        // new message.
        return recentIncomingIds.contains(btSequenceId)
    }

    /**
     * Sets timer based on number of retries, after which
     * starts retransmission of nACK
     */
    private fun startIncomingTimeout(
        btSequenceId: UByte,
        futurePacketNumber: Int
    ) {
        // Restarting on every non-final packet means the timer only fires after a gap with no
        // packets for this message.
        cancelIncomingTimeout(btSequenceId)
        val messageKey = btSequenceId
        incomingTimeoutJobs[messageKey] =
            CoroutineScope(dispatcher).launch {
                (1..incomingRetries).forEach {
                    delay(incomingTimeoutMillis)

                    // Skips this round's NACK if the entry has been removed.
                    incomingTimeoutJobs[btSequenceId] ?: return@forEach
                    log.debug(
                        "Timeout $it on getting $futurePacketNumber packet " +
                                "of message #$btSequenceId, " +
                                "sending nACK to appliance ${appliance.haId}", LOG_TAG
                    )
                    // Asks for the packet after the last one received, which is
                    // futurePacketNumber.
                    sendNack(btSequenceId, futurePacketNumber)
                }
                // Clears the timer entry before the fatal error goes to the listener.
                cancelIncomingTimeout(btSequenceId)

                listener.onApplianceError(
                    BluetoothRouterError.FATAL_TIMEOUT,
                    appliance,
                    "Can't receive packet #$futurePacketNumber " +
                            "of message #$btSequenceId from appliance."
                )
            }
    }

    /**
     * Does nothing but log a warning when the id is no longer queued.
     */
    private fun startOutgoingTimeout(messageId: UByte) {
        cancelOutgoingTimeout(messageId)
        val outgoingMessage =
            if (outgoingMessages.isNotEmpty()) outgoingMessages[messageId] else {
                null
            }
        if (outgoingMessage == null) {
            log.warning("Queue on timeout called with no message cached for #$messageId")
            return
        }
        val messageKey = messageId

        // The packet list is captured when the timer starts, so later changes to the queue entry
        // reach the timer only through a new start.
        outgoingTimeoutJobs[messageKey] =
            CoroutineScope(dispatcher).launch {
                /**
                 * Only the last packet is resend on timeout for payload > MTU
                 */
                if (outgoingMessage.size > 1) {
                    // With outgoingRetries of 2, a multi-packet message gets two last-packet
                    // resends, two full resends and one final wait: five intervals before
                    // FATAL_TIMEOUT. A single-packet message skips this first phase and gets three
                    // intervals.
                    val lastPacket = listOf(outgoingMessage.last())
                    (1..outgoingRetries).forEach {
                        delay(outgoingTimeoutMillis)
                        log.debug(
                            "Timeout [$it/$outgoingRetries] on receiving ACK, " +
                                    "retransmitting last part of #$messageId to appliance " +
                                    appliance.haId, LOG_TAG
                        )
                        listener.writeCharacteristic(appliance, getWriteGatt(), lastPacket)
                    }
                }
                /**
                 * Retransmission of full payload
                 */
                (1..outgoingRetries).forEach {
                    delay(outgoingTimeoutMillis)
                    log.debug(
                        "Timeout [$it/$outgoingRetries] on receiving ACK, " +
                                "retransmitting message #$messageId to appliance ${appliance.haId}",
                        LOG_TAG
                    )
                    listener.writeCharacteristic(appliance, getWriteGatt(), outgoingMessage)
                }
                // Gives the last full resend one interval to be acknowledged before the failure is
                // reported.
                delay(outgoingTimeoutMillis)
                cancelOutgoingTimeout(messageId)
                listener.onApplianceError(
                    BluetoothRouterError.FATAL_TIMEOUT,
                    appliance,
                    "Can't deliver message #$messageId to appliance."
                )
            }
    }

    /**
     * The order is: stop the timer, deliver, ACK, mark as recent, drop the reassembler. This way a
     * late duplicate of this id finds it in the recent ids and gets only an ACK.
     */
    private fun completeIncomingMessage(btSequenceId: UByte, returnStatement: ByteArray) {
        cancelIncomingTimeout(btSequenceId)
        listener.onMessageReceived(appliance, returnStatement)
        sendAck(btSequenceId)
        rememberRecentId(btSequenceId)
        incomingPackets.remove(btSequenceId)
    }

    /**
     * Ignores duplicates and drops the oldest ids until fewer than three remain, then appends the
     * new id.
     */
    private fun rememberRecentId(messageId: UByte) {
        if (!recentIncomingIds.contains(messageId)) {
            while (recentIncomingIds.size >= 3) {
                recentIncomingIds.removeFirst()
            }
            recentIncomingIds.addLast(messageId)
        }
    }

    /**
     * missingPacket is a 0-based index; an unknown id or an index at or past the packet count is
     * ignored without any reply.
     */
    private fun retransmitFrom(messageId: UByte, missingPacket: Int) {
        val packetsViaBTLE = outgoingMessages[messageId]
        if (packetsViaBTLE != null) {
            if (missingPacket < packetsViaBTLE.count()) {
                log.info(
                    "sending retransmission on id = $messageId for packet = $missingPacket",
                    LOG_TAG
                )
                // Putting an existing key back into the LinkedHashMap keeps its place in the queue
                // but replaces the stored packets with the suffix from the missing packet onward.
                // The head of the queue is written at once; a later message waits its turn.
                val remaining = packetsViaBTLE.subList(missingPacket, packetsViaBTLE.size)
                // Since this method only runs for ids already in the queue, first() cannot fail
                // here.
                if (outgoingMessages.keys.first() == messageId) {
                    outgoingMessages[messageId] = remaining
                    writeCachedMessage()
                } else {
                    sendMessage(remaining, messageId)
                }
            }
        }
    }

    /**
     * These setters overwrite whatever the constructor map assigned.
     */
    fun setIndicateGatt(indicateGatt: String) {
        this.indicateGatt = indicateGatt
    }

    fun setNotifyGatt(notifyGatt: String) {
        this.notifyGatt = notifyGatt
    }

    fun setGattVersion(version: Int) {
        log.debug("Message Service GATT version = $version", LOG_TAG)
        this.gattVersion = version
    }

    fun setVersionGatt(versionGatt: String) {
        this.versionGatt = versionGatt
    }

    fun setWriteGatt(writeGatt: String) {
        this.writeGatt = writeGatt
    }

    /**
     * Starting from 0, the first id is 1; after 254 the increment gives 255, which is reset to 1,
     * so ids stay between 1 and 254.
     */
    fun writeToAppliance(characteristicValue: UByteArray) {
        outSequenceNr = (outSequenceNr + 1u).toUByte()
        if (outSequenceNr.toInt() >= 255) {
            outSequenceNr = 1u
        }
        val packets = createPackets(characteristicValue, mtuSize, outSequenceNr, log)
        log.trace(
            "Writing to appliance ${appliance.haId} with outSequenceNr:$outSequenceNr and value: ${characteristicValue.toHexStringUnsigned(" ")}",
            LOG_TAG
        )
        sendMessage(packets, outSequenceNr)
    }

    /**
     * Byte 0 is the message id and byte 1 the type; any non-zero type is treated as a NACK.
     */
    fun handleAcknowledgement(payload: UByteArray) {
        if (payload.size < 2) {
            listener.onApplianceError(
                BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                appliance,
                "Malformed acknowledgement: payload size is ${payload.size}"
            )
            return
        }
        val messageId = payload[0]
        // The timer is cancelled for both ACK and NACK; a NACK's retransmission starts a new one
        // only when it writes the head message.
        cancelOutgoingTimeout(messageId)
        if (payload[1].toInt() == 0) {
            log.info("received ACK on id = $messageId", LOG_TAG)
            // Dequeuing the acknowledged message lets the next cached message be written.
            outgoingMessages.remove(messageId)
            writeCachedMessage()
        } else {
            // received nACK and need to resend packet #missingPacket
            if (payload.size < 4) {
                listener.onApplianceError(
                    BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                    appliance,
                    "Malformed nACK: payload size is ${payload.size}"
                )
                return
            }
            // Turns the 1-based packet number into an index, clamped at 0, so a NACK for packet 3
            // resends packets from index 2 and a NACK for 0 resends everything.
            val missingPacket = max(
                payload.copyOfRange(2, 4).bytesToInt() - 1,
                0
            )
            log.info(
                "received nACK on id = $messageId " +
                        "for packet = $missingPacket", LOG_TAG
            )
            retransmitFrom(messageId, missingPacket)
        }
    }

    fun getIndicateGatt(): String {
        return indicateGatt
    }

    fun getNotifyGatt(): String {
        return notifyGatt
    }

    fun getVersionGatt(): String {
        return versionGatt
    }

    fun getWriteGatt(): String {
        return writeGatt
    }

    /**
     * Subscribes to both characteristics only when both ids are set; otherwise it logs an error
     * and subscribes to neither.
     */
    fun initObservables() {
        if (this::notifyGatt.isInitialized &&
            this::indicateGatt.isInitialized
        ) {
            listener.observeIndication(appliance, getIndicateGatt())
            listener.observeNotification(appliance, getNotifyGatt())
        } else {
            log.error(
                "Init observables called when GATT characteristics are not initialized",
                LOG_TAG
            )
        }
    }

    /**
     * The minimum of six bytes is the five-byte header plus at least one data byte.
     */
    fun receivePacket(payload: UByteArray) {
        // Packets smaller than MIN_PAYLOAD_SIZE bytes are rejected before the id is read.
        if (payload.size < MIN_PAYLOAD_SIZE) {
            listener.onApplianceError(
                BluetoothRouterError.PACKET_OUT_OF_BOUNDS,
                appliance,
                "Malformed payload: payload size is smaller than minimal ${payload.size} < $MIN_PAYLOAD_SIZE"
            )
            return
        }
        val messageId = payload[0]

        // A recent id is answered with an ACK only, so the sender stops retrying without the
        // message being delivered twice.
        if (isRecentlyReceived(messageId)) {
            log.debug(
                "Received retransmission of recently received packet #" +
                        "$messageId, ignoring the call and sending back ACK",
                LOG_TAG
            )
            sendAck(messageId)
            return
        }

        // A reassembler is created on the first packet of each id, whatever that packet's number
        // is.
        if (!incomingPackets.containsKey(messageId)) {
            val messageKey = messageId
            incomingPackets[messageKey] = PacketReassembler(mtuSize, log)
        }
        val reassembler = incomingPackets[messageId]
        if (reassembler != null) {
            val returnStatement = reassembler.append(payload)
            val error = reassembler.error
            // On a reassembler error a NACK is sent for faultyPacket + 1, if a faulty packet is
            // known, and the error goes to the listener; completion is still checked afterwards.
            if (error != null) {
                val faultyPacket = reassembler.faultyPacket
                if (faultyPacket != null) {
                    // sends nack to get full payload
                    sendNack(messageId, faultyPacket + 1)
                }
                listener.onApplianceError(
                    error,
                    appliance,
                    reassembler.errorMessage
                )
            }
            // A null result means more packets are expected.
            if (returnStatement != null) {
                completeIncomingMessage(messageId, returnStatement.asByteArray())
            } else {
                // run timeout only if there is no last packet
                startIncomingTimeout(
                    messageId, payload.copyOfRange(1, 3).bytesToInt() + 1
                )
            }
        }
    }

    companion object {
        /**
         * Sets the header bytes per packet that are subtracted from the MTU when chunking.
         */
        const val HEADER_SIZE: Int = 5

        private const val LOG_TAG: String = "Msg Service"

        private const val MIN_PAYLOAD_SIZE: Int = 6

        /**
         * Indicates, much like notifications, that a GATT characteristic value
         * has changed, except the message recipient is expected to send a
         * confirmation (ACK) back to the GATT server to indicate that this message
         * was successfully received.
         * Indicate is the communication medium that assures that the data transfer is _reliable_ (lossless).
         */
        private const val CHARACTERISTIC_0203: String = "0203"

        /**
         * Information about the app protocol version that the device uses.
         */
        private const val CHARACTERISTIC_02FF: String = "02FF"
        /**
         * These codes are matched at indices 9 to 12 of characteristic ids: 0201 maps to notify
         * and 0202 to write.
         */
        private const val CHARACTERISTIC_0201: String = "0201"
        private const val CHARACTERISTIC_0202: String = "0202"
        /**
         * Matched at indices 9 and 10 of service ids to pick the services that are scanned.
         */
        private const val SERVICE_PREFIX: String = "02"

    }


}
