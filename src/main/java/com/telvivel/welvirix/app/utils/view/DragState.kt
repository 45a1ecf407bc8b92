/*
 * Names the axis a touch gesture has locked onto, or none yet.
 */
package com.telvivel.welvirix.app.utils.view

enum class DragState {
    NONE,
    VERTICAL,
    HORIZONTAL
}
