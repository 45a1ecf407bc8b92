/*
 * Passes vib and serial number, null included, to the demo appliance repository's register call
 * and returns its Error unchanged.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoApplianceRepo

class RegisterApplianceRepoImpl(
    private val repo: PairingDemoApplianceRepo
): RegisterApplianceRepo {

    override suspend fun register(vib: String, serialNumber: String?): Error? {
        return repo.registerDemoAppliance(vib, serialNumber)
    }
}
