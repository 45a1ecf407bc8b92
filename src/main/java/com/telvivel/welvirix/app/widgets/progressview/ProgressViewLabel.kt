/*
 * Maps each label position to its view in the binding, so a view state can choose which label
 * receives an accessibility focus event.
 */
package com.telvivel.welvirix.app.widgets.progressview

import android.view.View
import app.ui.binding.ProgressViewBinding

enum class ProgressViewLabel {
    LEFT,
    RIGHT,
    BOTTOM_LEFT
    ;

    fun resolveView(binding: ProgressViewBinding): View {
        return when (this) {
            LEFT -> binding.leftLabel
            RIGHT -> binding.rightLabel
            BOTTOM_LEFT -> binding.bottomLeftLabel
        }
    }
}
