/*
 * Builds a SoldeLinQuickActionVM for the appliance id passed as the first call-site parameter. The
 * five use cases it needs are resolved from the scope by type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin.SoldeLinQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi44 : Function2<Scope, ParametersHolder, SoldeLinQuickActionVM> {
    /**
     * Arguments are named, so they bind by name, but the caller must still pass the id first.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): SoldeLinQuickActionVM =
        SoldeLinQuickActionVM(
            haId = parameter.elementAt(0, String::class),
            getSoldeLinRemainingTimeUC = scope.get(),
            setSoldeLinRemainingTimeUC = scope.get(),
            isApplianceConnectedUC = scope.get(),
            getApplianceTrackingContextDataUC = scope.get(),
            trackActionUC = scope.get(),
        )
}
