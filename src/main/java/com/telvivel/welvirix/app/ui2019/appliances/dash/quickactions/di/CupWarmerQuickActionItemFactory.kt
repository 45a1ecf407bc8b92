package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CupWarmerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * New instance per call. Collaborators come from the scope, so each must have a definition there
 * or construction fails.
 */
internal object CupWarmerQuickActionItemFactory : (Scope, ParametersHolder) -> CupWarmerQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CupWarmerQuickActionItemVM {
        // The ApplianceModel has to be the first parameter. Nothing else is taken from the holder.
        val (applianceModel: ApplianceModel) = parameters
        return CupWarmerQuickActionItemVM(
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
