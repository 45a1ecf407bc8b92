/*
 * Exposes the current input mode and whether a requested mode is accepted.
 */
package app.input

import androidx.compose.ui.ExperimentalComposeUiApi

interface InputModeFilter {
    val mode: InputMode
    @ExperimentalComposeUiApi
    fun accepts(
        inputMode: InputMode
    ): Boolean
}
