/*
 * Supplies an appliance model and a property key as Koin parameters, in that order, to any call
 * that expects a function returning a ParametersHolder.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class AlarmClockParametersProvider(
    private val applianceModel: ApplianceModel,
    private val propertyKey: String
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(applianceModel, propertyKey)
    }
}
