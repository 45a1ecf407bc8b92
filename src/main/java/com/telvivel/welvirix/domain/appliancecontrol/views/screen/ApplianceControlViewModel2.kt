package com.telvivel.welvirix.domain.appliancecontrol.views.screen

import androidx.lifecycle.ViewModel
import fd.ScreenLifecycle
import app.controls.ControlState
import kotlinx.coroutines.flow.u_2

abstract class ApplianceControlViewModel2 : ViewModel(), ScreenLifecycle {

    /**
     * Defaults: no controls, no selected program, start button hidden, screen kept open, no error.
     */
    data class UIState(
        val controls: List<ControlState> = listOf(),
        val selectedProgram: String? = null,
        val startProgramButtonVisible: Boolean = false,
        val closeScreen: Boolean = false,
        val errorText: String? = null
    )

    sealed class ScreenEvent {
        /**
         * fmfKey names the changed control; value is untyped, so handlers must check its type.
         */
        data class PropertyValueChange(
            val fmfKey: String,
            val value: Any
        ): ScreenEvent()
        object StartProgramPressed: ScreenEvent()
        object ConfirmPressed: ScreenEvent()
        object NavigateBack: ScreenEvent()
    }

    abstract val uiStateFlow: u_2<UIState>

    abstract fun handleEvent(event: ScreenEvent)
}
