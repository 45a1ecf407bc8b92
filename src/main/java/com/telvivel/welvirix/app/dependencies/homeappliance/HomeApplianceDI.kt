/*
 * Builds the home-appliance DI module from three adapters, each created by resolving a
 * persistence-layer use case with get and wrapping it in the matching adapter class.
 */
package com.telvivel.welvirix.app.dependencies.homeappliance

import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.core.homeappliance.impl.di.homeApplianceDIModule

@JvmField
val homeApplianceDI = homeApplianceDIModule(
    accountIdAdapter = { get<GetCurrentAccountIdUC>().let(::AccountAdapter) },
    applianceNameAdapter = { get<GetApplianceAliasUC>().let(::ApplianceAdapter) },
    allFenteVelAdapter = { get<GetAppliancesUC>().let(::GetAppliancesIdsUCImpl) }
)
