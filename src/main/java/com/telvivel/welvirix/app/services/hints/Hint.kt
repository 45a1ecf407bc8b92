package com.telvivel.welvirix.app.services.hints

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Class to represent a hint with style
 */
@RuntimeAnnotation
data class Hint(val title: String?, val style: Style) {

    /**
     * Hint has no default Style, so callers must always pass one.
     */
    enum class Style {
        DEFAULT,
        BLUE,
        BLUE_BOLD,
        GREEN,
    }
}
