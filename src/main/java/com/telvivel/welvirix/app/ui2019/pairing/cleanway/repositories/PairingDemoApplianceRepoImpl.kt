/*
 * Passes demo appliance calls straight to the remote source with no caching or mapping, so
 * results, nulls and errors reach callers exactly as the remote source returns or throws them.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDemoAppliancesRemoteSource
import app.demo.state.DemoAppliancesResult

class PairingDemoApplianceRepoImpl(
    private val remoteSource: PairingDemoAppliancesRemoteSource
) : PairingDemoApplianceRepo {

    override suspend fun fetchDemoAppliances(): DemoAppliancesResult? {
        return remoteSource.fetch()
    }

    override suspend fun registerDemoAppliance(vib: String, serialNumber: String?): Error? {
        return remoteSource.registerDemoHomeAppliance(vib, serialNumber)
    }
}
