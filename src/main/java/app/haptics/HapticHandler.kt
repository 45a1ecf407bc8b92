package app.haptics

/**
 * Performs a haptic feedback of the given type.
 */
interface HapticHandler {
    fun perform(hapticFeedbackType: HapticType)
}
