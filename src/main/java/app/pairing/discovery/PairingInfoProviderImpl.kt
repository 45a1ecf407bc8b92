/*
 * Returns the demo appliance repository's fetch result unchanged, null included, suspending while
 * the repository runs.
 */
package app.pairing.discovery

import app.demo.state.DemoAppliancesResult
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoApplianceRepo

class PairingInfoProviderImpl(
    private val repo: PairingDemoApplianceRepo
): PairingInfoProvider {

    override suspend fun invoke(): DemoAppliancesResult? {
        return repo.fetchDemoAppliances()
    }
}
