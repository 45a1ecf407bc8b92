/*
 * Plays haptic feedback on a view, choosing the constant by Android version.
 */
package com.telvivel.welvirix.app.utils.extensions

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

fun View.performHaptic(fallbackConstant: Int = HapticFeedbackConstants.VIRTUAL_KEY) {
    // From API 27 KEYBOARD_PRESS is used and the fallback is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
    } else {
        performHapticFeedback(fallbackConstant)
    }
}
