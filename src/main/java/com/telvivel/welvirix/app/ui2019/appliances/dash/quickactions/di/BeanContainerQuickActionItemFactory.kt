/*
 * Creates the bean container quick action view model for one appliance. Only the appliance
 * identifier comes from the call's parameters, at index 0. The ten remaining arguments are
 * resolved from the Koin scope by explicit type: option sources, value readers and writer, feature
 * icon and title use cases, and tracking.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BeanContainerQuickActionItemVM
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionAvailableSource
import programdata.OptionEnabledSource

internal class BeanContainerQuickActionItemFactory : Function2<Scope, ParametersHolder, BeanContainerQuickActionItemVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BeanContainerQuickActionItemVM {
        val applianceId = parameters.elementAt<String>(0, String::class)
        // The explicit type arguments fix what each lookup requests, but the argument order must
        // still match the constructor's parameter order.
        return BeanContainerQuickActionItemVM(
            applianceId,
            scope.get<HaBooleanSource>(),
            scope.get<OptionEnabledSource>(),
            scope.get<OptionAvailableSource>(),
            scope.get<BooleanValueReader>(),
            scope.get<ApplianceTypedReader>(),
            scope.get<ApplianceValueWriter>(),
            scope.get<GetFeatureKeyIconUC>(),
            scope.get<GetFeatureKeyTitleUC>(),
            scope.get<GetApplianceTrackingContextDataUC>(),
            scope.get<TrackActionUC>()
        )
    }

    /**
     * The class is stateless, so the shared instance can be reused for every call.
     */
    companion object { val instance = BeanContainerQuickActionItemFactory() }
}
