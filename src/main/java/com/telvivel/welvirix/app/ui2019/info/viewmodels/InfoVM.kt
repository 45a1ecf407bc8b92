/*
 * Filters the injected info models once, at construction, and exposes the result as
 * Compose-observable view state. Readers use getViewState, and setViewState replaces the whole
 * state value, so Compose readers are notified.
 */
package com.telvivel.welvirix.app.ui2019.info.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import kotlinx.coroutines.launch

class InfoVM(private val infoModels: List<InfoModelExtracted>) : ViewModel() {

    private val viewState = mutableStateOf(InfoScreenViewState())
    /**
     * Reading value inside a composable subscribes it to later replacements of the state.
     */
    val getViewState: InfoScreenViewState get() = viewState.value

    private fun setViewState(viewState: InfoScreenViewState) {
        this.viewState.value = viewState
    }

    init {
        // Only tiles with both a title and a description are shown
        viewModelScope.launch {
            setViewState(
                getViewState.copy(infoModels.filter { !it.title.isNullOrBlank() && !it.description.isNullOrBlank() })
            )
        }
    }
}
