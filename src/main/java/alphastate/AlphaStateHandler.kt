/*
 * Maps enabled to alpha 1 and disabled to 0.4, recalculated only when enabled changes.
 */
package alphastate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberAlphaValue(enabled: Boolean): Float {
    return remember(enabled) {
        if (enabled) 1f else 0.4f
    }
}
