package alphastate

import androidx.compose.runtime.Composable

/**
 * The opacity of a control by its enabled state, for callers that reach it through an object:
 * the same values as [rememberAlphaValue] (full when enabled, 0.4 when disabled).
 */
object AlphaStateHandler {
    @Composable
    fun rememberAlphaValue(enabled: Boolean): Float = alphastate.rememberAlphaValue(enabled)
}
