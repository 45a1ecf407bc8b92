package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodHeatLampQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a new view model per call. Every argument except the appliance model comes from the
 * scope, so a missing definition fails here at construction.
 */
internal object HoodHeatLampQuickActionItemFactory : (Scope, ParametersHolder) -> HoodHeatLampQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HoodHeatLampQuickActionItemVM {
        // The caller must pass the ApplianceModel first. Later parameters are never read.
        val (applianceModel: ApplianceModel) = parameters
        return HoodHeatLampQuickActionItemVM(
            provider = scope.get(),
            eventBusProvider = scope.get(),
            applianceModel = applianceModel,
            haBooleanSource = scope.get(),
            availabilityReader = scope.get(),
            stateReader = scope.get(),
            typedReader = scope.get(),
            valueWriterSuspending = scope.get(),
            getFeatureIcon = scope.get(),
            getFeatureTitle = scope.get(),
            trackingContextUC = scope.get(),
            trackActionUC = scope.get()
        )
    }
}
