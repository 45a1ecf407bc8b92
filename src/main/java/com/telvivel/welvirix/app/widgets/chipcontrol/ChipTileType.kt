/*
 * Names two chip tile styles; order matters, since tiles pick them by ordinal.
 */
package com.telvivel.welvirix.app.widgets.chipcontrol

enum class ChipTileType {
    FLAT,
    FLOATING,
}
