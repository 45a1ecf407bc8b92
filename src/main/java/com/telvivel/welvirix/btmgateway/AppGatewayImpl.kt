/*
 * Wires a Bluetooth router, a JSON messenger, a connection manager and a firmware download manager
 * into the gateway the app starts and stops. Outgoing data from btRouter goes to jsonMessenger,
 * which sends through connectionManager. downloadManager listens to btRouter, and finished
 * firmware comes back here to be saved and handed to the router. start() attaches these links and
 * activates the connection, and stop() deactivates it and detaches them, so the two should
 * alternate. Connection and REST errors are mapped to AppGatewayError for the app listener, and
 * connection state is reported to the optional diagnostic gateway.
 */
package com.telvivel.welvirix.btmgateway

import com.telvivel.welvirix.btmgateway.bt.BtRouterImpl
import com.telvivel.welvirix.btmgateway.bt.BtmService
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProviderImpl
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticGateway
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import com.telvivel.welvirix.btmgateway.network.ConnectionManager
import com.telvivel.welvirix.btmgateway.network.FirmwareDownloadManager
import com.telvivel.welvirix.btmgateway.network.JsonMessenger
import com.telvivel.welvirix.btmgateway.network.RestClientListener
import localfile.LocalFileManager

/**
 * Defaults build on earlier parameters, so the order of parameters matters when adding defaults.
 * Unless callers pass their own, one configOptionProvider is shared by the router, the connection
 * manager and the download manager. One fileManager is shared by the option provider, the router
 * and onFirmwareReady.
 */
class AppGatewayImpl(
    private val listener: AppGateway.AppGatewayListener?,
    bluetooth: BtmService,
    endDeviceIdentifier: String,
    trustAnchors: List<String>,
    private val log: DiagnosticLogger,
    private val fileManager: LocalFileManager = LocalFileManager(log),
    private var configOptionProvider: ConfigOptionProvider =
        ConfigOptionProviderImpl(log, fileManager),
    private val btRouter: BtRouterImpl = BtRouterImpl(
        bluetooth,
        log,
        fileManager,
        configOptionProvider
    ),
    private var jsonMessenger: JsonMessenger = JsonMessenger(btRouter, log),
    private var connectionManager: ConnectionManager = ConnectionManager(
        jsonMessenger,
        endDeviceIdentifier,
        trustAnchors,
        log,
        configOptionProvider
    ),
    private var downloadManager: FirmwareDownloadManager = FirmwareDownloadManager(
        trustAnchors,
        log,
        configOptionProvider
    )
) : AppGateway, FirmwareDownloadManager.FirmwareListener, ConnectionManager.ConnectionManagerListener {
    private val tag = "APPGW"
    /**
     * Set by stop() and cleared by start(), so a second stop() does nothing until the next
     * start().
     */
    private var isClosing = false
    private var gatewayManager: DiagnosticGateway? = null

    /**
     * Kept for the state events sent below, and also handed to btRouter.
     */
    override fun setGatewayManager(gatewayManager: DiagnosticGateway?) {
        this.gatewayManager = gatewayManager
        btRouter.setGatewayManager(gatewayManager)
    }

    override fun updateHost(name: String, port: Int) {
        connectionManager.setDestination(name, port)
    }

    override fun updateHaIds(haIds: List<String>) {
        btRouter.getApplianceManager().onAppliancesRemoved(haIds)
    }

    override fun clearAppliances() {
        btRouter.getApplianceManager().onAllAppliancesDisconnected()
    }

    override fun removeAppliance(haId: String) {
        btRouter.getApplianceManager().onApplianceAdded(haId)
    }

    /**
     * Only NO_AUTH_TOKEN and REQUEST_FAIL reach the app listener, as AUTH_TOKEN_INVALID and
     * REST_FAILURE. Every error except NONE is still reported to btRouter as a failed firmware
     * update. For example, REQUEST_FAIL with file name f gives the listener REST_FAILURE and calls
     * the router's onFirmwareUpdateFailed(reason, f).
     */
    override fun onError(error: RestClientListener.Error, reason: String?, filename: String?) {
        log.error("BTM-GW handles an error $error with reason $reason", tag)
        when (error) {
            RestClientListener.Error.NO_AUTH_TOKEN -> listener?.onError(
                AppGatewayError.AUTH_TOKEN_INVALID,
                reason
            )
            RestClientListener.Error.REQUEST_FAIL -> listener?.onError(
                AppGatewayError.REST_FAILURE,
                reason
            )
            else -> Unit
        }
        if (error != RestClientListener.Error.NONE) {
            btRouter.onFirmwareUpdateFailed(reason, filename)
        }
    }

    /**
     * btRouter gets only the file name, so the bytes are saved under that name first.
     */
    override fun onFirmwareReady(firmware: ByteArray, filename: String) {
        fileManager.saveFile(filename, firmware)
        btRouter.handleFirmwareReady(filename)
    }

    override fun onConnected(sender: ConnectionManager) {
        log.info("Established websocket connection for BTM-GW", tag)
        // Scanning for appliances begins only once the websocket is up, and onClosed and onError
        // stop it again.
        btRouter.scanForAppliances()
        gatewayManager?.onEvent(mapOf("isConnected" to connectionManager.isConnected))
    }

    override fun onClosed(sender: ConnectionManager, code: Int?, reason: String?) {
        log.info("Closed websocket connection for BTM-GW with code $code and reason $reason", tag)
        btRouter.onScanStopped()
        gatewayManager?.onEvent(mapOf("isConnected" to connectionManager.isConnected))
    }

    override fun onError(error: ConnectionManager.Error, reason: String?) {
        log.error("BTM-GW handles an error $error with reason $reason", tag)
        btRouter.onScanStopped()
        when (error) {
            // NONE returns before the listener call and the isConnected event, though the scan
            // above has already been stopped. NO_AUTH_TOKEN maps to AUTH_TOKEN_INVALID, and any
            // other error maps to WEBSOCKET_FAILURE.
            ConnectionManager.Error.NONE -> return
            ConnectionManager.Error.NO_AUTH_TOKEN -> AppGatewayError.AUTH_TOKEN_INVALID
            else -> AppGatewayError.WEBSOCKET_FAILURE
        }.let {
            listener?.onError(it, reason)
        }
        gatewayManager?.onEvent(mapOf("isConnected" to connectionManager.isConnected))
    }

    override fun toString(): String {
        val btRouterInfo = "btRouter: $btRouter"
        val jsonMessengerInfo = "jsonMessengerInfo: $jsonMessenger"
        val connectionManagerInfo = "connectionManagerInfo: $connectionManager"

        return super.toString() + "\n    $btRouterInfo\n    $jsonMessengerInfo\n    $connectionManagerInfo"
    }

    override fun updateAuthToken(authToken: String) {
        connectionManager.setAuthToken(authToken)
        downloadManager.updateAuthToken(authToken)
    }

    override fun stop() {
        // Deactivates the connection first, then detaches every link that start() made, so late
        // callbacks reach neither this object nor jsonMessenger.
        if (isClosing.not()) {
            isClosing = true
            connectionManager.deactivate()
            btRouter.onScanStopped()

            downloadManager.setListener(null)

            connectionManager.setListener(null)

            btRouter.setDownloadListener(null)

            btRouter.setGatewayListener(null)
            jsonMessenger.sender = null

            listener?.onStopped()
            log.info("Stopped the BTM-GW", tag)
            gatewayManager?.onEvent(mapOf("persistentConnection" to connectionManager.isEnabled))
            return
        }
        log.debug("Gateway is already closing")
    }

    override fun start() {
        isClosing = false

        // All links are set before activate(), so connection callbacks find this object as
        // listener and jsonMessenger able to send.
        jsonMessenger.sender = connectionManager

        btRouter.setGatewayListener(jsonMessenger)

        btRouter.setDownloadListener(downloadManager)
        connectionManager.setListener(this)
        downloadManager.setListener(this)

        connectionManager.activate()

        listener?.onStarted()
        log.info("Starting the BTM-GW version ${VersionInfo.VERSION}", tag)
        gatewayManager?.onEvent(mapOf("persistentConnection" to connectionManager.isEnabled))
    }

}
