package com.telvivel.welvirix.app.ui2019.widgets.flexspray

/**
 * The four tiles of FlexSprayView: the back (top) and front (bottom) spray zones, each split into
 * a left and a right half. FlexSprayView.setTileForPosition binds one tile per position.
 */
enum class FlexSprayPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
