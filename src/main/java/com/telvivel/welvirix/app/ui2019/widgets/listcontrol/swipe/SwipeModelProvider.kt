/*
 * Lets a list item offer optional swipe models per direction.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

interface SwipeModelProvider {

    /**
     * Null by default, so implementers override only the directions they support.
     */
    val swipeLeftModel: SwipeLeftModel? get() = null

    val swipeRightModel: SwipeRightModel? get() = null

}
