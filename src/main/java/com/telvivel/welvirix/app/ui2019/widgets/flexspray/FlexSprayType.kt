package com.telvivel.welvirix.app.ui2019.widgets.flexspray

/**
 * Which spray zones of the dishwasher's flex spray option are active: the front or the back half,
 * the general custom setting, or tiles chosen one by one. FlexSprayView shows the overlay of the
 * chosen type.
 */
enum class FlexSprayType {
    FRONT,
    BACK,
    CUSTOM,
    INDIVIDUAL,
}
