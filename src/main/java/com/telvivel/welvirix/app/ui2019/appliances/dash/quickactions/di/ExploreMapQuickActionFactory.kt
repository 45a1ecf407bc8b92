/*
 * Creates the explore-map quick action view model from an appliance model passed as the first Koin
 * parameter. Eleven further dependencies are each resolved from the scope by explicit type. They
 * are an event publisher, boolean and program sources, state and typed readers, program execution
 * and its timeout variant, feature icon and title use cases, and tracking.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ExploreMapQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.eventbus2.EventPublisher
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.BooleanProgramSource
import programdata.ExecuteWithTimeoutSource
import programdata.ProgramExecutionSource

internal class ExploreMapQuickActionFactory : Function2<Scope, ParametersHolder, ExploreMapQuickActionVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExploreMapQuickActionVM {

        // Unlike the identifier-based factories, this one takes the whole model, so the caller
        // must pass an ApplianceModel rather than an identifier at index 0.
        val applianceModel = parameters.elementAt<ApplianceModel>(0, ApplianceModel::class)
        return ExploreMapQuickActionVM(
                applianceModel,
                scope.get<EventPublisher>(),
                scope.get<HaBooleanSource>(),
                scope.get<BooleanProgramSource>(),
                scope.get<ApplianceStateReader>(),
                scope.get<ApplianceTypedReader>(),
                scope.get<ProgramExecutionSource>(),
                scope.get<ExecuteWithTimeoutSource>(),
                scope.get<GetFeatureKeyIconUC>(),
                scope.get<GetFeatureKeyTitleUC>(),
                scope.get<GetApplianceTrackingContextDataUC>(),
                scope.get<TrackActionUC>()
        )

    }

    /**
     * The class holds no fields, so one shared instance serves all resolutions.
     */
    companion object { val instance = ExploreMapQuickActionFactory() }
}
