/*
 * Drives a firmware file transfer to one Bluetooth appliance over a set of GATT characteristics
 * and hands all outgoing traffic to a BtApplianceListener. Construction maps the characteristic
 * ids of the matching service, and initObservables then subscribes to the incoming ones. A
 * download request supplies or selects a URL, then either reuses a cached local file or asks the
 * listener to download it; the listener reports back through onDownloadCompleted or
 * onDownloadFailed. Start, resume, ACK and offset messages then move a shared offset through the
 * cached bytes one chunk at a time. A delayed job signals the end of the transfer unless a later
 * message cancels it.
 */
package com.telvivel.welvirix.btmgateway.bt.service

import com.telvivel.welvirix.btmgateway.bt.BtAppliance
import com.telvivel.welvirix.btmgateway.bt.BtAppliance.BtApplianceListener
import com.telvivel.welvirix.btmgateway.bytesToIntLittleEndian
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import com.telvivel.welvirix.btmgateway.intToBytesLittleEndian
import com.telvivel.welvirix.btmgateway.toHexStringUnsigned
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localfile.LocalFileManager
import java.util.HashMap
import kotlin.math.ceil

/**
 * Service id prefix and characteristic ids of this service; init matches the same values written
 * as literal strings.
 */
private const val PREFIX = "05"
private const val FILE_DOWNLOAD_REQUEST_ID = "0501"
private const val FILE_INFO_ID = "0502"
private const val FILE_CONTROL_ID = "0503"
private const val FILE_CONTENT_ID = "0504"
private const val ERR_ACK_ID = "0505"
private const val STATUS_ID = "0506"
private const val ERR_CODE_ID = "0507"
private const val ERR_DESC_ID = "0508"
private const val VERSION_ID = "05FF"
/**
 * Message bytes reuse the same values on different characteristics (0x01 is a start command, an
 * info request and an offset response), so each is only meaningful together with the
 * characteristic it arrives on or is sent to.
 */
@ExperimentalUnsignedTypes
private const val MSG_ACK: UByte = 0x0u
@ExperimentalUnsignedTypes
private const val MSG_START_DOWNLOAD: UByte = 0x1u
@ExperimentalUnsignedTypes
private const val MSG_RESUME_DOWNLOAD: UByte = 0x2u
@ExperimentalUnsignedTypes
private const val MSG_INFO_REQUEST: UByte = 0x1u
@ExperimentalUnsignedTypes
private const val MSG_NACK: UByte = 0x2u
@ExperimentalUnsignedTypes
private const val MSG_FILE_TRANSFER: UByte = 0x3u
@ExperimentalUnsignedTypes
private const val MSG_STATUS_FAILURE: UByte = 0x5u
@ExperimentalUnsignedTypes
private const val MSG_STATUS_SUCCESS: UByte = 0x4u
@ExperimentalUnsignedTypes
private const val MSG_INFO_RESPONSE: UByte = 0x1u
@ExperimentalUnsignedTypes
private const val MSG_SUCCESS: UByte = 0x0u
/**
 * Error codes go out as two little-endian bytes from sendError; MAX_ERROR_DESC_LENGTH caps the
 * description in characters, so multi-byte characters can make the encoded text longer than 100
 * bytes.
 */
private const val ERROR_DOWNLOAD_FAILED = 4022
private const val ERROR_MALFORMED_PAYLOAD = 4024
private const val MAX_ERROR_DESC_LENGTH = 100
const val DEFAULT_FILE_NAME = "firmware"
const val NAME_SEPARATOR = '-'
/**
 * handleInfoRequest requires exactly this single byte 0x01 before it asks for a write on the file
 * info characteristic.
 */
@ExperimentalUnsignedTypes
private val INIT_REQUEST_PAYLOAD = ubyteArrayOf(0x01u)

fun getInitRequestPayload(): UByteArray = INIT_REQUEST_PAYLOAD

/**
 * One instance holds the transfer state for a single btAppliance, and mtuSize fixes the packet
 * size of every chunk it sends.
 */
@ExperimentalUnsignedTypes
internal class FirmwareUpdateService(
    private val btAppliance: BtAppliance,
    private val mtuSize: Int,
    private var listener: BtApplianceListener,
    private val log: DiagnosticLogger,
    gattServices: HashMap<String, ArrayList<String>>,
    private val localFileManager: LocalFileManager,
    private val coroutineDispatcher: CoroutineDispatcher,
    private var configOptionProvider: ConfigOptionProvider
) {
    /**
     * Both values are read once at construction: finTimeout is the delay in milliseconds before
     * the finish flag is sent, and chunkSize is the number of packets per chunk.
     */
    private val finTimeout: Long = configOptionProvider.getLong(ConfigOption.BTM_FIRMWARE_FIN_TIMEOUT)
    private val chunkSize: Int = configOptionProvider.getInt(ConfigOption.BTM_FIRMWARE_CHUNK_SIZE)

    /**
     * init fills these from the service map; if a characteristic is left unmapped, any method that
     * reads its id throws UninitializedPropertyAccessException.
     */
    lateinit var fileDownloadRequestGatt: String
    lateinit var fileInfoGatt: String
    lateinit var fileControlGatt: String
    lateinit var fileContentGatt: String
    lateinit var errAckGatt: String
    lateinit var statusGatt: String
    lateinit var versionGatt: String
    private lateinit var fileTransferErrGatt: String
    private lateinit var fileTransferErrDescGatt: String
    /**
     * Null until handleDownloadRequest runs; it is part of the cached file name when both URL
     * options are on.
     */
    private var firmwareUrl: String? = null
    /**
     * Set to true when the listener is asked to download and cleared by onDownloadCompleted or
     * onDownloadFailed.
     */
    private var downloadInProgress = false
    /**
     * While this is null, sendFirmwareChunk and onChunkAcknowledged do nothing.
     */
    private var firmwareBytes: UByteArray? = null
    /**
     * Start and length of the chunk that was sent last; onChunkAcknowledged adds them together to
     * find the next offset.
     */
    private var transferOffset: Int = 0
    private var currentChunkLength: Int = 0
    /**
     * Pending end-of-transfer notification, cancelled by an ACK command or by an offset response.
     */
    private var transferJob: Job? = null
    private var gattVersion: Int? = null

    /**
     * Waits finTimeout before sending 0x03 on the status characteristic, so a message that arrives
     * in the meantime can cancel it.
     */
    private fun sendTransferFinished() {
        transferJob = CoroutineScope(coroutineDispatcher).launch {
            delay(finTimeout)
            sendFlag(listener, btAppliance, statusGatt, MSG_FILE_TRANSFER)
        }
    }

    /**
     * Sends the flag as a single packet of one byte.
     */
    private fun sendFlag(
        listener: BtApplianceListener,
        btAppliance: BtAppliance,
        gatt: String,
        flag: UByte,
    ) {
        listener.onPacketsReady(
            btAppliance,
            gatt,
            listOf(
                ubyteArrayOf(
                    flag
                )
            )
        )
    }

    private fun loadFirmwareBytes(): ByteArray? {
        return localFileManager.loadFile(firmwareFileName())
    }

    /**
     * With both network and BTM URL options on, the name is the appliance name, '-' and the URL's
     * hashCode, for example "Oven-12345". A null URL hashes to 0. In every other case all
     * appliances share DEFAULT_FILE_NAME.
     */
    private fun firmwareFileName(): String {
        if (configOptionProvider.getBoolean(ConfigOption.BTM_FIRMWARE_UPDATE_USE_NETWORK) &&
            configOptionProvider.getBoolean(ConfigOption.BTM_FIRMWARE_UPDATE_BTM_URL)
        ) {
            val buffer = StringBuilder()
                .append(btAppliance.name)
                .append(NAME_SEPARATOR)
                .append(firmwareUrl.hashCode())
            val s: String = buffer.toString()
            log.debug("Firmware filename: $s", TAG)
            return s
        }
        log.debug("Firmware filename: $DEFAULT_FILE_NAME", TAG)
        return DEFAULT_FILE_NAME
    }

    /**
     * Sends the code as two little-endian bytes on the error characteristic, then the UTF-8
     * encoding of the first 100 or fewer characters on the description characteristic.
     */
    private fun sendError(errorCode: Int, errorDescription: String) {
        log.warning("Error $errorCode : $errorDescription", TAG)
        listener.onPacketsReady(this.btAppliance, fileTransferErrGatt, listOf(intToBytesLittleEndian(errorCode, 2)))
        val errDescBytes = errorDescription.encodeToByteArray(
            0,
            errorDescription.length.coerceAtMost(MAX_ERROR_DESC_LENGTH)
        ).toUByteArray()
        listener.onPacketsReady(btAppliance, fileTransferErrDescGatt, listOf(errDescBytes))
    }

    /**
     * Rejects offsets outside the file with only a warning. Otherwise it records the chunk as in
     * flight and sends it as one batch of packets.
     */
    private fun sendFirmwareChunk(uploadOffset: Int) {
        firmwareBytes?.let {
            if (uploadOffset < 0 || it.size <= uploadOffset) {
                log.warning("Requested offset = $uploadOffset excels firmware file size: ${it.size}", TAG)
                return
            }
            transferOffset = uploadOffset
            // Example: with chunkSize 4 and mtuSize 20, a chunk holds 4*16=64 bytes; for a
            // 100-byte file at offset 64, it is capped to the 36 bytes that remain.
            currentChunkLength = (chunkSize * (mtuSize - HEADER_SIZE)).coerceAtMost(it.size - uploadOffset)
            val chunkPayload = it.copyOfRange(uploadOffset, currentChunkLength + uploadOffset)
            val packets = buildChunks(chunkPayload, mtuSize, uploadOffset, log)
            listener.onPacketsReady(btAppliance, fileContentGatt, packets)
        }
    }

    /**
     * The payload is the command byte followed by a little-endian start offset, so it needs at
     * least two bytes; for example, 01 40 00 starts at byte 64. If no file exists under the
     * derived name, only a warning is logged.
     */
    private fun handleStartDownload(payload: UByteArray) {
        if (payload.size < 2) {
            log.warning("malformed start download payload: ${payload.toHexStringUnsigned(" ")}", TAG)
            return
        }
        if (localFileManager.fileExists(firmwareFileName())) {
            log.debug("Start sending firmware update from byte:$transferOffset", TAG)
            // The bytes are reloaded from storage on every start or resume.
            firmwareBytes = loadFirmwareBytes()?.toUByteArray()
            val offsetBytes = payload.copyOfRange(1, payload.size)
            sendFirmwareChunk(bytesToIntLittleEndian(offsetBytes))
        } else {
            log.warning(
                "Received request to start downloading file with no firmware file available " +
                        "with name ${firmwareFileName()}", TAG
            )
        }
    }

    fun setGattVersion(version: Int) {
        log.debug("Firmware Update Service GATT version = $version", TAG)
        gattVersion = version

    }

    /**
     * Example with a 100-byte file and 64-byte chunks: an ACK after offset 0 sends the chunk at
     * 64. After that 36-byte chunk, 64+36 is not below 100, so the delayed finish flag is
     * scheduled instead.
     */
    fun onChunkAcknowledged() {
        firmwareBytes?.let {
            if (transferOffset + currentChunkLength < it.size) {
                log.info("Received ACK for firmware part, current offset = ${transferOffset + currentChunkLength}", TAG)
                sendFirmwareChunk(transferOffset + currentChunkLength)
            } else {
                sendTransferFinished()
            }
        }
    }

    /**
     * A 0x01 response carries a 4-byte little-endian offset to resend from; for example, 01 10 00
     * 00 00 resends from byte 16. It also cancels a pending finish flag and reports the appliance
     * ready. A 0x00 response is only logged, and any other first byte is ignored.
     */
    fun handleUploadResponse(payload: UByteArray) {
        if (payload.isEmpty())
            return
        if (payload[0] == MSG_INFO_RESPONSE) {
            if (payload.size < 5) {
                log.warning("malformed upload response payload: ${payload.toHexStringUnsigned(" ")}", TAG)
                return
            }
            transferJob?.cancel()
            listener.onApplianceReady(btAppliance)
            val offset = bytesToIntLittleEndian(payload.copyOfRange(1, 5))
            log.warning("Received NACK from BTM on Firmware Update transfer for offset=$offset", TAG)
            sendFirmwareChunk(offset)
        } else if (payload[0] == MSG_SUCCESS) {
            log.info("Received ACK for Firmware update", TAG)
        }
    }

    /**
     * Subscribes only when all four incoming characteristics are mapped, using indications for the
     * error ack characteristic and notifications for the other three. If any is missing, it logs
     * an error and subscribes to none.
     */
    fun initObservables() {
        if (!::fileDownloadRequestGatt.isInitialized ||
            !::fileControlGatt.isInitialized ||
            !::errAckGatt.isInitialized ||
            !::statusGatt.isInitialized
        ) {
            log.error("Init observables called when GATT characteristics are not initialized", TAG)
        } else {
            listener.onRequestNotify(btAppliance, fileDownloadRequestGatt)
            listener.onRequestNotify(btAppliance, fileControlGatt)
            listener.onRequestIndicate(btAppliance, errAckGatt)
            listener.onRequestNotify(btAppliance, statusGatt)
        }
    }

    fun isDownloadInProgress(): Boolean {
        return downloadInProgress
    }

    fun handleDownloadRequest(payload: UByteArray) {
        if (payload.isEmpty())
            return
        // First byte holds the length of the URL that follows it
        val nameLen = payload[0].toInt()
        // UByte.toInt gives 0..255, so at most 255 URL bytes fit, and trailing bytes are ignored.
        // Example: 03 61 62 63 has size 4, which is not below 3+1. The length is checked even when
        // the URL comes from configuration.
        if (payload.size < nameLen + 1) {
            log.warning("malformed link payload: ${payload.toHexStringUnsigned(" ")}", TAG)
            sendError(ERROR_MALFORMED_PAYLOAD, "malformed payload")
            return
        }
        firmwareUrl =
            if (configOptionProvider.getBoolean(ConfigOption.BTM_FIRMWARE_UPDATE_BTM_URL)) {
                val fileUrlBytes = payload.copyOfRange(1, nameLen + 1)
                fileUrlBytes.toByteArray().decodeToString()
            } else {
                configOptionProvider.getString(ConfigOption.BTM_FIRMWARE_UPDATE_STATIC_URL)
            }
        // A file already cached under the derived name skips the download and reports completion
        // at once.
        if (localFileManager.fileExists(firmwareFileName())) {
            log.info("File already exists. Will not download for appliance ${btAppliance.name}", TAG)
            onDownloadCompleted()
        } else if (!firmwareUrl.isNullOrEmpty()) {
            downloadInProgress = true
            listener.onFirmwareDownloadRequested(firmwareUrl!!, firmwareFileName())
        } else {
            sendError(ERROR_MALFORMED_PAYLOAD, "Firmware URL download request without URL")
        }

    }

    /**
     * 0x00 cancels a pending finish flag and reports the appliance ready, 0x01 starts sending, and
     * 0x02 resumes; any other byte is ignored.
     */
    fun handleFirmwareCommand(payload: UByteArray) {
        if (payload.isEmpty())
            return
        val firmwareCommand = payload[0]
        if (firmwareCommand == MSG_ACK) {
            transferJob?.cancel()
            listener.onApplianceReady(btAppliance)
        } else if (firmwareCommand == MSG_START_DOWNLOAD) {
            log.debug("Received start firmware download with firmware uri: $firmwareUrl")
            handleStartDownload(payload)
        } else if (firmwareCommand == MSG_RESUME_DOWNLOAD) {
            // Without a URL from an earlier download request, it asks for a write on the file info
            // characteristic instead of resuming.
            if (firmwareUrl == null) {
                log.debug("Received resume firmware download. The firmware uri is $firmwareUrl")
                listener.onRequestWrite(btAppliance, fileInfoGatt)
            } else {
                log.debug("Received resume firmware download with firmware uri: $firmwareUrl")
                handleStartDownload(payload)
            }
        }
    }

    /**
     * Sends 0x02 on the status characteristic to tell the appliance that the file is ready.
     */
    fun onDownloadCompleted() {
        log.info("File download completed for appliance ${btAppliance.name}", TAG)
        downloadInProgress = false
        sendFlag(listener, btAppliance, statusGatt, MSG_NACK)
    }

    fun onDownloadFailed(description: String) {
        downloadInProgress = false
        sendError(ERROR_DOWNLOAD_FAILED, description)
    }

    /**
     * Any payload other than exactly 01, including an empty one, is only logged.
     */
    fun handleInfoRequest(payload: UByteArray) {
        if (payload.contentEquals(getInitRequestPayload())) {
            log.debug("Received firmware download init request from ${btAppliance.name}", TAG)
            listener.onRequestWrite(btAppliance, fileInfoGatt)
        } else {
            log.warning(
                "Received malformed packet from ${btAppliance.name} on firmware info " +
                        "Gatt [$fileInfoGatt]", TAG
            )
        }
    }

    /**
     * On success (0x04), it deletes the cached file only when network use is on, so the shared
     * default file stays. On failure (0x05), it reloads the file and resends from byte 0. Other
     * bytes are ignored.
     */
    fun handleUploadStatus(payload: UByteArray) {
        if (payload.isEmpty())
            return
        when (payload[0]) {
            MSG_STATUS_SUCCESS -> {
                log.info("Received status upload success from BTM, removing cached firmware file", TAG)
                if (configOptionProvider.getBoolean(ConfigOption.BTM_FIRMWARE_UPDATE_USE_NETWORK)) {
                    localFileManager.deleteFile(firmwareFileName())
                }
            }

            MSG_STATUS_FAILURE -> {
                log.warning("Received status upload failure from BTM, restarting sending firmware file", TAG)
                firmwareBytes = loadFirmwareBytes()?.toUByteArray()
                sendFirmwareChunk(0)
            }
        }
    }

    /**
     * Only services with "05" at characters 9 and 10 are scanned, and their characteristics are
     * matched on characters 9 to 12, uppercased. Ids too short for these ranges throw, and with a
     * duplicate match the later id wins.
     */
    init {
        gattServices.keys.forEach { serviceID ->
            if (serviceID.subSequence(9, 11) == "05") {
                gattServices[serviceID]?.forEach { charID ->
                    when (charID.subSequence(9, 13).toString().uppercase()) {
                        "0501" -> this.fileDownloadRequestGatt = charID
                        "0502" -> this.fileInfoGatt = charID
                        "0503" -> this.fileControlGatt = charID
                        "0504" -> this.fileContentGatt = charID
                        "0505" -> this.errAckGatt = charID
                        "0506" -> this.statusGatt = charID
                        "0507" -> this.fileTransferErrGatt = charID
                        "0508" -> this.fileTransferErrDescGatt = charID
                        "05FF" -> this.versionGatt = charID
                        else -> log.debug("non-mapped gatt characteristic $charID", TAG)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "FU-Service"
        /**
         * Each packet starts with 4 offset bytes, which leaves mtuSize - 4 data bytes and assumes
         * mtuSize is larger than this.
         */
        const val HEADER_SIZE = 4

        // Splits the payload into packets of at most mtuSize bytes, each prefixed with the
        // 4-byte little-endian offset of its data within the firmware file
        fun buildChunks(payload: UByteArray, mtuSize: Int, byteOffset: Int, log: DiagnosticLogger? = null): List<UByteArray> {
            // Example: a 36-byte payload with mtuSize 20 gives ceil(36/16)=3 packets and objSize
            // 36+12=48. The packet sizes are 20, 20 and 8, with headers giving offsets byteOffset,
            // +16 and +32. An empty payload yields an empty list.
            val numChunks = ceil(payload.size.toDouble() / (mtuSize - HEADER_SIZE)).toInt()
            val objSize = payload.size + numChunks * HEADER_SIZE
            val output = ArrayList<UByteArray>(numChunks)
            log?.debug("Creating firmware update chunk starting from byte:" +
                    "$byteOffset in $numChunks packets [MTU=$mtuSize]", TAG)

            for (i in 0 until numChunks) {
                output.add(i, UByteArray(minOf(objSize - i * mtuSize, mtuSize)))
                val offsetBytes = intToBytesLittleEndian(byteOffset + i * (mtuSize - HEADER_SIZE), 4)
                val offsetStart = i * (mtuSize - HEADER_SIZE)
                val offsetEnd = ((i + 1) * (mtuSize - HEADER_SIZE)).coerceAtMost(payload.size)
                offsetBytes.copyInto(output[i], 0, 0, HEADER_SIZE)
                payload.copyInto(output[i], HEADER_SIZE, offsetStart, offsetEnd)
            }
            return output
        }

        /**
         * Returns the text before the first '-', or the whole name if it has none; for example,
         * "Oven-12345" gives "Oven".
         */
        fun baseFileName(filename: String): String {
            return filename.substringBefore('-')
        }
    }
}
