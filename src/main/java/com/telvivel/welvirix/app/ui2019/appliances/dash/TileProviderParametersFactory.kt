/*
 * Supplies Koin parameters pairing the appliance id with the view model's account, the same way
 * KeyVisualParametersFactory does, reading the account again on each invoke.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

class TileProviderParametersFactory(private val haId: String, private val vm: AppliancesDashViewModel) : () -> ParametersHolder {
    override fun invoke() = vm.account.let { parametersOf(haId, it) }
}
