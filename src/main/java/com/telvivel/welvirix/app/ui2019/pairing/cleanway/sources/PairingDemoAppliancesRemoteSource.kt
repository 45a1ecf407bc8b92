package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.services.error.Error
import app.demo.state.DemoAppliancesResult

/**
 * Remote calls for demo appliances; failures come back as values, not exceptions.
 */
interface PairingDemoAppliancesRemoteSource {

    /**
     * Fetches the demo appliances.
     */
    suspend fun fetch(): DemoAppliancesResult?

    /**
     * Registers the demo appliance and returns the error, if any.
     */
    suspend fun registerDemoHomeAppliance(vib: String, serialNumber: String?): Error?
}
