/*
 * Converts hex color strings to ARGB ints through Color.parseColor, offering a null-returning
 * variant and a throwing variant built on it.
 */
package com.telvivel.welvirix.app.utils

import android.graphics.Color

class ColorConverterImpl : HexColorParser {
    override fun parseHexColorOrNull(hexValue: String): Int? {
        return runOrNull { Color.parseColor(hexValue) }
    }

    override fun parseHexColor(hexValue: String): Int {
        return parseHexColorOrNull(hexValue)
            ?: throw IllegalArgumentException("Cannot convert HEX String value to ARGB Int value: $hexValue")
    }
}
