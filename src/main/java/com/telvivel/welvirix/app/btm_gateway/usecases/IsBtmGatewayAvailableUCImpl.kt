/*
 * Reports the gateway as available when the BTM_GATEWAY toggle is on and there is at least one BTM
 * appliance id or the repository is configured.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import repository.BtmGatewayRepo

internal class IsBtmGatewayAvailableUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getBtmFenteVelUC: GetBtmFenteVelUC,
    private val btmGatewayRepo: BtmGatewayRepo
) : IsBtmGatewayAvailableUC {

    /**
     * Short-circuits, so with the toggle off neither lookup runs.
     */
    override fun isAvailable(): Boolean = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.BTM_GATEWAY) &&
        (getBtmFenteVelUC.getFenteVel().isNotEmpty() || btmGatewayRepo.isConfigured())
}
