/*
 * Builds a ZenbeNoQuickActionVM from the appliance id at index 0 and seven dependencies from the
 * Koin scope. The whole body runs inside with(scope), so the bare get calls resolve against this
 * scope. The constructor call is the last expression, which makes it the returned value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ZenbeNoQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.GetZenbeNoInitializationUC
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.eventbus2.EventPublisher
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [ZenbeNoQuickActionVM]; expects the appliance id as first parameter. */
public object ZenbeNoQuickActionFactory : (Scope, ParametersHolder) -> ZenbeNoQuickActionVM {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZenbeNoQuickActionVM = with(scope){
        val haId = parametersHolder.elementAt<String>(0, String::class)
        val resourcesProvider = get<ResourceHelperProvider>()
        // This is resolved as EventPublisher, whereas the detergent-tablets and speed-on-demand
        // factories request EventBusProvider.
        val eventBusProvider = get<EventPublisher>()
        val initUC = get<GetZenbeNoInitializationUC>()
        val iconUC = get<GetFeatureKeyIconUC>()
        val trackActionUC = get<TrackActionUC>()
        val trackingContextDataUC = get<GetApplianceTrackingContextDataUC>()
        val zenbeNoSetupProvider = get<ZenbeNoSetupProvider>()

        // Constructor order differs from fetch order, with trackActionUC going fourth ahead of
        // initUC and iconUC, so keep this list aligned with the constructor rather than with the
        // locals above.
        ZenbeNoQuickActionVM(
            haId,
            resourcesProvider,
            eventBusProvider,
            trackActionUC,
            initUC,
            iconUC,
            trackingContextDataUC,
            zenbeNoSetupProvider
        )
    }

}
