/*
 * Shared alpha values for pressed (0.4) and disabled (0.3) UI states.
 */
package app.theme

object Dimensions {
    const val PRESSED_ALPHA: Float = 0.4f
    const val DISABLED_ALPHA: Float = 0.3f
}
