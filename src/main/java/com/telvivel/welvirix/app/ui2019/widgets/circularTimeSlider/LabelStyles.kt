/*
 * Immutable holder for two label colors and two text style ids, each also readable through a
 * second getter name.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

internal data class LabelStyles(
    val colorBrightBlue: Int,
    val colorDarkGrey: Int,
    val bodyBoldStyle: Int,
    val bodyStyle: Int
) {
    val brightBlueColor: Int
        get() = colorBrightBlue
    val darkGreyColor: Int
        get() = colorDarkGrey
    val boldStyle: Int
        get() = bodyBoldStyle
    val bodyStyleValue: Int
        get() = bodyStyle
}
