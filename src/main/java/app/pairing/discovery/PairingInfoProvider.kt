/*
 * Suspending lookup of demo appliances, whose result may be null.
 */
package app.pairing.discovery

import app.demo.state.DemoAppliancesResult

interface PairingInfoProvider {
    suspend operator fun invoke(): DemoAppliancesResult?
}
