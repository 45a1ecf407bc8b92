/*
 * Translates between JSON websocket messages and Bluetooth appliance events. Inbound bytes from
 * the connection enter through onData, are decoded by parse and then dispatched by message type
 * and method to the btRouter. In the other direction, router callbacks build WebsocketMessage
 * objects and pass them to send, which serializes them and hands the string to sender. If sender
 * is still null, outgoing events are serialized and then dropped without any log entry. Parse and
 * serialize failures are logged and turned into null rather than thrown.
 */
package com.telvivel.welvirix.btmgateway.network

import com.telvivel.welvirix.btmgateway.parseHex
import com.telvivel.welvirix.btmgateway.parseHexUnsigned
import com.telvivel.welvirix.btmgateway.toHexString
import com.telvivel.welvirix.btmgateway.bt.PrilaBex
import com.telvivel.welvirix.btmgateway.bt.haIdentifierValue
import com.telvivel.welvirix.btmgateway.bt.beaconVersionRaw
import com.telvivel.welvirix.btmgateway.bt.pairingStatusRaw
import com.telvivel.welvirix.btmgateway.bt.brandmarkList
import com.telvivel.welvirix.btmgateway.bt.deviceTypeName
import com.telvivel.welvirix.btmgateway.bt.vibValue
import com.telvivel.welvirix.btmgateway.bt.isCompatibleFlag
import com.telvivel.welvirix.btmgateway.bt.BtRouterImpl
import com.telvivel.welvirix.btmgateway.bt.BtmApplianceController
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Implements both listener interfaces, so one instance sits between the Bluetooth router and the
 * websocket connection and relays traffic both ways.
 */
class JsonMessenger(private val btRouter: BtmApplianceController
, val log:DiagnosticLogger): BtRouterImpl.GatewayListener, ConnectionManager.MessageReceiver {
    /**
     * Method names are compared against WebsocketMessage.method. Incoming messages are handled
     * only for CONNECT, DISCONNECT and WRITE, while the remaining names label outgoing messages.
     */
    companion object {

        const val BLUETOOTH = "bluetooth"
        const val DISCOVERY = "discovery"
        const val CONNECT = "connect"
        const val DISCONNECT = "disconnect"
        const val DID_CONNECT = "did-connect"
        const val DID_DISCONNECT = "did-disconnect"
        const val VALUE = "value"
        const val ERROR = "error"
        const val WRITE = "write"
    }

    /**
     * Set by the owner. Until it is assigned, send still serializes each message but the null-safe
     * call discards the result.
     */
    var sender: MessageHandler? = null

    /**
     * Used only by parse, so incoming messages with extra fields still decode. Unknown keys would
     * otherwise make parse fail and return null.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Message from the appliance received
     *
     * @param haId Id of the appliance
     * @param payload Message from the appliance
     */
    override fun onDataReceived(haId: String, payload: ByteArray) {
        // The raw appliance bytes travel as one hex string with no separator, wrapped in a single
        // data item.
        val data: List<WebsocketMessageDataItem> = listOf(WebsocketMessageDataItem(payload.toHexString("")))
        send(WebsocketMessage(haId, WebsocketMessage.WebsocketMessageType.operation, VALUE, data = data))
    }

    /**
     * An appliance has been removed (for some reason)
     *
     * @param haId Id of the removed appliance
     */
    override fun onApplianceRemoved(haId: String) {
        send(WebsocketMessage(haId, WebsocketMessage.WebsocketMessageType.control, DID_DISCONNECT))
    }

    /**
     * An appliance was added and ready for processing data from it.
     * Typically this is the event directly after connecting an applicance.
     *
     * @param haId Id of the new appliance
     */
    override fun onApplianceAdded(haId: String) {
        send(WebsocketMessage(haId, WebsocketMessage.WebsocketMessageType.control, DID_CONNECT))
    }

    /**
     * Called by the Websocket after receiving a message
     *
     * @param data message received
     */
    override fun onData(data: ByteArray) {
        // Decoding happens before any logging, so a parse failure is logged by parse first and
        // then again below with the full text.
        val message = data.decodeToString()
        val websocketMessage = parse(message)
        log.trace("New websocket message received (size ${data.size} bytes)")
        if (websocketMessage != null) {
            try {
                // Message types other than control and operation are accepted and ignored.
                when (websocketMessage.type) {
                    WebsocketMessage.WebsocketMessageType.control -> {
                        handleControl(websocketMessage)
                    }
                    WebsocketMessage.WebsocketMessageType.operation -> {
                        handleOperation(websocketMessage)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                log.error("Could not handle websocket message with type: ${websocketMessage.type}")
            }
        } else {
            log.warning("The websocket message ${message} could not be parsed")
        }
    }

    /**
     * Called by the BtRouter after discovering an appliance
     *
     * @param prilaBex appliance discovered
     * @param signalStrength signal strength of the appliance, if known
     */
    override fun onApplianceDiscovered(prilaBex: PrilaBex, signalStrength:Int?) {
        val beacon = WebsocketMessageDataItemBeacon(prilaBex.beaconVersionRaw,
            prilaBex.brandmarkList, prilaBex.deviceTypeName, prilaBex.pairingStatusRaw, prilaBex.vibValue)
        // The appliance's compatibility flag goes into discoveryFragrantFlag. The signal strength
        // stays null when the router does not know it.
        val dataItem = WebsocketMessageDataItem(transport = BLUETOOTH,discoveryFragrantFlag = prilaBex.isCompatibleFlag, signalStrength = signalStrength, beacon = beacon)
        send(WebsocketMessage(prilaBex.haIdentifierValue, WebsocketMessage.WebsocketMessageType.control, DISCOVERY, data = listOf(dataItem)))
    }

    /**
     * Called by the BtRouter after throwing an error
     *
     * @param error error that occurred
     * @param haId Id of the affected appliance
     * @param context additional information on the error
     */
    override fun onError(error: BtRouterImpl.Error?, haId: String?, context: String?) {
        // An error can only be addressed to a specific appliance, so errors without an id are
        // logged locally and never sent.
        if (haId!=null) {
            // The transmitted code is the enum ordinal, so reordering BtRouterImpl.Error changes
            // the numbers the peer receives. A null error sends a null code.
            val dataItem = WebsocketMessageDataItem(code = error?.ordinal, codeReason = context)
            send(WebsocketMessage(haId,WebsocketMessage.WebsocketMessageType.control,
                ERROR, data = listOf(dataItem)))
        } else {
            log.error("Received an error $error without an appliance")
        }
    }

    private fun handleConnect(data: WebsocketMessage) {
        btRouter.onApplianceDisconnected(data.appliance)
    }

    private fun handleDisconnect(data: WebsocketMessage) {
        // The reason stays empty when no code is given. With code 3 and codeReason "busy", the
        // reason becomes "with error code: 3 and reason: busy".
        var reason: String = ""
        if (data.code != null) {
            reason = "with error code: ${data.code.toInt()} and reason: ${data.codeReason}"
        }
        btRouter.disconnectAppliance(data.appliance,reason)
    }

    private fun handleControl(data: WebsocketMessage) {
        // Methods other than CONNECT and DISCONNECT are ignored without logging.
        when(data.method) {
            CONNECT -> handleConnect(data)
            DISCONNECT -> handleDisconnect(data)
        }
    }

    private fun handleOperation(data: WebsocketMessage) {
        when(data.method) {
            WRITE -> handleWrite(data)
        }
    }

    private fun handleWrite(data: WebsocketMessage) {
        // Only the value of the first data item is written, and later items are ignored. A missing
        // list, an empty list and a null value all end up in the warning branch.
        val message = data.data?.firstOrNull()?.value
        if (message != null) {
            btRouter.onApplianceMessage(data.appliance, message.parseHex())
        } else {
            log.warning("The websocket message $data contains no data to write")
        }
    }

    private fun send(message: WebsocketMessage) {
        val websocketMessage = serialize(message)
        if (websocketMessage != null) {
            sender?.onMessage(websocketMessage)
        } else {
            log.error("The websocket message $message could not be send")
        }
    }

    /**
     * Returns the JSON text, or null after logging if encoding throws.
     */
    fun serialize(websocketMessage: WebsocketMessage): String? {
        try {
            val format = Json
            return format.encodeToString(format.serializersModule.serializer<WebsocketMessage>(), websocketMessage)
        } catch (e: Exception) {
            log.error("Creating json websocket message failed with error: $e")
        }

        return null
    }

    /**
     * Returns null for malformed JSON or missing required fields, which onData reports as an
     * unparsable message.
     */
    fun parse(message: String): WebsocketMessage? {
        try {
            return json.decodeFromString(json.serializersModule.serializer<WebsocketMessage>(), message)
        } catch (e: Exception) {
            log.error("Parsing websocket message failed with error: $e")
        }

        return null
    }
}
