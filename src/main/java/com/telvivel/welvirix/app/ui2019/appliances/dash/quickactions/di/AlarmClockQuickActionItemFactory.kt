/*
 * Builds an alarm-clock quick action view model from Koin parameters and scoped dependencies. The
 * caller passes an appliance model at index 0 and a property key at index 1. Every other
 * constructor argument is resolved from the given scope by explicit type. The factory holds no
 * state, so one instance from the companion object serves every resolution.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AlarmClockQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceValueWriter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class AlarmClockQuickActionItemFactory : Function2<Scope, ParametersHolder, AlarmClockQuickActionItemVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlarmClockQuickActionItemVM {

        // Positions must match the order given to parametersOf, and AlarmClockParametersProvider
        // supplies the model first and the key second.
        val applianceModel = parameters.elementAt<ApplianceModel>(0, ApplianceModel::class)
        // The appliance identifier passed first to the view model is read from this same model, so
        // the identifier and the model always describe the same appliance.
        val propertyKey = parameters.elementAt<String>(1, String::class)

        // The last constructor parameter is left at its default value.
        return AlarmClockQuickActionItemVM(
                applianceModel.applianceInformation.identifier, propertyKey,
                applianceModel,
                scope.get<ApplianceAvailabilityReader>(),
                scope.get<ApplianceStateReader>(),
                scope.get<ApplianceValueWriter>(),
                scope.get<HaBooleanSource>(),
                scope.get<GetFeatureKeyIconUC>(),
                scope.get<GetFeatureKeyTitleUC>(),
                scope.get<FeatureKeyTitleProvider>(),
                scope.get<GetApplianceTrackingContextDataUC>(),
                scope.get<TrackActionUC>(),
                scope.get<ResourceHelperProvider>(),
                scope.get<EventBusProvider>()
        )

    }

    /**
     * The class has no fields, so sharing one instance across all resolutions carries no state
     * between calls.
     */
    companion object { val instance = AlarmClockQuickActionItemFactory() }
}
