/*
 * Stores the token through BtmGatewayRepo.updateAuthToken, passing it on without any validation.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class SetAuthTokenUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : SetAuthTokenUC {

    override fun setToken(token: String) = btmGatewayRepo.updateAuthToken(token)
}
