/*
 * Implements the error use case by forwarding the appliances-changed stream of the home appliance
 * manager, which is fetched from the provider on each execute call.
 */
package com.telvivel.welvirix.app.ui2019.navigation.usecases

import com.telvivel.welvirix.app.utils.providers.HomeApplianceManagerProvider
import rx.Observable

class ProviderGetHcpErrorUseCase(private val provider: HomeApplianceManagerProvider) :
    GetHcpErrorUseCase {
    override fun execute(): Observable<Unit> = provider.getHomeApplianceManager().observeAppliancesChanged()
}
