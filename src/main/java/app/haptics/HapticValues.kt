/*
 * Holds the two supported HapticType values, each wrapping the matching platform feedback
 * constant.
 */
package app.haptics

import android.view.HapticFeedbackConstants

object HapticValues {
    val longPress = HapticType(HapticFeedbackConstants.LONG_PRESS)
    val textHandleMove: HapticType =
        HapticType(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
}
