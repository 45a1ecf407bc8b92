package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ExternalLightQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * New view model per call. Unlike the other light items, it also takes a dependency provider and
 * feature toggles from the scope.
 */
internal object ExternalLightQuickActionItemFactory : (Scope, ParametersHolder) -> ExternalLightQuickActionItemVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExternalLightQuickActionItemVM {
        // The ApplianceModel must come first. Any further parameters are ignored.
        val (applianceModel: ApplianceModel) = parameters
        // androidContext() fails when Koin was started without a context. Every other argument
        // except the model resolves from the scope by type.
        return ExternalLightQuickActionItemVM(
            provider = scope.get(),
            eventBusProvider = scope.get(),
            applianceModel = applianceModel,
            appContext = scope.androidContext(),
            dependencyProvider = scope.get(),
            featureToggles = scope.get(),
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
