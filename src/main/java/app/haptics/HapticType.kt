/*
 * Wraps an Int haptic constant in an inline value class, with companion shortcuts that read the
 * shared values from HapticValues.
 */
package app.haptics

import kotlin.jvm.JvmInline

@JvmInline
value class HapticType(
    val value: Int
) {
    companion object {
        val longPressValue: HapticType get() = HapticValues.longPress
        val textHandleMoveValue: HapticType get () = HapticValues.textHandleMove
        val all get() = listOf(
           longPressValue,
           textHandleMoveValue)
    }

    /**
     * Matches on the wrapped Int, so any value other than the two known constants prints
     * "Invalid".
     */
    override fun toString(): String {
        return when(this) {
            longPressValue -> "LongPress"
            textHandleMoveValue -> "TextHandleMove"
            else -> "Invalid"
        }
    }
}
