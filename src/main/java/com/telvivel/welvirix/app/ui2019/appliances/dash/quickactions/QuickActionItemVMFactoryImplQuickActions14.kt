/*
 * Koin parameter supplier: index 0 holds the stored appliance model and index 1 a fixed setting
 * key string, packed into a new holder per invoke.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplQuickActions14(
    private val homeApplianceModel: ApplianceModel
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            homeApplianceModel,
            "BSH.Common.Setting.AlarmClock"
        )
    }
}
