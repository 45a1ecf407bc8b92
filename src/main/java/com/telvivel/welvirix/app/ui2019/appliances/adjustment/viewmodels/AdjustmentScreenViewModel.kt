package com.telvivel.welvirix.app.ui2019.appliances.adjustment.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.adjustment.AdjustmentViewState
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.u_2

/**
 * Handlers are function-typed properties, so a view can invoke them directly without holding the
 * implementation.
 */
interface AdjustmentScreenViewModel {
    val eventFlow: e_2<Unit>
    val uiEvents: u_2<AdjustmentViewState>
    val confirmHandler: () -> Unit
    val dismissHandler: () -> Unit
    val timeChangeHandler: (Int, Int) -> Unit
}
