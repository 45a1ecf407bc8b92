package app.input

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Holds the current input mode and checks through [predicate] whether a requested input mode is accepted.
 */
class InputModeHolder(initialMode: InputMode,
                                          /**
                                           * Predicate deciding whether a requested input mode is accepted.
                                           */
                                          private val predicate: (InputMode) -> Boolean): InputModeFilter {

    /**
     * Compose state, so readers of mode see changes made by setMode.
     */
    private val modeState = mutableStateOf(initialMode)

    override val mode: InputMode
        get() = modeState.value

    @ExperimentalComposeUiApi
    override fun accepts(inputMode: InputMode): Boolean {
        // Only the predicate decides; the current mode plays no part.
        return predicate(inputMode)
    }


    /**
     * Stores the mode without consulting the predicate or accepts.
     */
    fun setMode(inputMode: InputMode) {
        modeState.value = inputMode
    }


}
