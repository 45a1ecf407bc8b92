/*
 * Creates a SpeedOnDemandQuickActionVM from a caller-supplied ApplianceModel and eleven
 * scope-resolved dependencies: a HaBooleanSource, appliance readers and a writer, feature-key icon
 * and title use cases, and tracking helpers. Every dependency is fetched into a typed local before
 * the constructor call. Each lookup type is therefore stated here explicitly rather than inferred
 * from the constructor's parameters.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SpeedOnDemandQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [SpeedOnDemandQuickActionVM]; expects the appliance model as first parameter. */
public object SpeedOnDemandQuickActionFactory: (Scope, ParametersHolder) -> SpeedOnDemandQuickActionVM {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SpeedOnDemandQuickActionVM {
        // Index 0 must be an ApplianceModel, and Koin fails the resolution if the parameter is
        // missing or of another type.
        val model = parametersHolder.elementAt<ApplianceModel>(0, ApplianceModel::class)
        val resourcesProvider = scope.get<ResourceHelperProvider>()
        val eventBusProvider = scope.get<EventBusProvider>()
        val iotSpeedService = scope.get<HaBooleanSource>()
        val applianceAvailabilityReader = scope.get<ApplianceAvailabilityReader>()
        val applianceStateReader = scope.get<ApplianceStateReader>()
        // From here on the lookup type comes from the declared local type instead of an explicit
        // type argument on get, and either form tells Koin which definition to look up.
        val typedReader: ApplianceTypedReader = scope.get()
        val valueWriter: ApplianceValueWriter = scope.get()
        val iconUC: GetFeatureKeyIconUC = scope.get()
        val titleUC: GetFeatureKeyTitleUC = scope.get()
        val trackingContextDataUC: GetApplianceTrackingContextDataUC = scope.get()
        val trackActionUC: TrackActionUC = scope.get()

        // Arguments are matched by position; the order equals the fetch order above, with model
        // inserted third between eventBusProvider and iotSpeedService.
        return SpeedOnDemandQuickActionVM(
                resourcesProvider,
                eventBusProvider,
                model,
                iotSpeedService,
                applianceAvailabilityReader,
                applianceStateReader,
                typedReader,
                valueWriter,
                iconUC,
                titleUC,
                trackingContextDataUC,
                trackActionUC
        )
    }

}
