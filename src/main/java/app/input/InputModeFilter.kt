package app.input

import androidx.compose.ui.g_2

/**
 * Exposes the current mode and decides separately whether a requested mode is allowed.
 */
interface InputModeFilter {
    val mode: InputMode
    @g_2
    fun accepts(
        inputMode: InputMode
    ): Boolean
}
