package com.telvivel.welvirix.btmgateway.network

import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages a WebSocket connection through [WebsocketClient]
 *
 * The constructor takes
 * - [messageListener] for receiving messages via the [WebsocketClient],
 * - [trustAnchors] and [log] for setting up the WebsocketClient at construction time.
 * Moreover, a [ConfigOptionProvider] is taken for the latter.
 * It is forwarded to the [WebsocketClient].
 * [ConnectionManager] uses a coroutine to reschedule its WebSocket connection attempts and as such takes
 * a [CoroutineDispatcher] in the constructor. The default implementation makes use of [Dispatchers]
 *
 * The life-cycle of this class starts with activating a persistent connection.
 * An activation is only carried out when an [authToken] is available.
 *
 * [setAuthToken] forces a re-connection of the websocket.
 *
 * The connection manager makes sure that only one persistent connection will be built at a time.
 */
class ConnectionManager(
    private val messageListener: MessageReceiver?,
    private val endDeviceIdentifier: String,
    private val trustAnchors: List<String>,
    private val log: DiagnosticLogger,
    configOptionProvider: ConfigOptionProvider,
    private val websocket: WebsocketClient = WebsocketClient(
        listener = null,
        trustAnchors = trustAnchors,
        log = log,
        configOptions = configOptionProvider
    ),
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WebsocketConnectionListener, MessageHandler {

    val isConnected
        get() = connected

    val isEnabled
        get() = enabled

    /**
     * These flags are read and written from the reschedule coroutine and from callers' threads.
     * Only attemptConnection and activate hold the lock.
     */
    @Volatile
    private var connecting = false

    @Volatile
    private var connected = false

    @Volatile
    private var enabled = false

    private var listener: ConnectionManagerListener? = null
    private var host = "localhost"
    private var port = 443
    private var authToken: String? = null
    private var rescheduleJob: Job? = null

    init {
        websocket.setListener(this)
    }

    /**
     * Connects only when enabled, idle and holding a token. A call made while an attempt is still
     * pending does nothing.
     */
    @Synchronized
    private fun attemptConnection() {

        if (enabled) {
            if (!isConnected && !connecting) {
                // if there is no auth token then we cannot connect
                if (authToken != null) {
                    log.trace("BTM connection manager starts a new websocket connection attempt", TAG)
                    // Set before connect so a second call sees the attempt in progress. It is
                    // cleared only by onOpen, onError or onClose.
                    connecting = true
                    val pathParams = hashMapOf(
                        OBJECT_ID_HEADER to endDeviceIdentifier
                    )
                    // Sent as "Auth-Token: Bearer <token>".
                    val headers = hashMapOf(
                        AUTH_TOKEN_HEADER to "Bearer $authToken"
                    )
                    websocket.connect(host, port, WEBSOCKET_SCHEME, pathParams, headers)
                } else {
                    // reason to attempt to connect is a missing auth token - that is the only reason
                    reportError(
                        error = Error.NO_AUTH_TOKEN,
                        reason = ("auth-token not supplied when (re-)connecting")
                    )
                }
            }
        } else {
            // this occurs upon (re-)connection after the persistent connection has been deactivated
            log.debug(
                msg = "BTM connection manager aborts connection attempt since it no longer shall (re-)connect",
                tag = TAG
            )
        }
    }

    private fun reportError(
        error: Error,
        reason: String?
    ) {
        log.warning(msg = "BTM connection manager handles error $error due to: $reason", tag = TAG)
        listener?.onError(error, reason)
    }

    private fun cancelReschedule() {
        rescheduleJob?.cancel()
        rescheduleJob = null
    }

    /**
     * At most one pending retry exists. Callers must cancel the old job first or this refuses, and
     * nothing is scheduled while disabled.
     */
    private fun scheduleReconnect(timeout: Long) {
        if (enabled && rescheduleJob == null) {
            log.debug(msg = "BTM connection manager reschedules connection attempt", tag = TAG)
            rescheduleJob = CoroutineScope(coroutineDispatcher).launch {
                // delay is cancellable, so cancelReschedule during the wait stops the attempt.
                // attemptConnection rechecks enabled anyway.
                delay(timeout)

                attemptConnection()
            }
        } else {
            log.debug(msg = "BTM connection manager refuses to reschedule connection attempt", tag = TAG)
        }
    }

    override fun onMessage(sender: WebsocketClient, data: ByteArray) {
        messageListener?.onData(data)
    }

    override fun onError(
        sender: WebsocketClient,
        error: WebsocketConnectionListener.Error,
        code: Int?,
        reason: String?
    ) {

        // Reset before rescheduling so the retry does not see a stale connecting flag and skip.
        connecting = false
        connected = false

        // Without this, scheduleReconnect would refuse because a job still exists.
        cancelReschedule()

        val forwardError: Error

        when (error) {
            WebsocketConnectionListener.Error.TOKEN_INVALID -> {
                // Dropping the token makes the retry 10 s later report NO_AUTH_TOKEN, unless
                // setAuthToken supplies a new one first, which connects at once.
                authToken = null
                scheduleReconnect(AUTH_RETRY_DELAY_MS)
                forwardError = Error.NO_AUTH_TOKEN
            }
            else -> {
                scheduleReconnect(RECONNECT_DELAY_MS)
                forwardError = Error.CONNECTION_FAILED
            }
        }

        // Absent values read as "code: null; reason: null".
        listener?.onError(forwardError, "code: $code; reason: $reason")
    }

    override fun onOpen(sender: WebsocketClient) {
        log.trace("BTM connection manager has successfully enabled the websocket connection", TAG)

        connecting = false
        connected = true

        cancelReschedule()

        listener?.onConnected(this)
    }

    /**
     * Outgoing text is UTF-8 encoded; incoming bytes arrive through the other onMessage.
     */
    override fun onMessage(message: String) {
        websocket.send(message.encodeToByteArray())
    }

    override fun onClose(
        sender: WebsocketClient,
        code: Int?,
        reason: String?
    ) {
        // seems like a server closed the connection - try a new connection after a certain delay.
        // for the moment we assume the delay every time

        log.trace(msg = "BTM connection manager has closed the websocket connection", tag = TAG)

        connecting = false
        connected = false

        cancelReschedule()

        // This is what turns the disconnect in setDestination and setAuthToken into a reconnect 2
        // s later. After deactivate, enabled is false and nothing is scheduled.
        scheduleReconnect(RECONNECT_DELAY_MS)

        listener?.onClosed(this, code, reason)
    }

    fun setDestination(host: String, port: Int = 443) {
        // When disabled the new destination is only stored and is used by the next attempt.
        if ((this.host == host) and (this.port == port)) {
            log.trace("BTM connection manager ignores a destination host change since there is no change", TAG)
        } else {
            log.debug(msg = "BTM connection manager is updating the destination host to $host:$port", tag = TAG)

            this.host = host
            this.port = port

            if (enabled && (connected || connecting)) {
                // disconnect forces a reconnect
                log.warning(msg = "BTM connection manager disconnects connection due to destination change")
                websocket.disconnect()
            }
        }
    }

    fun setListener(listener: ConnectionManagerListener?) {
        this.listener = listener
    }

    @Synchronized
    fun activate() {
        // Repeat calls while enabled are ignored. Without a token the manager stays disabled, so a
        // later setAuthToken alone will not connect and activate must be called again.
        if (!enabled) {
            // if there is no auth token then we cannot connect
            if (authToken != null) {
                log.debug(msg = "BTM connection manager is activating the persistent connection", tag = TAG)
                // cancel auth retry client if in place

                cancelReschedule()

                enabled = true
                connected = false
                connecting = false

                attemptConnection()
            } else {
                // reason to attempt to connect is a missing auth token - that is the only reason
                reportError(
                    error = Error.NO_AUTH_TOKEN,
                    reason = "auth-token not supplied"
                )
            }
        }
    }

    fun deactivate() {
        log.debug(msg = "BTM connection manager is deactivating the persistent connection", tag = TAG)

        // Cleared before disconnecting so the resulting onClose or onError cannot schedule a
        // retry.
        enabled = false

        cancelReschedule()

        if (connected || connecting) {
            websocket.disconnect()
        }
    }

    fun setAuthToken(authToken: String?) {
        log.debug(msg = "BTM connection manager is updating the auth token", tag = TAG)

        // Setting null while connected disconnects, and the retry then reports NO_AUTH_TOKEN.
        if (this.authToken == authToken) {
            log.debug("Auth token is the same and will not be updated.")
            return
        }

        this.authToken = authToken

        if (enabled) {
            if (!connected && !connecting) {
                attemptConnection()
            } else {
                // disconnect forces a reconnect
                log.warning(msg = "BTM connection manager disconnects connection due to auth token change")
                websocket.disconnect()
            }
        }
    }

    override fun toString(): String {
        val websocketStatus = "Websocket on ${websocket.getUrl()} is ${websocket.isConnected()}"

        @Suppress("SpreadOperator")
        return super.toString() +
                "\n    $websocketStatus" +
                "\n    The end device connected: $endDeviceIdentifier"
    }

    enum class Error {
        NONE,
        NO_AUTH_TOKEN,
        CONNECTION_FAILED
    }

    interface ConnectionManagerListener {
        fun onConnected(sender: ConnectionManager)
        fun onClosed(sender: ConnectionManager, code: Int?, reason: String?)
        fun onError(error: Error, reason: String?)
    }

    interface MessageReceiver {
        fun onData(data: ByteArray)
    }

    private companion object {
        const val TAG = "CONN-MAN"
        const val WEBSOCKET_SCHEME = "wss"
        const val OBJECT_ID_HEADER = "objectid"
        const val AUTH_TOKEN_HEADER = "Auth-Token"
        /**
         * 2 s after a close or failure, 10 s after a rejected token.
         */
        const val RECONNECT_DELAY_MS = 2_000L
        const val AUTH_RETRY_DELAY_MS = 10_000L
    }
}
