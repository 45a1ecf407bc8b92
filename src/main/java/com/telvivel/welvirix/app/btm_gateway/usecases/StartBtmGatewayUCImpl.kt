/*
 * Starts the repository only when the BTM_GATEWAY toggle is enabled at call time. Otherwise the
 * call does nothing and raises no error.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import repository.BtmGatewayRepo

internal class StartBtmGatewayUCImpl(
    private val btmGatewayRepo: BtmGatewayRepo,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : StartBtmGatewayUC {

    override fun start() {
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.BTM_GATEWAY)) btmGatewayRepo.start()
    }
}
