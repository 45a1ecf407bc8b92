package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import kotlin.jvm.functions.Function0
import vm.ControlItemVMFactory
import vm.a_2

/**
 * Supplies the model and property key again when the wrapper factory resolves
 * AlarmClockQuickActionItemVM.
 */
internal class AlarmClockParametersProvider(
    private val applianceModel: ApplianceModel,
    private val propertyKey: String
) : Function0<a_2> {
    override fun invoke(): a_2 {
        return ControlItemVMFactory.create(applianceModel, propertyKey)
    }
}
