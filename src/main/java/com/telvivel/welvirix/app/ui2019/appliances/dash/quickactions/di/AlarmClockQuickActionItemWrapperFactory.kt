/*
 * Builds an alarm-clock quick action wrapper by first resolving its view model from the same Koin
 * scope. The appliance model and property key are read from the incoming parameters and passed on
 * unchanged, so the view model receives the same values at the same positions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AlarmClockQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AlarmClockQuickActionItemWrapper
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class AlarmClockQuickActionItemWrapperFactory : Function2<Scope, ParametersHolder, AlarmClockQuickActionItemWrapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlarmClockQuickActionItemWrapper {
        val applianceModel = parameters.elementAt<ApplianceModel>(0, ApplianceModel::class)
        val propertyKey = parameters.elementAt<String>(1, String::class)
        // The holder is wrapped in a provider because Scope.get takes a function that returns
        // parameters rather than a holder itself.
        val parametersProvider = AlarmClockParametersProvider(applianceModel, propertyKey)
        val vm = scope.get<AlarmClockQuickActionItemVM>(parameters = parametersProvider)
        return AlarmClockQuickActionItemWrapper(vm)
    }

    companion object { val instance = AlarmClockQuickActionItemWrapperFactory() }
}
