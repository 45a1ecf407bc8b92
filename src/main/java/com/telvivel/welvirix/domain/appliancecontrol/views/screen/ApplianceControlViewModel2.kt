/*
 * Sets out what a screen's view model must provide: it publishes a UiState through a StateFlow and
 * takes user actions as ScreenEvent values through handleEvent.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.screen

import androidx.lifecycle.ViewModel
import screen.ScreenLifecycle
import app.controls.ControlState
import kotlinx.coroutines.flow.StateFlow

abstract class ApplianceControlViewModel2 : ViewModel(), ScreenLifecycle {

    /**
     * startProgramButtonVisible and closeScreen are defaults computed from the constructor
     * arguments. For example, UiState(isProgramSelected = true) shows the start button and keeps
     * the screen open. copy() passes along their current values instead of recomputing them.
     */
    data class UiState(
        val controls: List<ControlState> = listOf(),
        val selectedProgramName: String? = null,
        val isProgramSelected: Boolean = false,
        val isProgramStarted: Boolean = false,
        val startProgramButtonVisible: Boolean = isProgramSelected && !isProgramStarted,
        val closeScreen: Boolean = isProgramStarted,
        val errorText: String? = null
    )

    sealed class ScreenEvent {
        data class PropertyValueChange(
            val fmfKeyName: String,
            val valueObject: Any
        ): ScreenEvent()
        object StartProgramPressed: ScreenEvent()
        object ConfirmPressed: ScreenEvent()
        object NavigateBack: ScreenEvent()
    }

    abstract fun uiStateFlow(): StateFlow<UiState>

    abstract fun handleEvent(event: ScreenEvent)
}
