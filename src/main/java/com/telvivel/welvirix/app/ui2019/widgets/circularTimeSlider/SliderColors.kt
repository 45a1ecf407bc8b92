/*
 * Immutable set of five dial colors resolved from theme attributes, with each value also exposed
 * under a second getter name.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

internal data class SliderColors(
    val brightBlue: Int,
    val white: Int,
    val mediumGray: Int,
    val lightGray: Int,
    val darkGray: Int
) {
    val highlightColor: Int
        get() = brightBlue
    val darkGrayColor: Int
        get() = darkGray
    val lightGrayColor: Int
        get() = lightGray
    val mediumGrayColor: Int
        get() = mediumGray
    val whiteColor: Int
        get() = white
}
