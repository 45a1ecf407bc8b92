package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import com.telvivel.welvirix.app.services.error.Error
import app.demo.state.DemoAppliancesResult

/**
 * Demo appliance access for pairing, keeping callers away from the remote source.
 */
interface PairingDemoApplianceRepo {

    /**
     * Fetches the demo appliances.
     */
    suspend fun fetchDemoAppliances(): DemoAppliancesResult?

    /**
     * Registers the demo appliance and returns the error, if any.
     */
    suspend fun registerDemoAppliance(vib: String, serialNumber: String?): Error?
}
