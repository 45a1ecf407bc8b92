package com.telvivel.welvirix.app.ui2019.widgets.animatedTextView

/**
 * Shared definitions of the animated text view: the characters that scroll on their wheels, and
 * the direction in which a wheel turns from one character to the next.
 */
object AnimatedTextViewUtils {

    /** The digits and separators that consumption values are made of. */
    const val DEFAULT_CHARACTERS = "0123456789"

    const val DEFAULT_ANIMATION_DURATION_MS = 350L

    enum class ScrollingDirection {
        /** The shorter way round the wheel. */
        ANY,
        UP,
        DOWN
    }
}
