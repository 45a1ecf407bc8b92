/*
 * Wraps one discovered appliance and owns three GATT-side handlers: a gateway service, a firmware
 * update service and a time service, all built from the same listener, logger and service map.
 * Characteristic changes and write confirmations arrive here and are routed by characteristic UUID
 * to the matching handler. Unmatched UUIDs become WRONG_GATT errors or debug logs. Outgoing
 * requests such as notification subscriptions go back out through the BtApplianceListener.
 * startObserving prepares the handlers' observation, and requestCharacteristicNotifications asks
 * for the version characteristic of each handler.
 */
package com.telvivel.welvirix.btmgateway.bt

import com.telvivel.welvirix.btmgateway.bytesToIntLittleEndian
import com.telvivel.welvirix.btmgateway.bt.service.FirmwareUpdateService
import com.telvivel.welvirix.btmgateway.bt.service.GatewayService
import com.telvivel.welvirix.btmgateway.bt.service.TimeService
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import kotlinx.coroutines.CoroutineDispatcher
import localfile.LocalFileManager

@SuppressWarnings("TooManyFunctions")
class BtAppliance(
    private val prilaBex: PrilaBex,
    mtuSize: Int,
    private var listener: BtApplianceListener,
    private val log: DiagnosticLogger,
    gattServices: HashMap<String, ArrayList<String>>,
    localFileManager: LocalFileManager,
    configOptionProvider: ConfigOptionProvider,
    coroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Callbacks through which the appliance and its three handlers report packets, errors and
     * firmware events and ask for GATT notify, read, write or indicate operations.
     */
    interface BtApplianceListener {
        fun onPacketsReady(btAppliance: BtAppliance, gatt: String, packets: List<UByteArray>)

        fun onApplianceReady(btAppliance: BtAppliance)

        fun onFirmwareDownloadRequested(firmwareUrl: String, filename: String)

        fun onFirmwareUpdateFailed(reason: String?, filename: String?)

        fun onError(btRouterError: BtRouterError, btAppliance: BtAppliance, msg: String?)

        fun onMessageReceived(btAppliance: BtAppliance, message: ByteArray)

        fun onRequestNotify(btAppliance: BtAppliance, gatt: String)
        fun onRequestRead(btAppliance: BtAppliance, gatt: String)
        fun onRequestWrite(btAppliance: BtAppliance, gatt: String)
        fun onRequestIndicate(btAppliance: BtAppliance, gatt: String)
    }

    /**
     * The handlers are built during construction in declaration order from the constructor
     * arguments, and mtuSize goes only to the gateway and firmware handlers.
     */
    private val gatewayService: GatewayService = GatewayService(
        this, mtuSize, listener, log, gattServices, coroutineDispatcher, configOptionProvider
    )

    private val firmwareUpdateService = FirmwareUpdateService(
        this,
        mtuSize,
        listener,
        log,
        gattServices,
        localFileManager,
        coroutineDispatcher,
        configOptionProvider
    )

    private val deviceInformationService = TimeService(
        this, listener, log, gattServices
    )

    fun getPrilaBex(): PrilaBex = prilaBex

    val identifier: String get() = prilaBex.btId

    val name: String get() = prilaBex.haIdentifierValue

    fun handleCharacteristicUpdate(characteristicUUID: String, payload: UByteArray) {
        // Branches are tried from top to bottom and the first UUID match wins, so if two handlers
        // expose the same UUID only the earlier one is called. Version payloads are decoded as
        // little-endian integers before they are handed over.
        when (characteristicUUID) {
            gatewayService.indicateGatt -> gatewayService.onAcknowledgementReceived(payload)
            gatewayService.notifyGatt -> gatewayService.onPacketReceived(payload)
            gatewayService.versionGatt -> gatewayService.setGattVersion(bytesToIntLittleEndian(payload))
            firmwareUpdateService.fileDownloadRequestGatt -> firmwareUpdateService.handleDownloadRequest(payload)
            firmwareUpdateService.fileInfoGatt -> firmwareUpdateService.handleInfoRequest(payload)
            firmwareUpdateService.fileControlGatt -> firmwareUpdateService.handleFirmwareCommand(payload)
            firmwareUpdateService.errAckGatt -> firmwareUpdateService.handleUploadResponse(payload)
            firmwareUpdateService.statusGatt -> firmwareUpdateService.handleUploadStatus(payload)
            firmwareUpdateService.versionGatt -> firmwareUpdateService.setGattVersion(
                bytesToIntLittleEndian(payload))
            deviceInformationService.syncRequestGatt -> deviceInformationService.handleTimeRequest()
            deviceInformationService.versionGatt -> deviceInformationService.reportVersion(bytesToIntLittleEndian(payload))
            else -> listener.onError(
                BtRouterError.WRONG_GATT,
                this,
                "Unknown Bt Update for characteristic $characteristicUUID"
            )
        }
    }

    fun resetFirmwareUpdate() = firmwareUpdateService.onDownloadCompleted()

    /**
     * A null reason reaches the handler as the text "null" through toString.
     */
    fun abortFirmwareUpdate(reason: String?) =
        firmwareUpdateService.onDownloadFailed(reason.toString())

    fun startObserving() {
        log.debug("Start observing characteristics for ${name}")
        deviceInformationService.notifyReady()
        firmwareUpdateService.initObservables()
        gatewayService.initObservables()
    }

    fun isFirmwareUpdating(): Boolean = firmwareUpdateService.isDownloadInProgress()

    fun requestCharacteristicNotifications() {
        listener.onRequestNotify(this, gatewayService.versionGatt)
        listener.onRequestNotify(this, firmwareUpdateService.versionGatt)
        listener.onRequestNotify(this, deviceInformationService.versionGatt)
    }

    /**
     * Only two characteristics react to a confirmation. The gateway write characteristic starts
     * the outgoing timeout, and the firmware content characteristic marks a chunk as acknowledged.
     */
    fun onWriteConfirmation(characteristicUUID: String) {
        when (characteristicUUID) {
            gatewayService.writeGatt -> gatewayService.startOutgoingTimeout()
            firmwareUpdateService.fileContentGatt ->
                firmwareUpdateService.onChunkAcknowledged()
            else -> log.debug("Received write confirmation for un-supported UUID = $characteristicUUID")
        }
    }

    /**
     * The read value is reinterpreted as unsigned bytes and sent through the gateway handler,
     * whatever characteristic it came from.
     */
    fun handleReadValue (characteristicValue: ByteArray) {
        gatewayService.write(characteristicValue.asUByteArray())
    }
}
