/*
 * Turns a HapticType into a haptic feedback call on the wrapped view, handling the long-press and
 * text-handle-move values.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedbackPerformer(private val view: View): HapticHandler {

    override fun perform(hapticFeedbackType: HapticType) {
        with(HapticType) {
            // Any other value matches no branch and produces no feedback.
            when (hapticFeedbackType) {
                longPressValue -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                textHandleMoveValue -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            }
        }
    }
}
