/*
 * Assembles a DetergentTabletsQuickActionItemVM from one positional ApplianceModel and nine values
 * pulled from the Koin scope, including the Android Application. Each dependency is first resolved
 * into a named local with an explicit type argument. The locals are then passed in the order the
 * constructor declares, which differs from the order in which they are fetched.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DetergentTabletsQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import app.homeappliance.HaBooleanSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [DetergentTabletsQuickActionItemVM]; expects the appliance model as first parameter. */
public object DetergentTabletsQuickActionFactory: (Scope, ParametersHolder) -> DetergentTabletsQuickActionItemVM {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DetergentTabletsQuickActionItemVM {
        // Index 0 must hold an ApplianceModel, and a missing or differently typed parameter makes
        // Koin fail the resolution.
        val model = parametersHolder.elementAt<ApplianceModel>(0, ApplianceModel::class)
        val resourcesProvider = scope.get<ResourceHelperProvider>()
        val eventBusProvider = scope.get<EventBusProvider>()
        val eventTracker = scope.get<TrackActionUC>()
        val restClientProvider = scope.get<RestClientProvider>()
        // androidApplication() only works if the Application was registered with Koin at startup,
        // and the value is passed below as the context argument.
        val context = scope.androidApplication()
        val detergentTabletsSettingService = scope.get<HaBooleanSource>()
        val trackingUseCase = scope.get<GetApplianceTrackingContextDataUC>()
        val trackPageUC = scope.get<TrackPageUC>()
        val trackStateUC = scope.get<TrackStateUC>()
        // Arguments are positional, so the fetch order above does not matter but this list must
        // match the constructor; for example, trackPageUC goes third, ahead of eventTracker,
        // although it was fetched later.
        return DetergentTabletsQuickActionItemVM(
                resourcesProvider,
                eventBusProvider,
                trackPageUC,
                eventTracker,
                trackStateUC,
                restClientProvider,
                model,
                context,
                detergentTabletsSettingService,
                trackingUseCase
        )
    }

}
