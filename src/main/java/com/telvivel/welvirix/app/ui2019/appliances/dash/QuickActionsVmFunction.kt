package com.telvivel.welvirix.app.ui2019.appliances.dash

import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
internal class QuickActionsVmFunction(
    private val quickActionItemVMFactory: QuickActionRepository,
    private val model: AppliancesDashViewModel
) : () -> ParametersHolder {
    /**
     * Each call builds a new ParametersHolder; the passed viewModelScope is cancelled by androidx when the view
     * model is cleared.
     */
    override fun invoke(): ParametersHolder =
        parametersOf(
            quickActionItemVMFactory,
            model.observeSelectedHAId(),
            model.viewModelScope
        )
}
