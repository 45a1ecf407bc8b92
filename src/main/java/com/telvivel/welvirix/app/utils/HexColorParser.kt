/*
 * Declares parsing of hex color strings into ColorInt values, with a variant that returns null.
 */
package com.telvivel.welvirix.app.utils

import androidx.annotation.ColorInt

interface HexColorParser {

    @ColorInt
    fun parseHexColorOrNull(hexValue: String): Int?

    @ColorInt
    fun parseHexColor(hexValue: String): Int
}
