/*
 * Inline Int wrapper with two fixed modes, touch (1) and keyboard (2); toString maps any other
 * value to "Error".
 */
package app.input

@JvmInline
value class InputMode private constructor(val value: Int) {
    companion object {
        val touch = InputMode(1)
        val keyboard = InputMode(2)
    }

    override fun toString() =
        when (this) {
            touch -> "Touch"
            keyboard -> "Keyboard"
            else -> "Error"
        }
}
