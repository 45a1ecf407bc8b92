package com.telvivel.welvirix.app.ui2019.appliances.adjustment.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.adjustment.AdjustmentViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handlers are handed out as function values, so a view can invoke them directly without holding the
 * implementation.
 */
interface AdjustmentScreenViewModel {
    val uiState: StateFlow<AdjustmentViewState>
    fun getEventFlow(): Flow<Unit>
    fun onItemMoved(): (Int, Int) -> Unit
    fun onSaveButtonClick(): () -> Unit
    fun onCancelButtonClick(): () -> Unit
}
