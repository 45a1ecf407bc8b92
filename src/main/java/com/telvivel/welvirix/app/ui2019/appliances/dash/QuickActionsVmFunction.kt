package com.telvivel.welvirix.app.ui2019.appliances.dash

import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionRepository
import vm.a_2
import vm.b_2

internal class QuickActionsVmFunction(
    private val quickActionItemVMFactory: QuickActionRepository,
    private val model: AppliancesDashViewModel
) : () -> a_2 {
    /**
     * Each call builds a new a_2; the passed viewModelScope is cancelled by androidx when the view
     * model is cleared.
     */
    override fun invoke(): a_2 =
        b_2.b(
            quickActionItemVMFactory,
            model.getSelectedHAIdObservable(),
            model.viewModelScope
        )
}
