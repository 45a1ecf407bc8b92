/*
 * Builds the control screen state for one appliance and turns screen events into value writes and
 * program start requests. The current program name chains, through two switch-to-latest steps,
 * into its option keys and then into control states. These are combined with the selected program
 * name, a confirmation flag and an error text into one UiState that stays active while collected.
 * Events either forward a value change, try to select and start the selected program, or clear the
 * error text or the confirmation flag.
 */
package com.telvivel.welvirix.domain.appliancecontrol.viewmodels

import androidx.lifecycle.viewModelScope
import app.controls.ControlState
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetControlStatesForKeysUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SelectAndStartProgramUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SetPropertyValueUC
import com.telvivel.welvirix.domain.appliancecontrol.views.screen.ApplianceControlViewModel2
import com.telvivel.welvirix.domain.appliancecontrol.views.screen.ApplianceControlViewModel2.ScreenEvent
import com.telvivel.welvirix.domain.appliancecontrol.views.screen.ApplianceControlViewModel2.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import programdata.HaIdStringSource
import programdata.ProgramOptionListSource
import programdata.StringResultSource

internal class ApplianceControlScreenVMImpl(
    private val haId: String,
    private val getCurrentProgramUC: StringResultSource,
    private val getSelectedProgramUC: HaIdStringSource,
    private val getProgramOptionsKeysUC: ProgramOptionListSource,
    private val getControlStatesForKeysUC: GetControlStatesForKeysUC,
    private val setControlValueUC: SetPropertyValueUC,
    private val finishProgramConfigurationUC: SelectAndStartProgramUC
) : ApplianceControlViewModel2() {

    private val errorMessageState = MutableStateFlow<String?>(null)
    private val programConfirmedState = MutableStateFlow(false)

    /**
     * As a custom getter, this rebuilds the chain on each read. A failed result or a missing
     * program name gives null options and then an empty control list. A new program name cancels
     * the previous option and control-state flows.
     */
    private val controlsFlow: Flow<List<ControlState>>
        get() {
            return getCurrentProgramUC.observeStringResult(haId)
                .map { it.getOrNull() }
                .flatMapLatest { programName ->
                    programName?.let {
                        // option list flow
                        getProgramOptionsKeysUC.observeOptionList(haId, programName)
                    } ?: flowOf(null)
                }
                .flatMapLatest { optionList ->
                    // controlstate list flow
                    optionList?.let {
                        getControlStatesForKeysUC.getControlStatesForKeys(haId, it)
                    } ?: flowOf(emptyList())
                }
        }

    /**
     * Lazy, so the combined flow is built once, on first request. It keeps running until 5 seconds
     * after the last collector leaves, and it starts from a default UiState().
     */
    private val state: StateFlow<UiState> by lazy {
        combine(
            controlsFlow,
            getSelectedProgramUC.observeHaIdString(haId),
            programConfirmedState,
            errorMessageState
        ) { control, selectedProgramName, programConfirmed, errorText ->
            UiState(
                controls = control,
                selectedProgramName = selectedProgramName,
                isProgramSelected = selectedProgramName != null,
                isProgramStarted = programConfirmed,
                errorText = errorText
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState())
    }

    override fun uiStateFlow() = state

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.PropertyValueChange -> {
                setControlValue(event.fmfKeyName, event.valueObject)
            }
            is ScreenEvent.NavigateBack -> {
                // Leaving the screen is what triggers selecting and starting the program.
                confirmProgram()
            }
            is ScreenEvent.StartProgramPressed -> {
                // Pressing start only clears any shown error; it does not start a program here.
                errorMessageState.value = null
            }
            is ScreenEvent.ConfirmPressed -> {
                programConfirmedState.value = false
            }
        }
    }

    private fun setControlValue(fmfKey: String, value: Any) {
        setControlValueUC.setPropertyValue(haId, fmfKey, value)
    }

    private fun confirmProgram() {
        // Reads the current cached state value. With no selected program name nothing happens. A
        // false result sets a fixed error text, and success sets the confirmed flag.
        uiStateFlow().value.selectedProgramName?.let {
            if (finishProgramConfigurationUC.selectAndStartProgram(haId, it)) {
                programConfirmedState.value = true
            } else {
                errorMessageState.value = "program confirmation failed"
            }
        }
    }

}
