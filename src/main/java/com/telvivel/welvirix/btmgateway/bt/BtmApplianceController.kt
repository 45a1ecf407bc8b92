package com.telvivel.welvirix.btmgateway.bt

/**
 * Interface between BTM service controlling scanning/discovery/connecting of appliances & appliance itself
 */
interface BtmApplianceController {

    /**
     * Interface between btmservice & appliance handler
     */
    interface ApplianceIdListener {
        fun onApplianceAdded(haId: String)
        /**
         * Takes a list so several removals can be reported in one call.
         */
        fun onAppliancesRemoved(haIds: List<String>)
        fun onAllAppliancesDisconnected()
    }
    /**
     * Scan for Appliances
     */
    fun scanForAppliances()

    /**
     * called right after BTM service stopped scanning
     */
    fun onScanStopped()

    /**
     * Disconnects potentially connected appliance by its Ha Id
     * @param haIdentifier identifier of appliance to be disconnected
     */
    fun disconnectAppliance(haIdentifier: String, codeReason: String? = "")

    /**
     * connects previously discovered appliance by its ha id,
     *
     * @param haIdentifier identifier of appliance to be connected
     */
    fun connectAppliance(haIdentifier: String)

    /**
     * The parameter is an ha id, not the Bluetooth identifier used by BtmService.
     */
    fun onApplianceDisconnected(haIdentifier: String)

    /**
     * Given a ha id of discovered appliance, sends message over bt interface to gateway service
     *
     * @param haIdentifier identifier of appliance
     * @param characteristicValue message to be sent
     */
    fun onApplianceMessage(haIdentifier: String, characteristicValue: ByteArray)
}
